/*
 * Closes the match detail activity when the attached view is clicked.
 */
package com.velverio.zqzj.module.match.detail

import android.view.View

class CloseListener(private val activity:MatchDetailActivity):View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
