/*
 * Shows topic comments as a two-level list: each TopicCommitBean in dts is a group row, and the
 * entries of its getSecondCommentList() are its sub rows. The SecondaryListAdapter superclass
 * drives the list and calls the create, bind and click hooks here. Binding loads a circular avatar
 * with Glide and fills in the name, like count, text and an "MM-dd HH:mm" time. It also wires
 * avatar taps to a user or expert detail page and like taps to a DianZan request. Row taps send a
 * logged-out viewer to LoginActivity; for a logged-in viewer they pass the comment's user cid, id
 * and display name to OnBeCidOnclickListener. The context must be a BaseActivity, because binding
 * and the click handlers cast it.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.discuss.topic.TopicCommitBean;
import com.velverio.zqzj.module.mycenter.NewBaseActivity;
import com.velverio.zqzj.module.mycenter.activity.ExpertDetailsActivity;
import com.velverio.zqzj.module.mycenter.activity.UserDetailsActivity;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideCircleImage;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：帖子评论
 */

public class RecyclerAdapter extends SecondaryListAdapter<RecyclerAdapter.GroupItemViewHolder, RecyclerAdapter.SubItemViewHolder> {

    private final NewBaseActivity activity;
    /**
     * Owned by this adapter; setData copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private List<TopicCommitBean> dts = new ArrayList<>();
    private Context context;
    private String type;
    /**
     * Must be set before a logged-in user taps a row: onGroupItemClick and onSubItemClick call it
     * without a null check.
     */
    private OnBeCidOnclickListener onBeCidOnclickListener;
    private UserInfo userInfo;
    /**
     * Group and sub holders look up the same view ids, but each is built from a different layout
     * (lv3 versus lv4).
     */
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Username;
        TextView tv_dianZan;
        TextView tv_content;
        TextView tv_Time;
        ImageView iv_commit;
        LinearLayout ll_dianZan;
        ImageView iv_head;

        public GroupItemViewHolder(View view) {
            super(view);
            tv_Username = (TextView) view.findViewById(R.id.tv_Username);
            tv_dianZan = (TextView) view.findViewById(R.id.tv_dianZan);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_Time = (TextView) view.findViewById(R.id.tv_Time);
            iv_commit = (ImageView) view.findViewById(R.id.iv_commit);
            ll_dianZan = (LinearLayout) view.findViewById(R.id.ll_dianZan);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Username;
        TextView tv_dianZan;
        TextView tv_content;
        TextView tv_Time;
        ImageView iv_commit;
        LinearLayout ll_dianZan;
        ImageView iv_head;
        public SubItemViewHolder(View view) {
            super(view);
            tv_Username = (TextView) view.findViewById(R.id.tv_Username);
            tv_dianZan = (TextView) view.findViewById(R.id.tv_dianZan);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_Time = (TextView) view.findViewById(R.id.tv_Time);
            iv_commit = (ImageView) view.findViewById(R.id.iv_commit);
            ll_dianZan = (LinearLayout) view.findViewById(R.id.ll_dianZan);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
        }
    }

    /**
     * The host receives, in order, the commenter's cid, the comment id as a string, and the
     * commenter's display name.
     */
    public interface OnBeCidOnclickListener {
         void onBeCidClick(String Cid, String content,String Comment);
    }

    /**
     * Captured once in the constructor and stays null if getUserInfo() returned null then; it is
     * sent as the liker id only when the viewer is logged in.
     */
    private String cid;
    /**
     * The type string is passed through unchanged to every DianZan request made from this adapter.
     */
    public RecyclerAdapter(Context context, NewBaseActivity activity, String type) {
        this.context = context;
        this.activity = activity;
        this.type = type;
        userInfo = activity.getUserInfo();
        if (userInfo != null)
            cid = userInfo.getCid();
    }
    public void setBeCidOnclickListener(OnBeCidOnclickListener onBeCidOnclickListener) {
        this.onBeCidOnclickListener = onBeCidOnclickListener;

    }
    /**
     * A null argument empties dts without calling notifyNewData; a non-null list is copied in and
     * then pushed to the superclass.
     */
    public void setData(List<TopicCommitBean> data){
        dts.clear();
        if(data!=null){
            dts.addAll(data);
            notifyNewData(dts);
        }
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        // Inflating against parent with attachToRoot false applies the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic_commit_lv3, parent, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic_commit_lv4, parent, false);
        return new SubItemViewHolder(view);
    }

