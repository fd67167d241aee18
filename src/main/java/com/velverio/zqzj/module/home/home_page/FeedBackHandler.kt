/*
 * Handler whose handleMessage only defers to the base Handler, which does nothing with the
 * message.
 */
package com.velverio.zqzj.module.home.home_page

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

@SuppressLint("HandlerLeak")
class FeedBackHandler : Handler() {

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
    }
}
