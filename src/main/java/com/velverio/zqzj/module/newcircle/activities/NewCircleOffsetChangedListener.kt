/*
 * Allows pull-to-refresh only while the app bar is fully expanded.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.support.design.widget.AppBarLayout

class NewCircleOffsetChangedListener(private val activity: NewCircleActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // An offset of 0 means fully expanded; any collapse, for example -12, gives a nonzero
        // absolute value and turns refresh off.
        if (Math.abs(verticalOffset) == 0) {
            activity.canRefresh = true
        } else {
            activity.canRefresh = false
        }
    }
}
