/*
 * Hides the soft keyboard for a field when it loses focus; the view passed in must be non-null.
 */
package com.velverio.zqzj.module.discuss

import android.view.View

class TopicFocusChangeListener(private val activity: AddTopicActivity) : View.OnFocusChangeListener
{
    override fun onFocusChange(v: View?, hasFocus: Boolean)
    {
        if (!hasFocus)
        {
            activity.hideSoftinputyer(v!!)
        }
    }
}
