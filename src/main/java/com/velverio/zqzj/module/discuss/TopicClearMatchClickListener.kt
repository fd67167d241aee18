/*
 * Clears the match link: it unchecks every hot-match row, ticks the no-choice checkbox and empties
 * matchId, which is the reverse of selecting a hot row.
 */
package com.velverio.zqzj.module.discuss

import android.view.View
import android.widget.CheckBox

import com.velverio.zqzj.R

class TopicClearMatchClickListener(private val activity: AddTopicActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        for (index in 0 until activity.hotList!!.size)
        {
            activity.hotList!![index].check = false
        }
        activity.hotAdapter?.notifyDataSetChanged()
        val nochoose = activity.findViewById<CheckBox>(R.id.addtopic_checkbox_nochoose)
        nochoose.isChecked = true
        activity.matchId = ""
    }
}
