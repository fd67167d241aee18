package com.velverio.zqzj.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velverio.zqzj.R;

/**
 * Underline of a row of tabs: the view is split into mbb_count equal cells and a line of the
 * view's height sits under the current cell; changeIndex slides it to another cell.
 * Attributes (res/values/attrs_views.xml): mbb_count (number of tabs, default 1), mbb_lineColor
 * (default the theme's colorPrimary), mbb_lineWidth (default the whole cell).
 */
public class MenuBottomBarView extends View {

    private static final long ANIM_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mCount;
    private final float mLineWidth;

    private float mPosition;
    private ValueAnimator mAnimator;

    public MenuBottomBarView(Context context) {
        this(context, null);
    }

    public MenuBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray theme = context.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int defaultColor = theme.getColor(0, 0xFF3F51B5);
        theme.recycle();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuBottomBarView);
        mCount = Math.max(1, a.getInt(R.styleable.MenuBottomBarView_mbb_count, 1));
        mPaint.setColor(a.getColor(R.styleable.MenuBottomBarView_mbb_lineColor, defaultColor));
        mLineWidth = a.getDimension(R.styleable.MenuBottomBarView_mbb_lineWidth, 0);
        a.recycle();
    }

    /**
     * Slides the line to the cell of the given index.
     */
    public void changeIndex(int index) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPosition, index);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPosition = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Puts the line on the given cell at once.
     */
    protected void moveTo(int index) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPosition = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mCount;
        float lineWidth = mLineWidth > 0 ? Math.min(mLineWidth, cell) : cell;
        float left = getPaddingLeft() + mPosition * cell + (cell - lineWidth) / 2;
        mRect.set(left, getPaddingTop(), left + lineWidth, getHeight() - getPaddingBottom());
        drawLine(canvas, mRect, mPaint);
    }

    protected void drawLine(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }
}
