/*
 * A classic ListView-style holder. get either inflates a new row and tags it with its holder, or
 * returns the holder already stored in a recycled view's tag. getView then looks up child views by
 * id and caches them, so later lookups skip findViewById.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewHolder {
    /**
     * Maps a view id to its found child. A missing id stores null, so it is searched again on the
     * next call.
     */
    private SparseArray<View> mViews = null;
    private View mConvertView;
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what lets get hand back this holder when the same view is recycled.
        mConvertView.setTag(this);
        // Replaces the layout params from inflation with wrap-content LinearLayout params centered
        // horizontally. The parent must accept LinearLayout params for this to take effect.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mConvertView.setLayoutParams(layoutParams);
    }
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A null convertView means there is no row to reuse, so a new one is inflated. Otherwise
        // the tag is assumed to be a ViewHolder. The position argument is not used on either path.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // This cast is unchecked, so asking for the wrong view type fails only where the caller
        // uses the result.
        return (T) view;
    }
    public View getConvertView() {

        return mConvertView;
    }
}
