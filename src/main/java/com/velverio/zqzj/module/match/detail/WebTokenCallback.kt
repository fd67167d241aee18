/*
 * Receives the response that carries the websocket URL: on success it logs the returned model and
 * starts a WebsocketStarter on a new thread, and unsuccessful responses are ignored.
 */
package com.velverio.zqzj.module.match.detail

import android.util.Log

import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse

class WebTokenCallback(private val activity:MatchDetailActivity) : UnifyResponse() {
    override fun onRequestNext(response: ParserResponse) {
        if(response.isSuccessful){
            Log.i("xq","获取url返回==>${response.model}")
            val startThread= Thread(WebsocketStarter(activity,response))
            startThread.start()
        }
    }
}
