/*
 * A ViewPager whose swiping can be switched off at runtime through setScrollable. While the flag
 * is false, both touch hooks return false without reaching the ViewPager logic, so the pager
 * neither claims nor handles gestures. Each call to either hook is also logged.
 */
package com.velverio.zqzj.module.home.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calrinex.library.util.LogUtil;

public class BannerViewPager extends ViewPager {
    /**
     * Starts as true, so the pager acts like a plain ViewPager until setScrollable(false) is
     * called.
     */
    private boolean scrollable = true;
    private float lastX, lastY;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.getLogger().e("BannerViewPager onTouchEvent");
        return scrollable && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        LogUtil.getLogger().e("BannerViewPager onInterceptTouchEvent");
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置是否可滚动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
