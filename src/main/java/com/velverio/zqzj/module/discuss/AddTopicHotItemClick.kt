/*
 * Makes a tapped hot-match row the single checked one: it clears every row, unticks the no-choice
 * checkbox, marks the row, stores its match id and redraws the list.
 */
package com.velverio.zqzj.module.discuss

import android.widget.CheckBox

import com.velverio.zqzj.R

class AddTopicHotItemClick(private val activity: AddTopicActivity) : ChooseMatchActivity.ChooseMatchAdapter.ItemClick
{
    override fun click(postion: Int)
    {
        for (index in 0 until activity.hotList!!.size)
        {
            activity.hotList!![index].check = false
        }
        val nochoose = activity.findViewById<CheckBox>(R.id.addtopic_checkbox_nochoose)
        nochoose.isChecked = false
        activity.hotList!![postion].check = true
        activity.matchId = activity.hotList!![postion].matchId
        activity.hotAdapter?.notifyDataSetChanged()
    }
}
