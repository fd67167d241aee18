/*
 * Wraps ArrayList<NewMatchBean.DataLeague> in a Gson type token for parsing lists of leagues.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.module.newmatch.model.NewMatchBean

class LeagueListTypeToken:TypeToken<ArrayList<NewMatchBean.DataLeague>>()
