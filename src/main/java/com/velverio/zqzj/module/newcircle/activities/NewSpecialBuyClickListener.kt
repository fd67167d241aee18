/*
 * Handles the buy button. A logged-in user who has not paid gets a confirmation dialog, and its
 * buttons are handled by NewSpecialBuyTipsClick. A user who is not logged in is sent to the login
 * screen.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.content.Context
import android.content.Intent
import android.view.View

import com.velverio.zqzj.module.user.LoginActivity
import com.velverio.zqzj.view.dialog.MyTipsDialog

/**
 * activity is internal so that NewSpecialBuyTipsClick can reach the activity through this
 * listener.
 */
class NewSpecialBuyClickListener(internal val activity: NewSpecialAnyActivity, private val bean: NewSpecialAnyActivity.SplDetail) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.isLogined) {
            // If the item is already paid, the click does nothing.
            if (!bean.hasPaid) {
                val myTipsDialog = MyTipsDialog(activity.context)
                myTipsDialog.setiTipsDoClick(NewSpecialBuyTipsClick(this, myTipsDialog))
                myTipsDialog.setCancelTxt("暂不购买")
                myTipsDialog.setDetailTipsTxt("确定要购买该推介吗？")
                myTipsDialog.setSureTxt("确认购买")
                myTipsDialog.show()
            }
        } else {
            val intent = Intent(activity.activity as Context, LoginActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
