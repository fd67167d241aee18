/*
 * Wraps GoalIn in a Gson type token for parsing a single object.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.module.newmatch.model.GoalIn

class GoalInTypeToken: TypeToken<GoalIn>()
