/*
 * Handler that reacts to any message by uploading every compressed file collected in the
 * activity's postList, passing along the activity's isGuide flag.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

@SuppressLint("HandlerLeak")
class NewAddTopicctivity1Handler(private val activity: NewAddTopicctivity1):Handler(){
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        for(file  in activity.postList){
            activity.postPictures(file,activity.isGuide)
        }
    }
}
