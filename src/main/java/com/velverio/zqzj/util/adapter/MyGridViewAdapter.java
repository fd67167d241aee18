/*
 * Feeds an array of image URL strings to an AdapterView, one ImageView per entry loaded through
 * GlideLoader with an error image. Item views are recycled through convertView, and the ImageView
 * is kept as the view's tag, so findViewById runs once per inflated view.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.util.Glide.GlideLoader;

public class MyGridViewAdapter extends BaseAdapter {
    private String[] list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * The array is stored by reference, not copied; getCount and getItem read it directly on every
     * call.
     */
    public MyGridViewAdapter(Context context, String[] width) {

        this.list = width;
        this.context=context;

        mInflater = LayoutInflater.from(context);// 通过context来创建初始化mInflater对象
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable if the array changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView holder;
        if (convertView == null) {// 外部的convertView为null时才重新创建,否则直接复用
            convertView = mInflater.inflate(R.layout.layout_image, null);
              holder=   (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);// 给view视图设置一个标签

        } else {
            holder = (ImageView) convertView.getTag();// 获取标签
        }

        // The URL is loaded again on every call, including when convertView is reused from another
        // position.
        String  str  = (String) getItem(position);
        GlideLoader.
                loadURL(context,str, R.mipmap.ico_preview_error,holder);
        return convertView;
    }
}
