/*
 * RecyclerView adapter that builds each cell in code as a square, centre-cropped ImageView and
 * loads the URL at that position through GlideLoader. On a tap it passes the cell's current
 * adapter position to the listener set with setiOnItemClickListner.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.util.Glide.GlideLoader;

import java.util.List;

/**
 * A strip of square pictures (a topic's images on a user's page); a tap reports the picture's
 * position.
 */
public class ImageSquareAdapter extends RecyclerView.Adapter<ImageSquareAdapter.ImageHolder> {

    private final List<String> urls;
    private final Context context;
    /**
     * Optional; taps are ignored while it is null.
     */
    private IOnItemClickListner listener;

    public ImageSquareAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    public void setiOnItemClickListner(IOnItemClickListner listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 80dp in pixels, with a tenth of it as the right margin: at density 2 that gives 160px
        // squares 16px apart.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 10;
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(image);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        GlideLoader.loadURL(context, urls.get(position), R.mipmap.default_page_nothing, (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays right after items move. RecyclerView may report NO_POSITION (-1) while
                    // adapter updates are pending.
                    listener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(View itemView) {
            super(itemView);
        }
    }

    public interface IOnItemClickListner {
        void onClickItem(int id);
    }
}
