/*
 * Updates the character counter below the topic field after each edit.
 */
package com.velverio.zqzj.module.discuss

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.velverio.zqzj.R

class TopicTextWatcher(private val activity: AddTopicActivity) : TextWatcher
{
    override fun afterTextChanged(s: Editable)
    {
        val length = s.length
        val count = activity.findViewById<TextView>(R.id.et_topic_count)
        // Shows the typed and remaining counts against 800; for example, 30 characters gives
        // 30/770.
        count.text = "$length/${800-length}"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
    {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    {

    }
}
