/*
 * Adapts Glide to the gallery library's ImageLoader interface, so each gallery request to show an
 * image loads the given path straight into the target view.
 */
package com.velverio.zqzj.util.imageload

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import cn.finalteam.galleryfinal.ImageLoader
import cn.finalteam.galleryfinal.widget.GFImageView

import com.bumptech.glide.Glide

class GalleryImageLoader(private var mImageConfig: Bitmap.Config = Bitmap.Config.RGB_565) : ImageLoader{

    override fun displayImage(activity: Activity?, path: String?, imageView: GFImageView?, defaultDrawable: Drawable?, width: Int, height: Int) {
        // Glide is tied to the application context, not the activity, so the request follows the
        // app's lifetime rather than this screen's.
        Glide.with(activity?.applicationContext)
                .load(path)
                .into(imageView)

    }

    override fun clearMemoryCache() {
    }
}
