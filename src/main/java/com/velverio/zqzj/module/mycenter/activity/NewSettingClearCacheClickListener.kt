/*
 * On click, shows a NewSettingClearCacheDialog, which reaches the activity's loading dialog and
 * handler through this listener.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.view.View

internal class NewSettingClearCacheClickListener(val activity: NewSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        var dialog = NewSettingClearCacheDialog(this, activity.context)
        dialog.show()
    }
}
