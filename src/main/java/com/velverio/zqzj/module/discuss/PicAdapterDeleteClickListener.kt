/*
 * Removes a chosen picture, dropping the same index from the path list and from selectedFiles so
 * the two stay aligned.
 */
package com.velverio.zqzj.module.discuss

import android.view.View

class PicAdapterDeleteClickListener(private val adapter: AddTopicActivity.PicAdapter,private val position: Int) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // With no empty-string entry in the list, one is added back after the removal.
        if (!adapter.activity.list.contains(""))
        {
            adapter.activity.list.removeAt(position)
            adapter.activity.selectedFiles.removeAt(position)
            adapter.activity.list.add("")
            adapter.activity.adapter?.notifyDataSetChanged()
        }else
        {
            adapter.activity.list.removeAt(position)
            adapter.activity.selectedFiles.removeAt(position)
            adapter.activity.adapter?.notifyDataSetChanged()
        }

    }
}
