/*
 * Does the reverse of ShowExpandListener on click: shows the web layout and hides the expanded
 * header layout, keeping one of the pair visible.
 */
package com.velverio.zqzj.module.match.detail

import android.view.View
import android.widget.RelativeLayout

import com.velverio.zqzj.R

class ShowWebListener(private val activity:MatchDetailActivity):View.OnClickListener {
    override fun onClick(view: View?) {
        activity.findViewById<RelativeLayout>(R.id.web_layout).visibility=View.VISIBLE
        activity.findViewById<RelativeLayout>(R.id.match_top_expand_layout).visibility=View.GONE
    }
}
