/*
 * On click, asks the settings activity to query the app version.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.view.View

internal class NewSettingVersionClickListener(val activity: NewSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.queryAppVersion()
    }

}
