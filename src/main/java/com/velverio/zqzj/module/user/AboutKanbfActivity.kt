/*
 * Shows the app name with its version code and a service phone number. A tap on the number goes to
 * TelClickListener, and callPhone dials telNumber. callPhone is also reached from
 * onRequestPermissionsResult when permission request 11 is granted.
 */
package com.velverio.zqzj.module.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.calrinex.library.util.ApkUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity

/**
 * 关于: the app's name and version and the service line (TelClickListener confirms, then calls).
 */
class AboutKanbfActivity : BaseActivity() {

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, AboutKanbfActivity::class.java)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            // A null context also takes this branch and then starts nothing.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Filled from resources in onCreate and read by callPhone, so it is empty before onCreate
     * runs.
     */
    var telNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        telNumber = getString(R.string.service_tel)
        // The version code, not the version name, follows the "v".
        findViewById<TextView>(R.id.tv_version)!!.text = getString(R.string.app_name) + " v" + ApkUtil.getInstace(this).versionCode
        findViewById<TextView>(R.id.tv_tel)!!.text = telNumber
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.ll_tel)!!.setOnClickListener(TelClickListener(this))
    }

    fun callPhone() {
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$telNumber")))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dials only for request code 11 with the first permission granted. A denied request does
        // nothing, and so does a cancelled one, whose results are empty.
        if (requestCode == 11 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone()
        }
    }
}
