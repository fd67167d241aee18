/*
 * Finishes the NewSettingActivity it was built with whenever its view is clicked.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.view.View

internal class NewSettingBackClickListener(private val activity: NewSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }

}
