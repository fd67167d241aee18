/*
 * Asks the user to confirm a call to the about screen's number, then places the call or first
 * requests the CALL_PHONE permission.
 */
package com.velverio.zqzj.module.user

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

import com.velverio.zqzj.view.dialog.AskDialog

class CallConfirmDialog(private val listener: TelClickListener,context: Context): AskDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent("是否拨打电话?\n"+listener.activity.telNumber)
    }

    override fun onClickOk() {
        dismiss()
        val contextCompat = ContextCompat.checkSelfPermission(listener.activity.activity as Context, Manifest.permission.CALL_PHONE)
        // Below Android M, permissions are granted at install, so the call goes ahead. On newer
        // versions it proceeds only if CALL_PHONE is already granted; otherwise the permission is
        // requested with code 11 and no call is made here.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M||contextCompat== PackageManager.PERMISSION_GRANTED){
            listener.activity.callPhone()
        }else{
            ActivityCompat.requestPermissions(listener.activity.activity as Activity, arrayOf(Manifest.permission.CALL_PHONE), 11)
        }
    }

}
