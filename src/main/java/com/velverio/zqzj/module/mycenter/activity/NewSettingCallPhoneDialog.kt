/*
 * Asks the user to confirm calling the activity's telNumber, which the dialog text shows. On OK
 * the dialog closes first. Then it either calls through the activity's callPhone at once, or, on
 * Android 6.0 and later without CALL_PHONE granted, requests that permission with request code 11
 * and stops without calling.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

import com.velverio.zqzj.view.dialog.AskDialog

class NewSettingCallPhoneDialog internal constructor(private val listener: NewSettingCallPhoneClickListener, context: Context) : AskDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent("是否拨打电话?\n" + listener.activity.telNumber)
    }

    override fun onClickOk() {
        dismiss()
        // Below Android 6.0 the permission is granted at install, so the runtime check is skipped
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(listener.activity.getActivity() as Context,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(listener.activity.getActivity() as Activity,
                        arrayOf<String>(Manifest.permission.CALL_PHONE), 11)
                return
            }
        }
        listener.activity.callPhone()
    }
}
