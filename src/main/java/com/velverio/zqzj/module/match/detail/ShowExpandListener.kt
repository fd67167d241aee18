/*
 * Shows the expanded match header layout and hides the web layout on click, so only one of the two
 * is visible.
 */
package com.velverio.zqzj.module.match.detail

import android.view.View
import android.widget.RelativeLayout

import com.velverio.zqzj.R

class ShowExpandListener(private val activity:MatchDetailActivity):View.OnClickListener {
    override fun onClick(view: View?) {
        activity.findViewById<RelativeLayout>(R.id.match_top_expand_layout).visibility=View.VISIBLE
        activity.findViewById<RelativeLayout>(R.id.web_layout).visibility=View.GONE

    }
}
