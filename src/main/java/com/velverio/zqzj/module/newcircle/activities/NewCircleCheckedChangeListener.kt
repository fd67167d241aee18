/*
 * Keeps the tab selection in step with the screen: each checked change stores the button's
 * position as the activity index, switches the shown fragment by that index and moves the bottom
 * underline.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.widget.RadioGroup

import com.velverio.zqzj.R
import com.velverio.zqzj.view.MenuBottomBarView

class NewCircleCheckedChangeListener(private val activity: NewCircleActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The index is the checked button's position among the group's children, not its view id;
        // indexOfChild returns -1 if that view is not a direct child.
        activity.index = group.indexOfChild(group.findViewById(checkedId))
        activity.fragControl?.change(activity.index.toString())
        val rgb = activity.findViewById<MenuBottomBarView>(R.id.rgb_bottom_line)
        rgb.changeIndex(activity.index)
    }
}
