/*
 * On click, shows a NewSettingCallPhoneDialog, which reaches the activity's number and call method
 * through this listener.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.view.View

internal class NewSettingCallPhoneClickListener(val activity: NewSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        var dialog = NewSettingCallPhoneDialog(this, activity.context)
        dialog.show()
    }
}
