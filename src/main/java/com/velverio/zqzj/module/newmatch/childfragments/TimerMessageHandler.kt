/*
 * A Handler bound to the Looper of the thread that creates it. For messages with what 0 it only
 * reads arg1 into a local variable, then passes every message on to the base Handler.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import android.os.Handler
import android.os.Message

class TimerMessageHandler: Handler() {
    override fun handleMessage(msg: Message) {
        when(msg.what) {
            0
            ->{
                msg.apply {
                    val arg1 = this.arg1
                }
            }
        }
        super.handleMessage(msg)
    }
}
