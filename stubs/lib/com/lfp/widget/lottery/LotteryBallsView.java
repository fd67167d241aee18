// Stand-in for the LotteryBallsView widget library (not served by any registry): draws its balls
// in a row, each a filled circle with its number in the middle.
package com.lfp.widget.lottery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LotteryBallsView extends View {

    private static final int BALL_SIZE_DP = 24;

    private final Paint mBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Ball> mBalls = new ArrayList<>();

    public LotteryBallsView(Context context) {
        this(context, null);
    }

    public LotteryBallsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBalls(List<Ball> balls) {
        mBalls.clear();
        mBalls.addAll(balls);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(BALL_SIZE_DP * getResources().getDisplayMetrics().density);
        int gap = size / 4;
        int width = getPaddingLeft() + getPaddingRight() + mBalls.size() * (size + gap);
        int height = getPaddingTop() + getPaddingBottom() + size;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float gap = radius / 2f;
        float cx = getPaddingLeft() + radius;
        float cy = getPaddingTop() + radius;
        mTextPaint.setTextSize(radius);
        float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        for (Ball ball : mBalls) {
            mBallPaint.setColor(ball.ballColor);
            canvas.drawCircle(cx, cy, radius, mBallPaint);
            if (ball.text != null) {
                mTextPaint.setColor(ball.textColor);
                canvas.drawText(ball.text, cx, baseline, mTextPaint);
            }
            cx += 2 * radius + gap;
        }
    }

    public static class Ball {

        private final int ballColor;
        private final int textColor;
        private String text;

        private Ball(int ballColor, int textColor) {
            this.ballColor = ballColor;
            this.textColor = textColor;
        }

        public void setText(String text) {
            this.text = text;
        }

        // Each build() makes a new ball with the colours set so far.
        public static class Build {

            private int ballColor = Color.RED;
            private int textColor = Color.WHITE;

            public Build ballColor(int color) {
                ballColor = color;
                return this;
            }

            public Build textColor(int color) {
                textColor = color;
                return this;
            }

            public Ball build() {
                return new Ball(ballColor, textColor);
            }
        }
    }
}
