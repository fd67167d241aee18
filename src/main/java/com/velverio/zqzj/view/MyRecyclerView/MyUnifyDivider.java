/*
 * Draws a 1 px divider after each visible item of a RecyclerView. getItemOffsets reserves that
 * pixel below each item in a vertical list, or to its right otherwise, and onDraw paints a
 * rectangle into exactly that space. Both methods branch on the orientation fixed in the
 * constructor, so the reserved space and the painted line always agree.
 */
package com.velverio.zqzj.view.MyRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 统一分割线: a 1 px light grey line after each row (VERTICAL lists) or each column (HORIZONTAL).
 */
public class MyUnifyDivider extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;
    private static final int DIVIDER_SIZE = 1;

    private final Paint mPaint = new Paint();
    /**
     * Any value other than LinearLayout.VERTICAL takes the horizontal branch in both methods.
     */
    private final int mOrientation;

    /**
     * @param orientation LinearLayout.VERTICAL (1) or LinearLayout.HORIZONTAL (0)
     */
    public MyUnifyDivider(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayout.VERTICAL) {
            // The offset is added to every item, including the last, so the list also ends with
            // one divider pixel.
            outRect.set(0, 0, 0, DIVIDER_SIZE);
        } else {
            outRect.set(0, 0, DIVIDER_SIZE, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayout.VERTICAL) {
                // Item offsets lie outside the child's margins, so the line starts past the bottom
                // margin; for example, bottom 200 and margin 8 paint rows 208 up to 209.
                int top = child.getBottom() + params.bottomMargin;
                // The line spans the parent's padded width, not the child's, so it stays
                // full-width even under narrower items.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + DIVIDER_SIZE, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + DIVIDER_SIZE,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
