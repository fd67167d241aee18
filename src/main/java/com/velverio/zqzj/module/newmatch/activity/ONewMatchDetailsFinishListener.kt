/*
 * Finishes the match details activity on tap and does nothing else.
 */
package com.velverio.zqzj.module.newmatch.activity

import android.view.View

/**
 * 返回点击afinish
 */
class ONewMatchDetailsFinishListener(var activity: ONewMatchDetailsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
