/*
 * Click handler for the add-picture cell. On API 23 and up it opens the multi-picture picker only
 * when both camera and storage-write permissions are granted; otherwise it requests both and
 * stops.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.View

 internal  class NewAddTopicctivity1PictureAddClickListener( private val pictureAdapter: NewAddTopicctivity1.PictureAdapter):View.OnClickListener{
    override fun onClick(v: View?) {
        // Runtime permissions apply only from API 23, so older devices open the picker directly.
        if (Build.VERSION.SDK_INT >= 23) {
            //检查是否有存储和拍照权限
            val checkCallPhonePermission = ContextCompat.checkSelfPermission(pictureAdapter.activity, Manifest.permission.CAMERA)
            val checkCallPhonePermission1 = ContextCompat.checkSelfPermission(pictureAdapter.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED ||
                    checkCallPhonePermission1 != PackageManager.PERMISSION_GRANTED) {
                pictureAdapter.activity.requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), pictureAdapter.activity.REQUEST_PERMISSION)
                // The click ends here, and the picker stays closed after the request.
                return
            }
        }
        pictureAdapter.activity.openMulti()
    }
}
