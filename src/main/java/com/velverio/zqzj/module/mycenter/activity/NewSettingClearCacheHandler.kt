/*
 * Handles messages on the thread that created it. For any message it dismisses the activity's
 * loading dialog if there is one, then toasts that the cache is cleared.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

import com.calrinex.library.util.ToastUtil

@SuppressLint("HandlerLeak")
class NewSettingClearCacheHandler internal constructor(private val activity: NewSettingActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (activity.loadingDialog != null) {
            activity.loadingDialog?.dismiss()
        }

        ToastUtil.getInstace(activity.context).show("清空缓存完成,很干净哦")
    }
}
