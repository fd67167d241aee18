/*
 * Carries the generic list type of popular beans so Gson can parse a JSON array into it.
 */
package com.velverio.zqzj.module.newcircle.activities

import com.google.gson.reflect.TypeToken

class NewCircleTopDataTypeToken : TypeToken<ArrayList<NewCircleActivity.PopularBean>>()
