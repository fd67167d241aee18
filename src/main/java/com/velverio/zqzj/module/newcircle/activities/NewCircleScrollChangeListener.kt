/*
 * Turns scroll position changes into the activity's refresh and load-more flags for the current
 * tab. Moving in either direction turns both flags off. Reaching the top turns refresh back on.
 * Reaching the bottom enables load-more and posts a bus message. The checks run in this order, so
 * the top and bottom cases override what the direction checks set.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.support.v4.widget.NestedScrollView

import com.calrinex.library.util.LogUtil
import com.velverio.zqzj.config.EventBusMsgType

import org.greenrobot.eventbus.EventBus

class NewCircleScrollChangeListener(private val activity: NewCircleActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Index 0 changes fAllCanLoad and any other index changes fJingcanLoad; the other tab's
        // flag is left as it was.
        if (scrollY > oldScrollY) {
            LogUtil.getLogger().e("Scroll DOWN")

            activity.canRefresh = false
            if (activity.index == 0) {
                activity.fAllCanLoad = false
            } else {
                activity.fJingcanLoad = false
            }
        }

        if (scrollY < oldScrollY) {
            LogUtil.getLogger().e("Scroll UP")

            activity.canRefresh = false

            if (activity.index == 0) {
                activity.fAllCanLoad = false
            } else {
                activity.fJingcanLoad = false
            }
        }

        /** 滚动到顶了)  */
        if (scrollY == 0) {
            LogUtil.getLogger().e("TOP SCROLL")
            activity.canRefresh = true

            if (activity.index == 0) {
                activity.fAllCanLoad = false
            } else {
                activity.fJingcanLoad = false
            }
        }

        /** 滚动到底了  */
        val child = v.getChildAt(0)
        // The bottom is where scrollY equals the child's height minus the viewport's height; for
        // example, 2000 - 800 gives 1200.
        if (scrollY == child.measuredHeight - v.measuredHeight) {
            LogUtil.getLogger().e("BOTTOM SCROLL")
            if (activity.index == 0) {
                activity.fAllCanLoad = true
            } else {
                activity.fJingcanLoad = true
            }
            // Message type 101 goes to the default EventBus, and it is posted on every callback
            // that matches the bottom.
            EventBus.getDefault().post(EventBusMsgType(101))
        }
    }
}
