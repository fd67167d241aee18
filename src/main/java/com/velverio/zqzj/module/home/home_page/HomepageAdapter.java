/*
 * RecyclerView adapter that shows HotInfoBean articles as list rows, each with a title, list
 * image, formatted time and read count, and opens the article's detail screen when a row is
 * tapped. setList replaces its one dataList for a first page, and addList extends it for later
 * pages. Both call notifyDataSetChanged, so the whole list redraws after either one.
 */
package com.velverio.zqzj.module.home.home_page;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HomepageAdapter extends RecyclerView.Adapter<HomepageAdapter.MyViewHolder> {
    /**
     * The adapter owns this list and it is never null; callers' lists are copied into it with
     * addAll rather than kept.
     */
    private List<HotInfoBean> dataList = new ArrayList<>();
    private final Context context;
    private OnListViewLoadFinishListener onListViewLoadFinishListener;

    public HomepageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first, so a null or empty list leaves the adapter empty rather than keeping the old
     * rows.
     */
    public void setList(List<HotInfoBean> list) {
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends in order with no duplicate check; null or empty input changes nothing but still
     * triggers a redraw.
     */
    public void addList(List<HotInfoBean> list) {
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnListViewLoadFinishListener(OnListViewLoadFinishListener onListViewLoadFinishListener) {
        this.onListViewLoadFinishListener = onListViewLoadFinishListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_homepage, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind installs a fresh listener that captures this bean, so a recycled holder opens
        // the article it currently shows.
        final HotInfoBean bean = dataList.get(position);
        holder.tv_title.setText(MyTextUtil.handleNull(bean.ArticleTitle));
        GlideLoader.loadURL(context, bean.ListImgUrl, R.mipmap.ico_preview_error, holder.iv_head);
        holder.tv_time.setText(TimeUtil.parseTime(bean.TimeStamp, "MM-dd HH:mm"));
        // MessageFormat formats the int with grouping, so 12345 reads as 12,345 in locales that
        // use commas.
        holder.tv_readCount.setText(MessageFormat.format("阅读  {0}", bean.ReadCount));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotInfoDetailActivity.start(context, bean.Id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        private final ImageView iv_head;
        private final TextView tv_time;
        private final TextView tv_readCount;

        public MyViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_readCount = (TextView) view.findViewById(R.id.tv_readCount);
        }
    }

    public interface OnListViewLoadFinishListener {
        void OnListViewLoadFinish(int page);
    }
}
