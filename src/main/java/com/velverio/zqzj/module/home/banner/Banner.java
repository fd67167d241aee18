/*
 * Shows a paging carousel of images. Each URL from setImages becomes an ImageView in pages, which
 * the inner adapter hands to the pager without inflating anything. setImages and setImageLoader
 * have to be called before start(), which builds the pages. The view itself is the Runnable that
 * the main-thread handler reposts for auto-play; the chain is restarted on attach and removed on
 * detach. Taps report the page's index in pages.
 */
package com.velverio.zqzj.module.home.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velverio.zqzj.module.home.banner.interfaces.OnBannerListener;
import com.velverio.zqzj.util.imageload.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: one page per image URL, loaded by the image loader; after start() the pages turn
 * every few seconds. A tap on a page reports its position to the OnBannerListener.
 */
public class Banner extends FrameLayout implements View.OnClickListener, Runnable {

    private static final long PLAY_INTERVAL = 3000;

    private final BannerViewPager viewPager;
    /**
     * The same list backs the adapter's count and the click lookup.
     */
    private final List<ImageView> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> imageUrls = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        viewPager.setAdapter(new PageAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds the pages from the images and starts turning them.
     */
    public Banner start() {
        // Old pages are discarded, so calling start() again rebuilds the pages from the current
        // URLs.
        pages.clear();
        for (String url : imageUrls) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(this);
            imageLoader.displayImage(getContext(), url, page);
            pages.add(page);
        }
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop the
        // pages it already holds and ask for the new ones.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setScrollable(pages.size() > 1);
        viewPager.setCurrentItem(0, false);
        // Removing first keeps a single chain of callbacks; two chains would turn the pages twice
        // per interval.
        handler.removeCallbacks(this);
        handler.postDelayed(this, PLAY_INTERVAL);
        return this;
    }

    @Override
    public void run() {
        if (pages.size() > 1) {
            // Wraps to the first page, e.g. with 3 pages, page 2 moves to (2 + 1) % 3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            // Reposting only when there are several pages means that with one page or none,
            // playing stops until start() or a new attach.
            handler.postDelayed(this, PLAY_INTERVAL);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // indexOf finds the tapped view among the pages, which is also its pager position.
            listener.OnBannerClick(pages.indexOf(v));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(this);
        handler.postDelayed(this, PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the ready-built view for this position, and the view itself is the key that
            // isViewFromObject checks.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
