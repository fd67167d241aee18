/*
 * Uploads every file in postList, in list order, whenever any message arrives; msg.what is not
 * checked.
 */
package com.velverio.zqzj.module.discuss

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

@SuppressLint("HandlerLeak")
class TopicHandler(private val activity: AddTopicActivity) : Handler()
{
    override fun handleMessage(msg: Message?)
    {
        super.handleMessage(msg)
        for (postFile in activity.postList)
        {
            activity.postPictures(postFile)
        }
    }
}
