/*
 * Opens the match chooser on click through ChooseMatchActivity.start with argument 1.
 */
package com.velverio.zqzj.module.discuss

import android.view.View

class TopicChooseMatchClickListener(private val activity: AddTopicActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        ChooseMatchActivity.start(activity.activity,1)
    }
}
