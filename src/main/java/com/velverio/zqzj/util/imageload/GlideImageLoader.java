package com.velverio.zqzj.util.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.util.Glide.GlideLoader;

/**
 * Image loader of the home banner: loads a page's picture from its URL with Glide.
 */
public class GlideImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideLoader.loadURL(context, String.valueOf(path), R.mipmap.ico_preview_error, imageView);
    }
}
