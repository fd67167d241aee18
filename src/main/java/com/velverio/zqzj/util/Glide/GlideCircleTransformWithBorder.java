/*
 * Glide bitmap transformation that crops the picture to a circle through
 * GlideCircleImage.circleCrop, then paints a ring of the configured colour over the circle's edge.
 * The constructor converts the dp width to pixels once and sets up a stroke paint that every
 * transform call reuses. getId folds the width and colour into the id, so results with different
 * borders are kept apart.
 */
package com.velverio.zqzj.util.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 带边框的圆形图片: circle crop with a ring of the given width (dp) and colour on its edge.
 */
public class GlideCircleTransformWithBorder extends BitmapTransformation {

    private final Paint mBorderPaint;
    private final float mBorderWidth;
    private final int mBorderColor;

    public GlideCircleTransformWithBorder(Context context, int borderWidthDp, int borderColor) {
        super(context);
        // Pixels from dp: 2dp at density 3 gives 6px, which is also the paint's stroke width.
        mBorderWidth = context.getResources().getDisplayMetrics().density * borderWidthDp;
        mBorderColor = borderColor;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = GlideCircleImage.circleCrop(pool, toTransform);
        if (result == null) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        // The ring is drawn inside the circle, so half the stroke stays within the bitmap.
        float r = result.getWidth() / 2f;
        // The stroke is centred on r minus half its width, so with r = 60 and a 6px border the
        // ring spans 54 to 60px from the centre.
        canvas.drawCircle(r, r, r - mBorderWidth / 2f, mBorderPaint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + mBorderWidth + mBorderColor;
    }
}
