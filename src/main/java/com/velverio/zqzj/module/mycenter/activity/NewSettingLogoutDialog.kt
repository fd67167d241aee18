package com.velverio.zqzj.module.mycenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.velverio.zqzj.app.bean.UserInfo
import com.velverio.zqzj.framework.util.LoginManagerUtil
import com.velverio.zqzj.view.dialog.AskDialog

class NewSettingLogoutDialog internal constructor(private val listener: NewSettingLogoutClickListener, context: Context) : AskDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent("是否确定退出登录？")
    }

    /**
     * Logged out (which deletes the push alias while the user is still kept) and the user info
     * cleared before the broadcast, so receivers see the logged-out state. The screen closes last.
     */
    override fun onClickOk() {
        dismiss()
        LoginManagerUtil.getInstance(context).outLogin()
        listener.activity.setUserInfo(null as UserInfo?)
        val intent = Intent()
        // Receivers registered for the "OUT_LOGIN" action are notified of the logout.
        intent.action = "OUT_LOGIN"
        listener.activity.sendBroadcast(intent)
        listener.activity.finish()
    }
}
