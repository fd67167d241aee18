package com.velverio.zqzj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * MenuBottomBarView with rounded line ends; toIndex moves the line without animation.
 */
public class RoundMenuBottomBarView extends MenuBottomBarView {

    public RoundMenuBottomBarView(Context context) {
        super(context);
    }

    public RoundMenuBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundMenuBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the line on the given cell at once (initial tab).
     */
    public void toIndex(int index) {
        moveTo(index);
    }

    @Override
    protected void drawLine(Canvas canvas, RectF rect, Paint paint) {
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
