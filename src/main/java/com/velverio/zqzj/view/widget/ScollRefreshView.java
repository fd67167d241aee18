/*
 * Custom view that draws a pig image with a shadow below it and, in money mode, three coin images
 * that each move along their own curved path. A caller drives the animation by passing a progress
 * value to setAnimationValue, which stores it and redraws. swithMoneyAnimation picks new random
 * curves, and swithPigAnimation leaves only the pig and shadow. The nested Data holds the bitmaps,
 * their sizes and the three paths. Bitmaps are decoded at construction and again on attach, and
 * released on detach.
 */
package com.velverio.zqzj.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.calrinex.library.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velverio.zqzj.R;

public class ScollRefreshView extends View {

    /**
     * Starts at 0, which matches neither State value, so until a swith method runs only the pig
     * and shadow are drawn.
     */
    int      mState;
    Paint    mPaint;
    /**
     * Animation progress passed to Data's draw methods; drawMoney treats it as the fraction of the
     * path length travelled.
     */
    float    mAnimationScale;
    Data     mData;

    private static final class State {
        public static final int PigAnimation   = 1;
        public static final int MoneyAnimation = 2;
    }

    public ScollRefreshView(Context context) {
        super(context);
        init();
    }

    public ScollRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScollRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        mData = new Data(getContext());

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mData.init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is at least three pig heights plus vertical padding, even when the parent offers
        // less, while width follows the spec as given.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.max(MeasureSpec.getSize(heightMeasureSpec), mData.getHeight() + getPaddingTop() + getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawColor(Color.GREEN);
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), mPaint);
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, mPaint);

        mData.drawPig(canvas, 0, 0, mPaint, mAnimationScale);
        // The shadow centre sits 1.5 pig heights below the pig centre, using integer division; a
        // 60px pig puts it at y=90.
        mData.drawShandow(canvas, 0, mData.Pig_Height + 0 + mData.Pig_Height / 2, mPaint, mAnimationScale);
        switch (mState) {
        case State.MoneyAnimation:
            // All three coins start from the same point (200,200) and are shifted by their own
            // path position.
            mData.drawMoney(canvas, 200, 200, mPaint, mAnimationScale, mData.MoneyPath[0]);
            mData.drawMoney(canvas, 200, 200, mPaint, mAnimationScale, mData.MoneyPath[1]);
            mData.drawMoney(canvas, 200, 200, mPaint, mAnimationScale, mData.MoneyPath[2]);
            break;
        case State.PigAnimation:
            break;
        }
        canvas.translate(100, 100);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mData.reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mData.recycle();
    }

    public void swithPigAnimation() {
        mState = State.PigAnimation;
    }

    public void swithMoneyAnimation() {
        mState = State.MoneyAnimation;
        // Random horizontal end offset in [-Pig_Width, Pig_Width); a pig 80px wide gives anywhere
        // from -80 up to just under 80.
        float xDistance = (float) (Math.random() * mData.Pig_Width * 2) - mData.Pig_Width;
        initPath(mData.MoneyPath[0], xDistance, 0);
        xDistance = (float) (Math.random() * mData.Pig_Width * 2) - mData.Pig_Width;
        initPath(mData.MoneyPath[1], xDistance, 0);
        xDistance = (float) (Math.random() * mData.Pig_Width * 2) - mData.Pig_Width;
        initPath(mData.MoneyPath[2], xDistance, 0);
    }

    public void setAnimationValue(float value) {
        mAnimationScale = value;
        // invalidate schedules onDraw, so each value set here produces a new frame.
        LogUtil.getLogger().e("scale:" + value);
        invalidate();
    }

    private void initPath(Path path, float x, float y) {
        path.reset();
        path.moveTo(0, 0);
        // Quadratic curve from the origin to (x, y), with its control point midway in x and raised
        // above y by 99 up to just under Pig_Height + 99. With y=0 and a 60px pig the control y
        // lies in (-159, -99], so coins arc upward before landing.
        path.quadTo(x / 2,
                (float) (y - (Math.random() * mData.Pig_Height + 100) + 1),
                x, y);
    }

    @NBSInstrumented
    private static final class Data {

        Bitmap  Bit_money;
        int     Money_Width;
        int     Money_Height;
        Bitmap  Bit_pig;
        int     Pig_Width;
        int     Pig_Height;
        Bitmap  Bit_shadow;
        int     Shandow_Width;
        int     Shandow_Height;
        Path[]  MoneyPath;

        Context mContext;

        public Data(Context context) {
            MoneyPath = new Path[3];
            mContext = context;
            for (int i = 0; i < MoneyPath.length; i++) {
                MoneyPath[i] = new Path();
            }
        }

        /**
         * Called from the view's init, so the sizes are known before the first measure. The same
         * options object is reused, so each decode just overwrites outWidth and outHeight.
         */
        public void init() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // only read the image sizes here, the bitmaps are decoded in reset()
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.scoll_refresh_pig, options);
            Pig_Height = options.outHeight;
            Pig_Width = options.outWidth;

            NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.scoll_refresh_coin, options);
            Money_Height = options.outHeight;
            Money_Width = options.outWidth;

            NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.scoll_refresh_shandow, options);
            Shandow_Height = options.outHeight;
            Shandow_Width = options.outWidth;
            reset();
        }

        public void reset() {
            // The three bitmaps are decoded and recycled together, so a null Bit_money stands for
            // all of them; a repeated call keeps the bitmaps already loaded.
            if (Bit_money == null) {
                Bit_money = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.scoll_refresh_coin);
                Bit_pig = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.scoll_refresh_pig);
                Bit_shadow = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.mipmap.scoll_refresh_shandow);
            }
        }

        public void recycle() {
            if (Bit_money != null) {
                // Recycled bitmaps can no longer be drawn, so the fields are nulled; the draw
                // methods then skip drawing until reset decodes them again on attach.
                Bit_money.recycle();
                Bit_pig.recycle();
                Bit_shadow.recycle();
                Bit_money = null;
                Bit_pig = null;
                Bit_shadow = null;
            }
        }

        public int getHeight() {
            return Pig_Height * 3;
        }

        public int getWidth() {
            return Pig_Height;
        }

        public void drawPig(Canvas canvas, float x, float y, Paint paint, float scale) {
            if (Bit_pig == null) {
                return;
            }
            // Subtracting half the size centres the bitmap on (x, y).
            canvas.drawBitmap(Bit_pig, x - Pig_Width / 2, y - Pig_Height / 2, paint);
        }

        public void drawMoney(Canvas canvas, float x, float y, Paint paint, float scale,
                              Path path) {
            if (Bit_money == null) {
                return;
            }
            float[] pos = new float[2];
            PathMeasure pathMeasure = new PathMeasure(path, false);
            // The point at scale times the path length gives the coin's offset from (x, y); a
            // scale of 0.5 places it halfway along the curve.
            pathMeasure.getPosTan(pathMeasure.getLength() * scale, pos, null);
            canvas.drawBitmap(Bit_money, x - Money_Width / 2 + pos[0], y - Money_Height / 2 + pos[1], paint);
        }

        public void drawShandow(Canvas canvas, float x, float y, Paint paint, float scale) {
            if (Bit_shadow == null) {
                return;
            }
            canvas.drawBitmap(Bit_shadow, x - Shandow_Width / 2, y - Shandow_Height / 2, paint);
        }
    }
}
