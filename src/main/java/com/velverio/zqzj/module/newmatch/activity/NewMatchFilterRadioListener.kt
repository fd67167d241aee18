/*
 * Keeps the bottom bar and the shown fragment in step with the checked filter tab.
 */
package com.velverio.zqzj.module.newmatch.activity

import android.view.View
import android.widget.RadioGroup

import com.velverio.zqzj.R
import com.velverio.zqzj.view.MenuBottomBarView

/**
 * 点击监听
 */
class NewMatchFilterRadioListener(var activity: NewMatchFilterActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, i: Int) {
        var rb = radioGroup!!.findViewById<View>(i)
        //获取当前标签的位置
        var index = radioGroup.indexOfChild(rb)
        activity.findViewById<MenuBottomBarView>(R.id.bottom_view).changeIndex(index)
        // Without a control, only the bar moves.
        if (activity.fragmentControl != null) {
            activity.fragmentControl?.change(index.toString())
        }
    }
}
