/*
 * Click handler for a picture slot. It hides the soft keyboard, then opens the activity's picture
 * picker. On Android M and later it first checks the camera and external-storage write
 * permissions. If either is missing, it requests both under CAMERA_REQUEST_CODE and returns
 * without opening the picker.
 */
package com.velverio.zqzj.module.home.home_page

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.View

internal class PictureCameraClickListener(
    private val adapter: UsersFeedBackActivity.PictureAdapter,
    private val holder: UsersFeedBackActivity.PictureAdapter.PictureHolder
) :
    View.OnClickListener {
    //点击后更换图片
    companion object {
        /**
         * Tags the permission request so that its result can be matched to this request.
         */
        const val CAMERA_REQUEST_CODE = 30
    }

    override fun onClick(v: View) {
        adapter.activity.hideSoftinputyer(holder.img)
        // Runtime permission checks exist only from API 23. Older versions grant permissions at
        // install, so they go straight to openPicture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cameraPermission =
                ContextCompat.checkSelfPermission(
                    adapter.activity, Manifest.permission.CAMERA
                )
            val storagePermission =
                ContextCompat.checkSelfPermission(
                    adapter.activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED) {
                val permissions =
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                adapter.activity.requestPermissions(permissions, CAMERA_REQUEST_CODE)
                return
            }
        }
        adapter.activity.openPicture()
    }

}
