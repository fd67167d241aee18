/*
 * Full-screen picture viewer. onCreate reads the picture list and the start index from the Intent
 * and feeds them to a ViewPager. Its adapter makes one fit-centre ImageView per page and loads it
 * through GlideLoader. A "current/total" counter stays in step with the page shown, and tapping
 * any picture finishes the activity.
 */
package com.velverio.zqzj.util.previewpictures;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.util.Glide.GlideLoader;

import java.util.List;

/**
 * 图片预览: the pictures of extra IMAGE_INFO full screen, one a page, starting at CURRENT_ITEM;
 * a tap closes it.
 */
public class ImagePreviewActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // The caller must put a Serializable List<ImageInfo>, such as an ArrayList, under
        // IMAGE_INFO; the cast is unchecked.
        final List<ImageInfo> images = (List<ImageInfo>) getIntent().getSerializableExtra("IMAGE_INFO");
        final TextView index = (TextView) findViewById(R.id.tv_preview_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_preview);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new view, and destroyItem removes it again, so only the pages
                // ViewPager keeps around stay built.
                ImageView image = new ImageView(ImagePreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideLoader.loadURL(ImagePreviewActivity.this, images.get(position).getUrl(), R.mipmap.ico_preview_error, image);
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: position 2 of 5 shows "3/5".
                index.setText((position + 1) + "/" + images.size());
            }
        });
        int current = getIntent().getIntExtra("CURRENT_ITEM", 0);
        pager.setCurrentItem(current);
        // Set directly because onPageSelected does not fire when the start index is already 0.
        index.setText((current + 1) + "/" + images.size());
    }
}
