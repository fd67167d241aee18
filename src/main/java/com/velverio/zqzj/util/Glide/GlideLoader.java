/*
 * Static helpers that start a Glide load into an ImageView, each building one request from a
 * context, a source and optional placeholder, error and fallback drawables. The circle variants
 * apply GlideCircleTransformWithBorder with border width 2 in the colorWhite color, and keep the
 * source data in the disk cache.
 */
package com.velverio.zqzj.util.Glide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velverio.zqzj.R;

public class GlideLoader {

    public static void loadURL(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载URL，加载中及失败时显示指定图片
     */
    public static void loadURL(Context context, String url, @DrawableRes int resid, ImageView imageView) {
        Glide.with(context).load(url).error(resid).placeholder(resid).into(imageView);
    }

    /**
     * 此方法，当传入的是不知道是resid还是URL，用这个方法，当URL为空时，加载默认图片
     */
    public static void loadURL(Context context, String url, @DrawableRes int urlR, @DrawableRes int resid, ImageView imageView) {
        // A null or empty url loads the drawable urlR instead, e.g. url "" shows urlR; resid is
        // shown only while loading.
        Glide.with(context).load(TextUtils.isEmpty(url) ? urlR : url).placeholder(resid).into(imageView);
    }

    /**
     * 圆形图
     */
    public static void LoadCircleImage(Context context, String url, ImageView view) {
        // error covers a failed load and fallback covers a null url, and both show
        // ic_default_head; no placeholder is set.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.ic_default_head)
                .fallback(R.mipmap.ic_default_head)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new GlideCircleTransformWithBorder(context, 2, ContextCompat.getColor(context, R.color.colorWhite)))
                .into(view);
    }

    /**
     * 圆形图
     */
    public static void LoadCircleImage(Context context, @DrawableRes int  resId, ImageView view) {
        // This overload loads a drawable resource rather than a URL, so it sets no error or
        // fallback image.
        Glide.with(context)
                .load(resId)
                .centerCrop()
                .transform(new GlideCircleTransformWithBorder(context, 2, ContextCompat.getColor(context, R.color.colorWhite)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);

    }
}
