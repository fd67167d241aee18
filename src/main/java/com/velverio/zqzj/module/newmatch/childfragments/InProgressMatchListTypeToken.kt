/*
 * Wraps ArrayList<MatchModel> in a Gson type token, so list elements parse as MatchModel.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.module.newmatch.model.MatchModel

class InProgressMatchListTypeToken: TypeToken<ArrayList<MatchModel>>()
