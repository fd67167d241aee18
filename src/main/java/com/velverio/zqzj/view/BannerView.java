/*
 * Image carousel built in code: a BannerViewPager fills the frame and a row of dots sits at its
 * bottom centre. setImageData rebuilds one ImageView and one dot per bean and resets to the first
 * page, and the page-change listener keeps the dots in step. start() schedules mPlayRunnable on a
 * main-thread Handler to advance one page every PLAY_INTERVAL ms, wrapping round, until stop().
 * Detaching pauses the loop, and reattaching resumes it if isPlaying is still set.
 */
package com.velverio.zqzj.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.banner.BannerViewPager;
import com.velverio.zqzj.module.home.banner.bean.BannerDataBean;
import com.velverio.zqzj.util.Glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: one page per BannerDataBean (its ImageUrl), a row of dots at the bottom, and automatic
 * paging every few seconds between start() and stop(). A tap reports the page's position.
 */
public class BannerView extends FrameLayout {

    private static final long PLAY_INTERVAL = 3000;

    private final BannerViewPager mViewPager;
    private final LinearLayout mDotLayout;
    private final List<ImageView> mImageViews = new ArrayList<>();
    /**
     * A main-looper handler, so the paging runnable runs on the UI thread, where the ViewPager may
     * be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final float mDensity;

    private OnBannerClickListener mOnBannerClickListener;
    /**
     * Only start and stop change it; detaching leaves it as it is, so onAttachedToWindow can tell
     * whether to resume.
     */
    private boolean isPlaying = false;

    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            // Ends the loop without rescheduling when stopped or with at most one page; only a new
            // start() restarts it.
            if (!isPlaying || count <= 1) {
                return;
            }
            // Wraps round: with 4 pages, page 3 goes to (3 + 1) % 4 = 0, scrolling smoothly.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            mHandler.postDelayed(this, PLAY_INTERVAL);
        }
    };

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the prebuilt views in mImageViews, not new ones. destroyItem takes each
            // one back out of the container, so it can be added again later.
            ImageView imageView = mImageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt by setImageData, so old page views are always dropped.
            return POSITION_NONE;
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;

        mViewPager = new BannerViewPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(mDotLayout, dotParams);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mOnBannerClickListener = listener;
    }

    /**
     * Replaces the pages with one image per bean and shows the first page.
     */
    public void setImageData(List<BannerDataBean> list) {
        // Both lists are emptied first, so a null or empty list leaves no pages and no dots.
        mImageViews.clear();
        mDotLayout.removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // A final copy of i for the click listener, so each page reports its own index.
                final int position = i;
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBannerClickListener != null) {
                            mOnBannerClickListener.OnBannerClick(v, position);
                        }
                    }
                });
                GlideLoader.loadURL(getContext(), list.get(i).ImageUrl, R.mipmap.ico_preview_error, imageView);
                mImageViews.add(imageView);

                // Each dot is a bare 6dp view; its round fill comes from updateDots.
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mDotLayout.addView(dot, params);
            }
        }
        // Runs before setCurrentItem so the pager already knows the new page count.
        mAdapter.notifyDataSetChanged();
        // A single page needs neither dots nor swiping.
        mDotLayout.setVisibility(mImageViews.size() > 1 ? VISIBLE : GONE);
        mViewPager.setScrollable(mImageViews.size() > 1);
        // Goes back to the first page without animation. updateDots(0) follows because
        // onPageSelected does not fire when the pager is already on page 0.
        mViewPager.setCurrentItem(0, false);
        updateDots(0);
    }

    /**
     * 开始自动轮播 (only with more than one page).
     */
    public void start() {
        // Removing any pending run first stops repeated start() calls from running two loops at
        // once, which would page twice as often.
        mHandler.removeCallbacks(mPlayRunnable);
        isPlaying = true;
        mHandler.postDelayed(mPlayRunnable, PLAY_INTERVAL);
    }

    /**
     * 停止自动轮播
     */
    public void stop() {
        isPlaying = false;
        mHandler.removeCallbacks(mPlayRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached banner must not keep paging (and holding its screen) through the handler.
        mHandler.removeCallbacks(mPlayRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a carousel that was playing when it was detached, with a full PLAY_INTERVAL
        // before the next page.
        if (isPlaying) {
            start();
        }
    }

    /**
     * The selected dot is opaque white and the others are half-transparent white. A selected index
     * outside the dots leaves all of them dim.
     */
    private void updateDots(int selected) {
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            mDotLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel for positive values: 6dp at density 2.75 is 16.5, and adding
        // 0.5 truncates to 17.
        return (int) (value * mDensity + 0.5f);
    }

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }
}
