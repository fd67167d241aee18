/*
 * Background task that hands the response model to the activity's startWebsocket as the URL,
 * printing any exception instead of rethrowing it.
 */
package com.velverio.zqzj.module.match.detail

import com.velverio.zqzj.net.request.ParserResponse

class WebsocketStarter(private val activity:MatchDetailActivity,private val response:ParserResponse):Runnable{
    override fun run() {
        try {
            val url=response.model
            activity.startWebsocket(url)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
