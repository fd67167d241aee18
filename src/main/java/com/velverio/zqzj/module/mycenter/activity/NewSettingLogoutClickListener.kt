/*
 * On click, shows a NewSettingLogoutDialog that reaches the activity through this listener.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.view.View

internal class NewSettingLogoutClickListener(val activity: NewSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        var dialog = NewSettingLogoutDialog(this, activity.context)
        dialog.show()
    }

}
