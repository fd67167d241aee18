/*
 * Clips an image view's drawing to a rounded rectangle the size of the view, and builds rounded
 * solid-colour GradientDrawable backgrounds from a colour int or a colour string. The public
 * constructors chain down to the protected one with the 5 dp default, so a subclass can pass its
 * own radius.
 */
package com.velverio.zqzj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角ImageView (5dp corners), plus builders of rounded solid-colour backgrounds.
 */
public class RoundImageView extends AppCompatImageView {

    private static final float RADIUS_DP = 5f;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, RADIUS_DP);
    }

    protected RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, float radiusDp) {
        super(context, attrs, defStyleAttr);
        // Converted once, at construction; for example, 5 dp at density 3.0 gives 15 px.
        mRadius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so it follows size
        // changes without a size callback.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring to the saved count limits the clip to the superclass drawing, so
        // later drawing on the same canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Rounded rectangle filled with a colour value (e.g. from ContextCompat.getColor); radius in
     * dp.
     */
    public static Drawable getResColorRoundShape(Context context, int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // Radius is converted from dp to pixels, e.g. 4 dp at density 2.0 gives 8 px.
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * Rounded rectangle filled with a colour string such as "#RRGGBB" or "#AARRGGBB"; radius in
     * dp. A string that is not a colour gives a transparent fill.
     */
    public static Drawable getArgbRoundShape(Context context, String argb, float radiusDp) {
        int color;
        try {
            // Only IllegalArgumentException is caught, which is what parseColor throws for a
            // malformed or unknown colour string.
            color = Color.parseColor(argb);
        } catch (IllegalArgumentException e) {
            color = Color.TRANSPARENT;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // Same dp-to-pixel conversion as the int overload, but a fractional dp value is kept.
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
