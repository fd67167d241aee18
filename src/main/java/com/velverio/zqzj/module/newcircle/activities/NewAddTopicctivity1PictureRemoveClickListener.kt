/*
 * Removes the picture at position from list, selectedFiles and listImgs, which must stay
 * index-aligned, and then refreshes the adapter.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.view.View

 internal class NewAddTopicctivity1PictureRemoveClickListener( private val pictureAdapter: NewAddTopicctivity1.PictureAdapter, private val position:Int):View.OnClickListener{
    override fun onClick(v: View?) {
            // If list holds no empty-string entry, one is appended after the removal, so list
            // keeps its length while the other two lists shrink by one.
            if (!pictureAdapter.activity.list.contains("")) {
                pictureAdapter.activity.list.removeAt(position);
                pictureAdapter.activity.selectedFiles.removeAt(position);
                pictureAdapter.activity.listImgs.removeAt(position);
                pictureAdapter.activity.list.add("");
                pictureAdapter.activity.adapter?.notifyDataSetChanged();
            } else {
                pictureAdapter.activity.list.removeAt(position);
                pictureAdapter.activity.selectedFiles.removeAt(position);
                pictureAdapter.activity.listImgs.removeAt(position);
                pictureAdapter.activity.adapter?.notifyDataSetChanged();
            }
    }
}
