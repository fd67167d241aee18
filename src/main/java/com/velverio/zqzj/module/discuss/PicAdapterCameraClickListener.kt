/*
 * Opens the picture picker from the add-picture slot, after first making sure camera and
 * storage-write permissions are held on Android 6.0 and later.
 */
package com.velverio.zqzj.module.discuss

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.view.View

class PicAdapterCameraClickListener(private val adapter: AddTopicActivity.PicAdapter) : View.OnClickListener
{
    override fun onClick(v: View?)
    {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val permission1 = ContextCompat.checkSelfPermission(adapter.activity,
                    Manifest.permission.CAMERA)
            val permission2 = ContextCompat.checkSelfPermission(adapter.activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // If either permission is missing, both are requested together and the picker is not
            // opened on this click.
            if (permission1 != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
                adapter.activity.requestPermissions(arrayOf(
                        Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        adapter.activity.REQUEST_PERMISSION)
            }else
            {
                adapter.activity.openPicture()
            }
        } else {
            // Before API 23 these permissions are granted at install, so no runtime check is
            // needed.
            adapter.activity.openPicture()
        }
    }
}
