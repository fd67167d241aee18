/*
 * Settings screen that shows the service number and the installed version code and hands each
 * row's click to a listener object built with this activity. telNumber, loadingDialog, handler,
 * callPhone and queryAppVersion are public, so those listener objects can reach them. A call is
 * placed either by a row listener or from onRequestPermissionsResult once request code 11 is
 * granted. queryAppVersion compares the server's version with the installed code and shows either
 * the update dialog or the latest-version dialog.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import com.calrinex.library.util.ApkUtil
import com.calrinex.library.util.ToastUtil
import com.google.gson.Gson
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.module.newhome.model.VersionBean
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.view.dialog.LatestVersionDialog
import com.velverio.zqzj.view.dialog.LoadingDialog
import com.velverio.zqzj.view.dialog.UpdateDialog

/**
 * 设置: call the service line, clear the cache, check for a new version (the update dialog starts
 * the download), log out. Each row's work is in its NewSetting* listener.
 */
class NewSettingActivity : BaseActivity() {

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, NewSettingActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK on Android.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Read from the string resource in onCreate and used both for the displayed number and for the
     * tel: URI in callPhone.
     */
    var telNumber: String = ""
    var loadingDialog: LoadingDialog? = null
    val handler: Handler = NewSettingClearCacheHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_setting)
        telNumber = getString(R.string.service_tel)
        loadingDialog = LoadingDialog(this, "正在清理缓存")
        (findViewById<View>(R.id.tv_tel) as TextView).text = telNumber
        (findViewById<View>(R.id.tv_version) as TextView).text = "v" + ApkUtil.getInstace(this).versionCode
        findViewById<View>(R.id.iv_back)!!.setOnClickListener(NewSettingBackClickListener(this))
        findViewById<View>(R.id.ll_call)!!.setOnClickListener(NewSettingCallPhoneClickListener(this))
        findViewById<View>(R.id.ll_clear_cache)!!.setOnClickListener(NewSettingClearCacheClickListener(this))
        findViewById<View>(R.id.ll_version)!!.setOnClickListener(NewSettingVersionClickListener(this))
        val logout = findViewById<View>(R.id.tv_logout)!!
        // The logout row exists only for a logged-in user; otherwise it is GONE and takes no
        // space.
        logout.visibility = if (isLogined) View.VISIBLE else View.GONE
        logout.setOnClickListener(NewSettingLogoutClickListener(this))
    }

    /**
     * ACTION_CALL dials at once rather than opening the dialer, which Android allows only once the
     * CALL_PHONE permission has been granted.
     */
    fun callPhone() {
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$telNumber")))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the grant answering request code 11 places the call; a denial or an empty result (a
        // cancelled request) does nothing.
        if (requestCode == 11 && grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            callPhone()
        }
    }

    /** A newer version on the server offers the update; otherwise the user is told it is the latest. */
    fun queryAppVersion() {
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                // A failed answer only shows the server's message, with null shown through
                // MyTextUtil.handleNull, and no dialog opens.
                if (!response.isSuccessful) {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                    return
                }
                val version: VersionBean = Gson().fromJson(response.model, NewSettingVersionTypeToken().type)
                // A missing, blank or non-integer AppVersion such as "1.2" counts as 0; " 12 " is
                // trimmed to 12.
                val newest = version.AppVersion?.trim()?.toIntOrNull() ?: 0
                // Example: server 12 and installed 11 offers the update with its log and download
                // URL; server 11 and installed 11 shows the latest-version dialog.
                if (newest > ApkUtil.getInstace(context).versionCode) {
                    val dialog = UpdateDialog(context, version.UpdateLog, version.DownloadUrl)
                    dialog.setOnCancelOnclickListener(NewSettingUpdateCancelListener(dialog))
                    dialog.show()
                } else {
                    LatestVersionDialog(context).show()
                }
            }
        }.defultStyle(), requestApi.queryAppVersion())
    }
}
