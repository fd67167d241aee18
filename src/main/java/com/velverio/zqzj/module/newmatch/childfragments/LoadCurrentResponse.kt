/*
 * Handles a network reply carrying league and handicap data. On success it reads two string fields
 * from the JSON model, parses the league list into NewCurrentMatchFragment's shared
 * filterLeagueList, and caches both raw strings under fixed keys. A reply that is not successful
 * changes nothing.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import com.google.gson.Gson
import com.velverio.zqzj.module.newmatch.model.NewMatchBean
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.databean.DatabaseCacheUtil
import org.json.JSONObject

class LoadCurrentResponse: UnifyResponse() {
    override fun onRequestNext(response: ParserResponse) {
        if (response.isSuccessful) {
            val JSONObject = JSONObject(response.model)
            // The "" default means a missing field still runs this block, so the list is cleared
            // and an empty string is cached.
            JSONObject.optString("DataLeagueList", "").let {
                // Replaces the shared filter list with this reply's leagues.
                NewCurrentMatchFragment.filterLeagueList.clear()
                // If Gson yields null, the fallback adds nothing and leaves the list empty instead
                // of throwing.
                NewCurrentMatchFragment.filterLeagueList.addAll(Gson().fromJson<ArrayList<NewMatchBean.DataLeague>>(it, LeagueListTypeToken().type) ?: ArrayList())
                DatabaseCacheUtil.build("CurrentFilterLeagueIds").setValue(it).saveSmart()
            };
            // optString without a default also yields an empty string for a missing key, and that
            // value is cached as well.
            JSONObject.optString("HandicapList").let { DatabaseCacheUtil.build("CurrentFilterHandicapLeagueIds").setValue(it).saveSmart() }
        }

    }
}
