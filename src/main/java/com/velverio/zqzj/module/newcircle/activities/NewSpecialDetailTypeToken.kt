/*
 * Carries the detail type so Gson can parse a JSON object into it.
 */
package com.velverio.zqzj.module.newcircle.activities

import com.google.gson.reflect.TypeToken

class NewSpecialDetailTypeToken : TypeToken<NewSpecialAnyActivity.SplDetail>()
