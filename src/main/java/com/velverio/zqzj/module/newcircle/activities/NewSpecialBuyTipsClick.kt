/*
 * Handles the buy-confirmation dialog. Both buttons dismiss it, and only confirm records the daily
 * task through the activity, passing cid, the fixed value 10, an empty string and id_6.
 */
package com.velverio.zqzj.module.newcircle.activities

import com.velverio.zqzj.view.dialog.MyTipsDialog

class NewSpecialBuyTipsClick(private val outer: NewSpecialBuyClickListener, private val myTipsDialog: MyTipsDialog) : MyTipsDialog.ITipsDoClick {
    override fun doCancel() {
        myTipsDialog.dismiss()
    }

    override fun doSure() {
        myTipsDialog.dismiss()
        outer.activity.recordDailyTask(outer.activity.cid, 10, "", outer.activity.id_6)
    }
}
