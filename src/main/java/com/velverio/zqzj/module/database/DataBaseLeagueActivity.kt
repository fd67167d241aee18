/*
 * Builds the league screen on top of the shared season handling. For each chosen season it fetches
 * the league overview, caches it and its round counts, then either builds the five tabs (first
 * season) or broadcasts a refresh to the pages already shown. fragmentControl lives in the
 * companion, so it is cleared in onCreate before the base class loads the seasons, and later
 * season changes reach the pages by broadcast instead of new fragments.
 */
package com.velverio.zqzj.module.database

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment

import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.module.database.leaguefragments.DataHandicapFragment
import com.velverio.zqzj.module.database.leaguefragments.DataHomeFragment
import com.velverio.zqzj.module.database.leaguefragments.DataOverunderFragment
import com.velverio.zqzj.module.database.leaguefragments.DataScheduleFragment
import com.velverio.zqzj.module.database.leaguefragments.DataScoreRankFragment
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.util.FragmentControl
import com.velverio.zqzj.util.databean.DatabaseCacheUtil

import org.json.JSONObject

/**
 * 联赛: overview, standings, fixtures by round, handicap and over/under tables of one season.
 * The season's overview (LeagueDetail) is cached as "leagueHomeData" with its current and total
 * rounds in spf before the tabs read them.
 */
class DataBaseLeagueActivity : DataBaseSeasonActivity() {

    override val layoutId = R.layout.activity_database_league
    override val tabIds = intArrayOf(R.id.rb_league_home, R.id.rb_league_rank, R.id.rb_league_schedule,
            R.id.rb_league_handicap, R.id.rb_league_overunder)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Cleared before super.onCreate because the base class starts the season load there; a
        // control left by an earlier league screen would turn the first season into a refresh
        // broadcast aimed at old pages.
        fragmentControl = null
        super.onCreate(savedInstanceState)
    }

    override fun onTabChecked(tag: String) {
        fragmentControl?.change(tag)
    }

    override fun onSeasonChosen(season: String) {
        request(object : ClosebleUnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                // On failure only the message is shown and no tabs are built, so the screen stays
                // empty until another season is picked.
                if (!response.isSuccessful) {
                    ToastUtil.getInstace(this@DataBaseLeagueActivity).show(response.msg)
                    return
                }
                DatabaseCacheUtil.build("leagueHomeData").setValue(response.model).saveSmart()
                val detail = JSONObject(response.model)
                // The tabs read the current round, kept as the server's string, and the total
                // round count from spf; a missing key gives "" and 0.
                spf.edit().putString("roundingCount", detail.optString("Rounding"))
                        .putInt("totalRoundCounts", detail.optInt("TotalRound")).apply()
                if (fragmentControl == null) {
                    fragmentControl = object : FragmentControl(this@DataBaseLeagueActivity, R.id.fl_database_container) {
                        override fun initFragment(tag: String): Fragment = when (tag) {
                            "1" -> DataScoreRankFragment.newInstance()
                            "2" -> DataScheduleFragment.newInstance()
                            "3" -> DataHandicapFragment.newInstance()
                            "4" -> DataOverunderFragment.newInstance()
                            else -> DataHomeFragment.newInstance()
                        }
                    }
                    // Opens the tab checked in the layout, or the overview tab when no checked
                    // button is in tabIds.
                    fragmentControl!!.change(checkedTab())
                } else {
                    sendBroadcast(Intent("refreshHomeFragmentData"))
                    sendBroadcast(Intent("databaseMatchSeasonChanged"))
                }
            }
        }.defultStyle(), requestApi.queryLeagueHome(leagueId, season))
    }

    companion object {
        /** The tabs of the league screen shown last; its pages ask it which one is in front. */
        var fragmentControl: FragmentControl? = null

        fun start(context: Context) {
            context.startActivity(Intent(context, DataBaseLeagueActivity::class.java))
        }
    }
}
