/*
 * Dismisses the UpdateDialog it was given when that dialog's cancel action fires.
 */
package com.velverio.zqzj.module.mycenter.activity

import com.velverio.zqzj.view.dialog.UpdateDialog

internal class NewSettingUpdateCancelListener(private val updateDialog: UpdateDialog) : UpdateDialog.OnCancelOnclickListener {

    override fun onCancelClick() {
        updateDialog.dismiss()
    }

}