    /**
     * Reassigned from context on every bind; the click handlers read it for the viewer's cid and
     * login state.
     */
    private BaseActivity baseActivity;

    @Override
    public void onGroupItemBindViewHolder(final RecyclerView.ViewHolder holder, final int groupItemIndex) {
        // A new circle transform and Glide request are built on every bind; the placeholder and
        // error image are both the default head icon.
        GlideCircleImage glideCircleImage=new GlideCircleImage(context);
        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context)
                .load(dts.get(groupItemIndex).getUserHeadUrl())
                .transform(glideCircleImage)
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .crossFade();



        final GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) holder;
        // Glide ties the request to iv_head, so a recycled holder's earlier avatar load is
        // replaced by this one.
        thumbnailRequest.into(groupItemViewHolder.iv_head);


        LogUtil.getLogger().e("groupItemIndex--" + dts.get(groupItemIndex).getUserHeadUrl());

        groupItemViewHolder.tv_Username.setText(dts.get(groupItemIndex).getUserDisName());
        // The liked look is reset because holders are recycled; GroupItemDianZan sets it again
        // only after a successful request.
        groupItemViewHolder.tv_dianZan.setSelected(false);
        groupItemViewHolder.tv_dianZan.setText(dts.get(groupItemIndex).getThumbupCount() + "");
        groupItemViewHolder.tv_content.setText(dts.get(groupItemIndex).getMainContent());
        groupItemViewHolder.tv_Time.setText(TimeUtil.parseTime(dts.get(groupItemIndex).getTimeStamp(), "MM-dd HH:mm"));
        baseActivity = (BaseActivity)context;

        // The listener captures groupItemIndex and reads dts when the tap happens, not when the
        // row is bound.
        groupItemViewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击自己的头像不跳转
                if (TextUtils.equals(dts.get(groupItemIndex).getUserCid(), baseActivity.getCid())){
                    return;
                }
                // A webUserType of 0 opens UserDetailsActivity; any other value, for example 1,
                // opens ExpertDetailsActivity.
                if (dts.get(groupItemIndex).getWebUserType() == 0){
                    UserDetailsActivity.start(context,0,dts.get(groupItemIndex).getUserCid());
                }else {
                    ExpertDetailsActivity.start(context,0,dts.get(groupItemIndex).getUserCid());
                }

            }
        });

        groupItemViewHolder.ll_dianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out viewer still sends the like request, with an empty string in place
                // of cid.
                if(baseActivity.isLogined())
                    GroupItemDianZan(dts.get(groupItemIndex), (GroupItemViewHolder) holder,cid,type);
                else
                    GroupItemDianZan(dts.get(groupItemIndex), (GroupItemViewHolder) holder,"",type);
            }
        });

    }

    @Override
    public void onSubItemBindViewHolder(final RecyclerView.ViewHolder holder, final int groupItemIndex, final int subItemIndex) {
        GlideCircleImage glideCircleImage=new GlideCircleImage(context);
        // Same avatar setup as the group row, but the URL comes from the sub comment at
        // subItemIndex under groupItemIndex.
        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context)
                .load(dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getUserHeadUrl())
                .transform(glideCircleImage)
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .crossFade();
        final SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
        thumbnailRequest.into(subItemViewHolder.iv_head);

        // If the reply targets the group comment itself, only the author shows. For example, group
        // id 10 and beCommentId 10 give "A"; beCommentId 12 gives "A 回复 B", where B is
        // getBeUserName().
        String Username = dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getBeCommentId() ==
                dts.get(groupItemIndex).getId() ?
                dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getUserDisName() :
                dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getUserDisName() +
                        " 回复 " +
                        dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getBeUserName();

        subItemViewHolder.tv_Username.setText(Username);

        // Reset for recycled holders; SubItemDianZan marks it selected after a successful like.
        subItemViewHolder.tv_dianZan.setSelected(false);
        subItemViewHolder.tv_dianZan.setText(dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getThumbupCount() + "");
        subItemViewHolder.tv_content.setText(dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getMainContent());
        subItemViewHolder.tv_Time.setText(TimeUtil.parseTime(dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getTimeStamp(), "MM-dd HH:mm"));
        baseActivity = (BaseActivity)context;

        subItemViewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击自己的头像不跳转
                if (TextUtils.equals(dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getUserCid(), baseActivity.getCid())){
                    return;
                }
                // Same rule as the group avatar: type 0 opens the user page, any other type opens
                // the expert page.
                if (dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getWebUserType() == 0){
                    UserDetailsActivity.start(context,0,dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getUserCid());
                }else {
                    ExpertDetailsActivity.start(context,0,dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex).getUserCid());
                }

            }
        });

        subItemViewHolder.ll_dianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As with the group row, a logged-out tap still sends the request, but with an
                // empty cid.
                if(baseActivity.isLogined())  SubItemDianZan(dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex),
                        (SubItemViewHolder) holder,cid,type,subItemIndex);
                else SubItemDianZan(dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex),
                        (SubItemViewHolder) holder,"",type,subItemIndex);

            }
        });

    }

    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupItemIndex) {
        // The bean is looked up before the login check, but it is only used on the logged-in path.
        TopicCommitBean topicCommitBean = dts.get(groupItemIndex);
        boolean result = ((BaseActivity) context).isLogined();
        if (!result) {
            // isFristin is cleared only when the context is NNewTopicDetailsActivity; any other
            // BaseActivity just opens the login screen.
            if (context instanceof NNewTopicDetailsActivity)
                ((NNewTopicDetailsActivity) context).isFristin = false;

            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            // The interface's content parameter receives the comment id and its Comment parameter
            // receives the display name.
            onBeCidOnclickListener.onBeCidClick(topicCommitBean.getUserCid(),
                    String.valueOf(topicCommitBean.getId()), topicCommitBean.getUserDisName());
        }
    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupItemIndex, int subItemIndex) {

        // An empty second-level list makes the tap a no-op, with neither a login prompt nor a
        // callback.
        if (dts.get(groupItemIndex).getSecondCommentList().size()>0) {
            boolean result = ((BaseActivity) context).isLogined();
            if (!result) {
                if (context instanceof NNewTopicDetailsActivity)
                    ((NNewTopicDetailsActivity) context).isFristin = false;

                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else {
                // The sub comment is a TopicCommitBean too, so the host gets the same three fields
                // as for a group row.
                TopicCommitBean topicCommitBean = dts.get(groupItemIndex).getSecondCommentList().get(subItemIndex);

                onBeCidOnclickListener.onBeCidClick(topicCommitBean.getUserCid(),
                        String.valueOf(topicCommitBean.getId()), topicCommitBean.getUserDisName());
            }
        }
    }

    /**
     * Sends DianZan with the comment Id, the given cid and type. On success it takes the count
     * from the server's model rather than adding one locally: a model of "7" shows 7, an empty
     * model shows 0, and a non-numeric model makes Integer.parseInt throw NumberFormatException.
     */
    public void GroupItemDianZan( final TopicCommitBean dt,final GroupItemViewHolder holder,String cid,String type) {
        activity.request(new UnifyResponse(activity.getContext()) {

            @Override
            protected void onRequestNext(ParserResponse response) {
                  // The server message is toasted whether or not the request succeeded; handleNull
                  // keeps a null message from reaching the toast.
                  ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()));
                  if (response.isSuccessful()){
                      dt.ThumbupCount=TextUtils.isEmpty(response.getModel())?0:Integer.parseInt(response.getModel());
                     holder.tv_dianZan.setSelected(true);
                      holder.tv_dianZan.setText(String.valueOf(dt.ThumbupCount));
                  }
            }

            @Override
            protected void onRequestError(Throwable e) {
                // Only defers to UnifyResponse's own error handling; the view and count are left
                // as they were.
                super.onRequestError(e);
            }
        }, activity.getRequestApi().DianZan(dt.Id + "", cid, type));
    }

    /**
     * The view shows the stored count plus one, and the bean's own count is updated to match.
     */
    public void SubItemDianZan( final TopicCommitBean dt,final SubItemViewHolder holder,String cid,String type,final  int subItemIndex) {
        // Unlike GroupItemDianZan, the server's model value is ignored here: a stored count of 4
        // becomes 5 on success.
        activity.request(new UnifyResponse(activity.getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()));
                if (response.isSuccessful()){
                    int ThumbupCount=dt.getThumbupCount()+1;
                    dt.ThumbupCount=ThumbupCount;

                     holder.tv_dianZan.setSelected(true);
                    holder.tv_dianZan.setText(ThumbupCount+"");
                }
            }
        }, activity.getRequestApi().DianZan(dt.Id + "",cid, type));
    }

}
