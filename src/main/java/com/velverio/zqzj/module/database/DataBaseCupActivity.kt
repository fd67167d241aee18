package com.velverio.zqzj.module.database

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment

import com.velverio.zqzj.R
import com.velverio.zqzj.module.database.cupfragments.CupHandicapFragment
import com.velverio.zqzj.module.database.cupfragments.CupOverunderFragment
import com.velverio.zqzj.module.database.cupfragments.CupScheduleScoreFragment
import com.velverio.zqzj.module.database.cupfragments.CupTopScorerFragment
import com.velverio.zqzj.util.FragmentControl

/**
 * 杯赛: stages with their schedule and group standings, handicap and over/under tables and the
 * top scorers of one season. Each tab loads its own data for the stored season.
 */
class DataBaseCupActivity : DataBaseSeasonActivity() {

    override val layoutId = R.layout.activity_database_cup
    override val tabIds = intArrayOf(R.id.rb_cup_schedule, R.id.rb_cup_handicap, R.id.rb_cup_overunder, R.id.rb_cup_topscorer)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        fragmentControl = null
        super.onCreate(savedInstanceState)
    }

    override fun onTabChecked(tag: String) {
        fragmentControl?.change(tag)
    }

    override fun onSeasonChosen(season: String) {
        if (fragmentControl == null) {
            fragmentControl = object : FragmentControl(this, R.id.fl_database_container) {
                override fun initFragment(tag: String): Fragment = when (tag) {
                    "1" -> CupHandicapFragment.newInstance()
                    "2" -> CupOverunderFragment.newInstance()
                    "3" -> CupTopScorerFragment.newInstance()
                    else -> CupScheduleScoreFragment.newInstance()
                }
            }
            fragmentControl!!.change(checkedTab())
        } else {
            sendBroadcast(Intent("databaseMatchSeasonChanged"))
        }
    }

    companion object {
        /** The tabs of the cup screen shown last; its pages ask it which one is in front. */
        var fragmentControl: FragmentControl? = null

        fun start(context: Context) {
            context.startActivity(Intent(context, DataBaseCupActivity::class.java))
        }
    }
}
