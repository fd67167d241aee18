/*
 * Closes the add-topic screen on click, with no save or confirmation step.
 */
package com.velverio.zqzj.module.discuss

import android.view.View

class TopicCloseClickListener(private val activity : AddTopicActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        activity.finish()
    }
}
