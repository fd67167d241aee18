/*
 * Opens the image editor on a chosen picture. When editing succeeds, it puts the edited file in at
 * the same position of both the path list and selectedFiles and shows it in the row's image view.
 */
package com.velverio.zqzj.module.discuss

import android.net.Uri
import android.view.View

import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo

import java.io.File

class PicAdapterEditClickListener(private val adapter: AddTopicActivity.PicAdapter,private val position: Int,private val holder: AddTopicActivity.PicAdapter.PicHolder) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        GalleryFinal.openEdit(adapter.activity.EDIT_GALLERYFINAL,adapter.activity.list[position] as String,object :GalleryFinal.OnHanlderResultCallback{
            override fun onHanlderSuccess(reqeustCode: Int, resultList: MutableList<PhotoInfo>?)
            {
                if (resultList!=null)
                {
                    // Only the first returned photo is used.
                    val path = resultList[0].photoPath
                    adapter.activity.list[position] = path
                    val file = File(path)
                    adapter.activity.selectedFiles[position] = file
                    // The image view is updated directly rather than through notifyDataSetChanged.
                    holder.img!!.setImageURI(Uri.fromFile(file))
                }
            }

            // A failure leaves the picture and both lists unchanged.
            override fun onHanlderFailure(requestCode: Int, errorMsg: String?)
            {

            }

        })
    }
}
