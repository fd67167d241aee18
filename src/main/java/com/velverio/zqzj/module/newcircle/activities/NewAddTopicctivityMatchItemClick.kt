/*
 * Single-choice selection for the match list: all MatchBean items are unchecked and the no-match
 * view is deselected, then the clicked item alone is checked and its matchId recorded.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.widget.TextView
import com.velverio.zqzj.R
import com.velverio.zqzj.module.discuss.ChooseMatchActivity
import com.velverio.zqzj.module.discuss.ChooseMatchActivity.MatchBean

class NewAddTopicctivityMatchItemClick(private val activity: NewAddTopicctivity) : ChooseMatchActivity.ChooseMatchAdapter.ItemClick {
    override fun click(position: Int) {
        for (i in 0 until activity.hotList!!.size) {
            (activity.hotList!![i] as MatchBean).check = false
        }
        val tvNoMatch = activity.findViewById<TextView>(R.id.tv_no_match_choose)
        tvNoMatch.isSelected = false
        (activity.hotList!![position] as MatchBean).check = true
        // The stored matchId is the activity's current match choice, and the adapter refresh makes
        // the check marks visible.
        activity.matchId = (activity.hotList!![position] as MatchBean).matchId
        activity.hotAdapter?.notifyDataSetChanged()
    }
}
