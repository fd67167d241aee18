/*
 * Moves the details bottom bar and swaps the details fragment when a radio tab is checked.
 */
package com.velverio.zqzj.module.newmatch.activity

import android.view.View
import android.widget.RadioGroup

import com.velverio.zqzj.R
import com.velverio.zqzj.view.MenuBottomBarView

/**
 * 点击监听
 */
class ONewMatchDetailsRadioListener(var activity: ONewMatchDetailsActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, i: Int) {
        var rb = radioGroup!!.findViewById<View>(i)
        //获取当前标签的位置
        var index = radioGroup.indexOfChild(rb)
        activity.findViewById<MenuBottomBarView>(R.id.view_MenuBottomBarView).changeIndex(index)
        if (activity.fragmentControl != null) {
            activity.fragmentControl?.change(index.toString())
        }
    }
}
