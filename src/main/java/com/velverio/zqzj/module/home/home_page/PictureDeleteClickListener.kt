/*
 * Removes the picture at position from the activity's list and from selectedFiles together, so
 * both keep the same indices, then refreshes the adapter.
 */
package com.velverio.zqzj.module.home.home_page

import android.view.View

//点击后删除图片
internal class PictureDeleteClickListener(private val adapter: UsersFeedBackActivity.PictureAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // An empty string in list marks the add slot. If there is none, the list was full, so one
        // empty slot is appended again after the removal.
        if (!adapter.activity.list.contains("")) {
            adapter.activity.list.removeAt(position)
            adapter.activity.selectedFiles.removeAt(position)
            adapter.activity.list.add("")
            adapter.activity.adapter?.notifyDataSetChanged()
        } else {
            adapter.activity.list.removeAt(position)
            adapter.activity.selectedFiles.removeAt(position)
            adapter.activity.adapter?.notifyDataSetChanged()
        }
    }
}
