/*
 * Carries the generic list type of rule beans so Gson can parse a JSON array into it.
 */
package com.velverio.zqzj.module.newcircle.activities

import com.google.gson.reflect.TypeToken

class NewCircleRuleTypeToken : TypeToken<ArrayList<NewCircleActivity.RuleBean>>()
