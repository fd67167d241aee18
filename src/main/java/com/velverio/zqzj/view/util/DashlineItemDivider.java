/*
 * Draws a dashed horizontal line under every visible RecyclerView child, on top of the items,
 * spanning the list's width inside its left and right padding. The paint and path are created once
 * and reused for each line on every draw pass.
 */
package com.velverio.zqzj.view.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 虚线分割线
 */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Line colour; the no-argument constructor passes Color.GRAY.
     */
    int mColor;
    Paint paint;
    Path path;

    public DashlineItemDivider() {
        this(Color.GRAY);
    }

    public DashlineItemDivider(int color) {
        this.mColor = color;
        paint = new Paint();
        path = new Path();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The line sits at the child's bottom edge plus its bottom margin, so it falls below
            // any gap the margin adds.
            final int top = child.getBottom() + params.bottomMargin;

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(mColor);

            //首先创建一条直线
            this.path.reset();
            path.moveTo(left, top);
            path.lineTo(right, top);

            //创建出虚线绘制需要的DashPathEffect
            DashPathEffect pathEffect = new DashPathEffect(new float[]{15,
                    15, 15, 15}, 5);
            //给我们的画笔设置PathEffect
            paint.setPathEffect(pathEffect);
            //最后绘制线就好
            c.drawPath(path, paint);
        }
    }
}
