/*
 * Closes the QuotaFilterActivity it was built with whenever the view is clicked.
 */
package com.velverio.zqzj.module.home.quota

import android.view.View

internal class FinishClickListener(private val activity: QuotaFilterActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
