/*
 * Handles the submit click. It rebuilds the activity's leagueIdList from the leagueName of each
 * selected entry in dataList, skipping repeats. It then writes the list to shared preferences,
 * logs it and closes the activity.
 */
package com.velverio.zqzj.module.home.quota

import android.util.Log
import android.view.View

import com.calrinex.library.util.DataCacheUtil

import org.json.JSONArray

internal class SubmitClickListener(private val activity: QuotaFilterActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Cleared first so names from an earlier submit don't linger; dataList must be non-null
        // past this point.
        activity.leagueIdList.clear()
        (0 until activity.dataList!!.size)
                .map { activity.dataList!![it] }
                .filter { it.isSelect && !activity.leagueIdList.contains(it.leagueName) }
                .forEach { activity.leagueIdList.add(it.leagueName) }

        // Stored as a JSON array, e.g. ["A","B"], as the tab reads it; no selection stores "[]".
        DataCacheUtil.getInstace(activity.context).spf.edit().putString("QuotaLeagueIdIsChecks", JSONArray(activity.leagueIdList).toString()).apply()

        Log.i("xq", "提交的联赛ids==>" + activity.leagueIdList.toString())

        activity.finish()
    }
}
