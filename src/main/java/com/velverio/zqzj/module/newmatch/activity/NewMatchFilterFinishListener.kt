/*
 * Finishes the filter activity on tap, without saving or broadcasting any filter choice.
 */
package com.velverio.zqzj.module.newmatch.activity

import android.view.View

/**
 * 返回点击afinish
 */
class NewMatchFilterFinishListener(var activity: NewMatchFilterActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
