/*
 * Toggles one filter entry's isSelect on click, then has the adapter redraw every row and run
 * sendReceiver, in that order.
 */
package com.velverio.zqzj.module.home.quota

import android.view.View

internal class QuotaFilterItemClickListener(private val adapter: QuotaFilterActivity.QuotaFilterAdapter, private val bean: QuotaFilterActivity.QuotaFilterBean) : View.OnClickListener {

    override fun onClick(v: View) {
        bean.isSelect = !bean.isSelect
        adapter.notifyDataSetChanged()
        adapter.sendReceiver()
    }
}
