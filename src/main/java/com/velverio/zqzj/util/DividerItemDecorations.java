/*
 * Reads the divider drawable once in the constructor. getItemOffsets reserves mHeight pixels below
 * each row, and onDraw paints the divider into that gap across the parent's inner width.
 */
package com.velverio.zqzj.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider under every row of a vertical list, drawn with the theme's listDivider (a 1 px grey line
 * when the theme has none).
 */
public class DividerItemDecorations extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mHeight;

    public DividerItemDecorations(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable divider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been read from it.
        a.recycle();
        if (divider == null) {
            divider = new ColorDrawable(0xFFE5E5E5);
        }
        mDivider = divider;
        // A ColorDrawable has an intrinsic height of -1, so the fallback would reserve no space
        // without the floor of 1.
        mHeight = Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the child's bottom margin and adds translationY, so the line moves with a
            // row while it is being animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mHeight);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets mHeight of bottom space, which matches what onDraw
        // paints.
        outRect.set(0, 0, 0, mHeight);
    }
}
