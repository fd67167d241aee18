/*
 * Click handler that hides the keyboard and opens the GalleryFinal editor on the picture at
 * position. On success, the edited path replaces that entry in list and in selectedFiles, and the
 * holder shows the new image.
 */
package com.velverio.zqzj.module.home.home_page

import android.net.Uri
import android.view.View

import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo

import java.io.File

internal class PictureImageClickListener(//点击后编辑图片
        private val adapter: UsersFeedBackActivity.PictureAdapter,
        private val holder: UsersFeedBackActivity.PictureAdapter.PictureHolder, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.activity.hideSoftinputyer(holder.img)
        // Request code 100 comes back to the callback, which ignores it. A failure leaves the
        // picture unchanged.
        GalleryFinal.openEdit(100, adapter.activity.list[position], object : GalleryFinal.OnHanlderResultCallback {
            override fun onHanlderSuccess(reqeustCode: Int, resultList: List<PhotoInfo>?) {
                resultList?.let {
                    // Only the first result is used, since a single picture was edited.
                    val path = resultList[0].photoPath
                    adapter.activity.list.set(position, path)
                    val file = File(path)
                    adapter.activity.selectedFiles[position] = file
                    holder.img.setImageURI(Uri.fromFile(file))
                }
            }

            override fun onHanlderFailure(requestCode: Int, errorMsg: String?) {

            }
        })
    }
}
