/*
 * Shows a topic's picture URLs in a RecyclerView. setData supplies the URL array that drives the
 * row count, and setImageInfos supplies a separate list that is only read when a picture is
 * tapped. When there is exactly one URL, the row uses the full-width imageViewOne, sized from the
 * loaded picture's aspect ratio. With two or more URLs, each row uses imageView, and a tap opens
 * ImagePreviewActivity at that row's index.
 */
package com.velverio.zqzj.module.newcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.util.Glide.GlideRoundTransform;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.util.previewpictures.ImageInfo;
import com.velverio.zqzj.util.previewpictures.ImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailsPictureAdapter extends RecyclerView.Adapter<TopicDetailsPictureAdapter.MyViewHolder> {
    private final Context context;

    /**
     * Starts empty so getItemCount returns 0 until setData supplies URLs.
     */
    private String[] imgs = new String[0];
    /**
     * setImageInfos keeps the caller's list by reference, so changes the caller makes before a tap
     * are what the preview receives.
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();

    public TopicDetailsPictureAdapter(Context context) {
        this.context = context;
    }

    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    public void setImageInfos(List<ImageInfo> imageInfos) {
        this.imageInfos = imageInfos;
    }

    /**
     * A null array throws here. An empty array resets the stored images. A non-empty array is kept
     * as-is, not copied.
     */
    public void setData(String[] imgs) {
        this.imgs = new String[0];
        if (imgs.length > 0) {
            this.imgs = imgs;
        }
        // Rebinding every row makes onBindViewHolder check the new array length again, so a switch
        // between one and several images changes the layout.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Built on every bind and used by both branches below.
        GlideRoundTransform transform = new GlideRoundTransform(context, 2);
        // The layout is chosen from the total image count, not the position. Passing 1 URL gives a
        // single row in imageViewOne; passing 3 URLs gives three rows, each in imageView.
        if (imgs.length == 1) {
            holder.imageViewOne.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);

            // Size the single image to the screen width, keeping its aspect ratio
            Glide.with(context).load(imgs[0]).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // For example, a 800x400 drawable gives a ratio of 2.0; on a 1080-pixel-wide
                    // screen the view becomes 1080x540.
                    float ratio = (float) resource.getMinimumWidth() / (float) resource.getMinimumHeight();
                    int width = Utils.getScreenWidth(context);
                    ViewGroup.LayoutParams params = holder.imageViewOne.getLayoutParams();
                    params.height = (int) (width / ratio);
                    params.width = width;
                    holder.imageViewOne.setLayoutParams(params);
                }
            });

            // The request above only measures the picture; this one draws it with the transform
            // and the error placeholder. Here position is always 0 because the count is 1.
            Glide.with(context)
                    .load(imgs[position])
                    .transform(transform)
                    .error(R.mipmap.ico_preview_error)
                    .into(holder.imageViewOne);

        } else {
            holder.imageViewOne.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);

            // The listener is replaced on each bind, so the captured position always matches the
            // row currently shown in this holder.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A tap does nothing when no preview list has been set or it is empty. The
                    // exit call before returning keeps the instrumentation enter and exit calls
                    // paired.
                    if (imageInfos == null || imageInfos.size() <= 0) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    // The default ArrayList is Serializable; any list given to setImageInfos must
                    // be Serializable too, or this cast throws.
                    intent.putExtra("IMAGE_INFO", (Serializable) imageInfos);
                    // The row index in imgs is sent as the preview's starting index into
                    // imageInfos.
                    intent.putExtra("CURRENT_ITEM", position);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            Glide.with(context)
                    .load(imgs[position])
                    .transform(transform)
                    .error(R.mipmap.ico_preview_error)
                    .into(holder.imageView);

        }
    }

    @Override
    public int getItemCount() {
        return imgs.length;
    }

    /**
     * Both views come from item_picture, and each bind makes exactly one of them visible.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final ImageView imageViewOne;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            imageViewOne = (ImageView) view.findViewById(R.id.imageViewOne);
        }

    }

    private void setFitImg(){
    }

}
