/*
 * Forwards a click to the filter adapter's setHotChecked, ignoring it while no adapter exists.
 */
package com.velverio.zqzj.module.home.quota

import android.view.View

internal class HotClickListener(private val activity: QuotaFilterActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.filterAdapter?.setHotChecked()
    }
}
