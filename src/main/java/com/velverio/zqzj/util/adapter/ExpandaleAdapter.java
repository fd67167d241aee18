/*
 * Expandable list adapter for topic comments. Each TopicCommitBean is a group row, and the beans
 * in its getSecondCommentList are its child rows. Groups and children show the same fields (head
 * image, user name, like count, content, and time formatted MM-dd HH:mm) in different layouts. The
 * adapter works directly on the list given to the constructor: setList replaces its contents,
 * addList appends to it, and each then notifies the view.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.discuss.topic.TopicCommitBean;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.view.CircleImageView;
import com.velverio.zqzj.view.RoundImageView;

import java.util.List;

import org.litepal.LitePalApplication;

public class ExpandaleAdapter extends BaseExpandableListAdapter{

    private Context context;
    private List<TopicCommitBean> topicCommitBeanList;
    private LayoutInflater mInflater;

    public ExpandaleAdapter(Context context, List<TopicCommitBean> lists){
        this.topicCommitBeanList=lists;
        this.context=context;
        mInflater= LayoutInflater.from(context);
    }
    @Override
    public int getGroupCount() {
        return topicCommitBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's getSecondCommentList must be non-null, or counting its children throws
        // NullPointerException.
        return topicCommitBeanList.get(groupPosition).getSecondCommentList().size();
    }

    @Override
    public TopicCommitBean getGroup(int groupPosition) {
        return topicCommitBeanList.get(groupPosition);
    }

    @Override
    public TopicCommitBean getChild(int groupPosition, int childPosition) {
        return topicCommitBeanList.get(groupPosition).getSecondCommentList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the bean's getId, but hasStableIds returns false, so the list view does
        // not rely on them across data changes.
        return topicCommitBeanList.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return topicCommitBeanList.get(groupPosition).getSecondCommentList().get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null){
            // Inflated with no parent, so the layout params of the row layout's root are not
            // applied. A recycled convertView is reused as it is, and every field below is
            // rewritten.
            convertView=mInflater.inflate(R.layout.item_topic_commit_lv3,null);
        }
        CircleImageView headView=convertView.findViewById(R.id.iv_head);
        TextView name=convertView.findViewById(R.id.tv_Username);
        TextView like=convertView.findViewById(R.id.tv_dianZan);
        TextView content=convertView.findViewById(R.id.tv_Content);
        TextView time=convertView.findViewById(R.id.tv_Time);
        ImageView commit=convertView.findViewById(R.id.iv_commit);

        // Uses the application context from LitePalApplication rather than the adapter's context,
        // so the load follows the application lifecycle. An empty head URL shows ic_default_head,
        // which is also the placeholder.
        GlideLoader.loadURL(LitePalApplication.getContext(),topicCommitBeanList.get(groupPosition).getUserHeadUrl(),R.mipmap.ic_default_head,R.mipmap.ic_default_head,headView);
        name.setText(topicCommitBeanList.get(groupPosition).getBeUserName());
        // Concatenating with "" turns the count into a String for setText.
        like.setText(topicCommitBeanList.get(groupPosition).getThumbupCount()+"");
        content.setText(topicCommitBeanList.get(groupPosition).getMainContent());
        time.setText(TimeUtil.parseTime(topicCommitBeanList.get(groupPosition).getTimeStamp(),"MM-dd HH:mm"));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView==null){
            // Child rows use item_topic_commit_lv1 with a RoundImageView head, while group rows
            // use item_topic_commit_lv3 with a CircleImageView.
            convertView=mInflater.inflate(R.layout.item_topic_commit_lv1,null);
        }
        RoundImageView headView=convertView.findViewById(R.id.iv_head);
        TextView name=convertView.findViewById(R.id.tv_Username);
        TextView like=convertView.findViewById(R.id.tv_dianZan);
        TextView content=convertView.findViewById(R.id.tv_Content);
        TextView time=convertView.findViewById(R.id.tv_Time);
        ImageView commit=convertView.findViewById(R.id.iv_commit);

        GlideLoader.loadURL(LitePalApplication.getContext(),topicCommitBeanList.get(groupPosition).getSecondCommentList().get(childPosition).getUserHeadUrl(),R.mipmap.ic_default_head,R.mipmap.ic_default_head,headView);
        name.setText(topicCommitBeanList.get(groupPosition).getSecondCommentList().get(childPosition).getBeUserName());
        like.setText(topicCommitBeanList.get(groupPosition).getSecondCommentList().get(childPosition).getThumbupCount()+"");
        content.setText(topicCommitBeanList.get(groupPosition).getSecondCommentList().get(childPosition).getMainContent());
        time.setText(TimeUtil.parseTime(topicCommitBeanList.get(groupPosition).getSecondCommentList().get(childPosition).getTimeStamp(),"MM-dd HH:mm"));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, so a child click listener on the list receives
        // clicks.
        return true;
    }

    public void setList(List<TopicCommitBean> lists) {
        // The stored list is the one passed to the constructor, so clearing it also empties the
        // caller's list. Passing that same list here only refreshes the view.
        if(lists==topicCommitBeanList){
            notifyDataSetChanged();
            return;
        }
        // A null or empty argument leaves the adapter with no groups.
        topicCommitBeanList.clear();
        if(lists!=null&&lists.size()>0){
            topicCommitBeanList.addAll(lists);
        }
        notifyDataSetChanged();
    }

    public void addList(List<TopicCommitBean> lists) {
        // New groups are appended after the existing ones; null or empty input only refreshes the
        // view.
        if(lists!=null&&lists.size()>0){
            topicCommitBeanList.addAll(lists);
        }
        notifyDataSetChanged();
    }

}
