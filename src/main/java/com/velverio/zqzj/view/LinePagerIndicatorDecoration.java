/*
 * Item decoration that uses getItemOffsets to reserve a strip under every item. In onDrawOver,
 * after the items are drawn, it draws a centred row of short rounded lines in that strip. The dark
 * line follows the first visible position that a LinearLayoutManager reports.
 */
package com.velverio.zqzj.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Page indicator under a horizontal, page-snapping RecyclerView: one short line per item, the line
 * of the first visible item drawn dark, the rest light.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_ACTIVE = 0xFF666666;
    private static final int COLOR_INACTIVE = 0xFFCCCCCC;

    /**
     * System display density, so all sizes below are pixels. At density 2 the strip is 32px high,
     * and each line is 32px long, 4px thick and 8px from the next.
     */
    private final float DP = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Space under the items that holds the indicator.
     */
    private final int mIndicatorHeight = (int) (DP * 16);
    private final float mStrokeWidth = DP * 2;
    private final float mItemLength = DP * 16;
    private final float mItemPadding = DP * 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicatorDecoration() {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Nothing is drawn for zero or one item, though the strip is still reserved.
        if (adapter == null || adapter.getItemCount() <= 1) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // Row length for 3 items at density 2 is 32 × 3 + 8 × 2 = 112px, and startX centres that
        // row in the parent.
        float totalLength = mItemLength * itemCount + mItemPadding * (itemCount - 1);
        float startX = (parent.getWidth() - totalLength) / 2f;
        // The vertical middle of the strip reserved at the bottom of the parent.
        float y = parent.getHeight() - mIndicatorHeight / 2f;

        int active = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // A partly shown item counts as visible. With any other layout manager, active stays
            // NO_POSITION and every line is light.
            active = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        float x = startX;
        for (int i = 0; i < itemCount; i++) {
            mPaint.setColor(i == active ? COLOR_ACTIVE : COLOR_INACTIVE);
            c.drawLine(x, y, x + mItemLength, y, mPaint);
            x += mItemLength + mItemPadding;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mIndicatorHeight;
    }
}
