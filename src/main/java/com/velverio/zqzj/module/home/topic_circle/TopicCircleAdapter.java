/*
 * Renders TopicBean rows in a RecyclerView, choosing a one-picture layout or a general layout from
 * how the comma-joined image string splits. Binding fills text, images and counts, then wires
 * taps: head area to the author's page, like count to a like request, follow area to a follow
 * request, whole row to the topic detail. Like and follow requests run through the owning
 * BaseFragment; their success handlers change TopicBean objects in dataList and call
 * notifyDataSetChanged so visible rows rebind from them. When type is 3, follow results go to
 * OnFocusListener instead.
 */
package com.velverio.zqzj.module.home.topic_circle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.calrinex.library.util.ViewOptimizeUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.discuss.TopicDetailActivity;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.PersonalMainPageActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final BaseFragment fragment;
    /**
     * Owned by the adapter: setList and addList copy elements in with addAll, so the caller's list
     * is not kept, but the TopicBean objects themselves are shared and mutated by the request
     * handlers.
     */
    private List<TopicBean> dataList = new ArrayList<>();
    /**
     * Compared with each row's UserCid: when empty, or equal to the row author, the follow area is
     * hidden.
     */
    private String cid;
    /**
     * May be null; only consulted in Focus when type is 3.
     */
    private OnFocusListener listener;
    /**
     * Only checked against 3 in Focus, where it selects between notifying listener and updating
     * rows locally.
     */
    private final int type;

    public TopicCircleAdapter(Context context, String cid, BaseFragment fragment, int type, @Nullable OnFocusListener listener) {
        this.context = context;
        this.cid = cid;
        this.fragment = fragment;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Replaces all rows; a null or empty list leaves the adapter empty, and the full refresh runs
     * in every case.
     */
    public void setList(List<TopicBean> list) {
        this.dataList.clear();
        if (list != null && list.size() > 0) {
            this.dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows; null or empty input adds nothing yet still triggers a full
     * refresh rather than a range insert.
     */
    public void addList(List<TopicBean> list) {
        if (list != null && list.size() > 0) {
            this.dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 1 only for exactly one non-empty image, else 2. Examples: null or "" gives 2;
     * "a.jpg" gives 1; "a.jpg,b.jpg" gives 2; ",a.jpg" splits into ["", "a.jpg"] and gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        String imgUrlStr = dataList.get(position).ImgUrlStr;
        if (TextUtils.isEmpty(imgUrlStr))
            return 2;
        // String.split drops trailing empty strings, so "a.jpg," yields one entry and counts as a
        // single picture, while "," yields an empty array and falls to 2.
        String[] split = imgUrlStr.split(",");
        if (split.length == 1 && !TextUtils.isEmpty(split[0]))
            return 1;
        else
            return 2;
    }

    /**
     * Both layouts are inflated on each call but only one is returned; viewType 1 gets
     * OnePictureHolder and every other value gets MyViewHolder, which onBindViewHolder tells apart
     * with instanceof.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_onePicture = LayoutInflater.from(context).inflate(R.layout.listitem_topiccircle_pic1, parent, false);
        View view_mult = LayoutInflater.from(context).inflate(R.layout.listitem_topiccircle, parent, false);
        if (viewType == 1) return new OnePictureHolder(view_onePicture);
        return new MyViewHolder(view_mult);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TopicBean dataBean = dataList.get(position);
        // A type 1 row only exists when ImgUrlStr split into one non-empty entry, so that first
        // entry is passed as the picture URL below.
        if (holder instanceof OnePictureHolder) {//内容下面只有一张图片的
            GlideLoader.loadURL(context, dataBean.UserHeadUrl,R.mipmap.ic_default_head, ((OnePictureHolder) holder).iv_head);
            ((OnePictureHolder) holder).tv_Username.setText(MyTextUtil.handleNull(dataBean.UserDisName));
            ((OnePictureHolder) holder).tv_content.setText(MyTextUtil.handleNull(dataBean.TopicContent));
            ((OnePictureHolder) holder).tv_CircleName.setText(MyTextUtil.handleNull(dataBean.CircleName));
            ((OnePictureHolder) holder).tv_Time.setText(TimeUtil.parseTime(dataBean.TimeStamp, "MM-dd HH:mm"));
            // The team line shows only for topics with a MatchId; the two names are joined around
            // "VS" and passed through Html.fromHtml, and a null name is concatenated as the text
            // "null".
            if (!TextUtils.isEmpty(dataBean.MatchId)) {
                ((OnePictureHolder) holder).tv_Teams.setText(Html.fromHtml(dataBean.HomeTeamName + "VS" + dataBean.GuestTeamName));
                ((OnePictureHolder) holder).tv_Teams.setVisibility(View.VISIBLE);
            } else {
                ((OnePictureHolder) holder).tv_Teams.setVisibility(View.GONE);
            }
            ((OnePictureHolder) holder).tv_LookCount.setText(dataBean.IpReadCount + "");
            ((OnePictureHolder) holder).tv_CommentCount.setText(dataBean.CommentCount + "");
            ((OnePictureHolder) holder).layout_visitUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the handler body for the NBS click
                    // instrumentation; the same pair wraps every click handler in this adapter.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //对方主页
                    PersonalMainPageActivity.start((BaseActivity) context,dataBean.UserCid);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            GlideLoader.loadURL(context, dataBean.ImgUrlStr.split(",")[0],R.mipmap.ico_preview_error, ((OnePictureHolder) holder).iv_pic1);
            ((OnePictureHolder) holder).tv_DianZanCount.setText(dataBean.ThumbupCount + "");
            ((OnePictureHolder) holder).tv_DianZanCount.setSelected(dataBean.isThumbuped());
            // The follow area shows only when cid is non-empty and differs from this row's author;
            // for example cid "u1" against UserCid "u1" hides it, against "u2" shows it.
            ViewOptimizeUtil.setVisibility(((OnePictureHolder) holder).layout_focus, (!TextUtils.isEmpty(cid) && !TextUtils.equals(cid, dataBean.UserCid)) ? View.VISIBLE : View.GONE);
            //设置文字和背景
            ((OnePictureHolder) holder).tv_Focus.setSelected(dataBean.IsAttended);
            ((OnePictureHolder) holder).tv_Focus.setText(dataBean.IsAttended ? "已关注" : "+ 关注");
            ((OnePictureHolder) holder).layout_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Following needs the fragment's user; with no user the tap does nothing,
                    // unlike the like count, which sends the user to login.
                    UserInfo userInfo = fragment.getUserInfo();
                    if (userInfo != null)
                        Focus(userInfo.getCid(), dataBean);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // A separate check rather than else; a holder is only ever one of the two classes, so at
        // most one branch runs.
        if (holder instanceof MyViewHolder) {
            GlideLoader.loadURL(context, dataBean.UserHeadUrl,R.mipmap.ic_default_head,R.mipmap.ic_default_head, ((MyViewHolder) holder).iv_head);
            ((MyViewHolder) holder).tv_Username.setText(MyTextUtil.handleNull(dataBean.UserDisName));
            ((MyViewHolder) holder).tv_content.setText(MyTextUtil.handleNull(dataBean.TopicContent));
            ((MyViewHolder) holder).tv_CircleName.setText(MyTextUtil.handleNull(dataBean.CircleName));
            ((MyViewHolder) holder).tv_Time.setText(TimeUtil.parseTime(dataBean.TimeStamp, "MM-dd HH:mm"));
            if (!TextUtils.isEmpty(dataBean.MatchId)) {
                ((MyViewHolder) holder).tv_Teams.setText(Html.fromHtml(dataBean.HomeTeamName + "VS" + dataBean.GuestTeamName));
                ((MyViewHolder) holder).tv_Teams.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).tv_Teams.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).tv_LookCount.setText(dataBean.IpReadCount + "");
            ((MyViewHolder) holder).tv_CommentCount.setText(dataBean.CommentCount + "");
            ((MyViewHolder) holder).layout_visitUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //对方主页
                    PersonalMainPageActivity.start((BaseActivity) context,dataBean.UserCid);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // The picture strip is hidden entirely when the topic has no image addresses.
            String imgurlStr = dataBean.ImgUrlStr;
            if (TextUtils.isEmpty(imgurlStr))
                ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).layout_picture, View.GONE);
            else {//有图片
                ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).layout_picture, View.VISIBLE);
                String[] split = imgurlStr.split(",");
                // Recycled holders keep whatever visibility their last row set, so each branch
                // sets the picture views it relies on explicitly; INVISIBLE rather than GONE keeps
                // the hidden slots' layout space.
                if (split.length == 1) {//一张图
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic1, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic2, View.INVISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).layout_more, View.INVISIBLE);
                    GlideLoader.loadURL(context, split[0],R.mipmap.ico_preview_error, ((MyViewHolder) holder).iv_pic1);
                } else if (split.length == 2) {//两张图
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic1, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic2, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).layout_more, View.INVISIBLE);
                    GlideLoader.loadURL(context, split[0],R.mipmap.ico_preview_error, ((MyViewHolder) holder).iv_pic1);
                    GlideLoader.loadURL(context, split[1],R.mipmap.ico_preview_error, ((MyViewHolder) holder).iv_pic2);
                } else if (split.length == 3) {//三张图
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic1, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic2, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).layout_more, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic3, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).tv_more, View.INVISIBLE);

                    GlideLoader.loadURL(context, split[0],R.mipmap.ico_preview_error, ((MyViewHolder) holder).iv_pic1);
                    GlideLoader.loadURL(context, split[1],R.mipmap.ico_preview_error, ((MyViewHolder) holder).iv_pic2);
                    GlideLoader.loadURL(context, split[2],R.mipmap.ico_preview_error, ((MyViewHolder) holder).iv_pic3);
                } else {//多张图
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic1, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic2, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).layout_more, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).iv_pic3, View.VISIBLE);
                    ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).tv_more, View.VISIBLE);
                    GlideLoader.loadURL(context, split[0],R.mipmap.ico_preview_error, ((MyViewHolder) holder).iv_pic1);
                    GlideLoader.loadURL(context, split[1],R.mipmap.ico_preview_error, ((MyViewHolder) holder).iv_pic2);
                    GlideLoader.loadURL(context, split[2],R.mipmap.ico_preview_error, ((MyViewHolder) holder).iv_pic3);
                    ((MyViewHolder) holder).tv_more.setText(split.length + "张");
                }
            }

            ((MyViewHolder) holder).tv_DianZanCount.setText(dataBean.ThumbupCount + "");
            ((MyViewHolder) holder).tv_DianZanCount.setSelected(dataBean.isThumbuped());
            // The like handler is attached only while the topic is not yet liked; otherwise it is
            // removed and the view made unclickable, since a recycled view would otherwise keep
            // the listener from an earlier row.
            if (!dataBean.isThumbuped())//还未点赞
                ((MyViewHolder) holder).tv_DianZanCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        UserInfo userInfo = fragment.getUserInfo();
                        // Status "0" is the value sent for liking; the holder is passed so the
                        // success handler can update this row's count view directly.
                        if (userInfo != null) DianZan(dataBean, (MyViewHolder) holder, userInfo.getCid(), "0");//点赞
                        else {
                            // With no logged-in user, a toast is shown and the login screen opened
                            // instead of sending the request.
                            ToastUtil.getInstace(context).show("请先登录");
                            LoginActivity.start(context);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            else {
                ((MyViewHolder) holder).tv_DianZanCount.setOnClickListener(null);
                ((MyViewHolder) holder).tv_DianZanCount.setClickable(false);
            }

            // Same rule as in the one-picture branch, written as its negation: hidden when cid is
            // empty or equals the row author.
            ViewOptimizeUtil.setVisibility(((MyViewHolder) holder).layout_focus, (TextUtils.isEmpty(cid) || TextUtils.equals(cid, dataBean.UserCid)) ? View.GONE : View.VISIBLE);
            //设置文字和背景
            ((MyViewHolder) holder).tv_Focus.setSelected(dataBean.IsAttended);
            ((MyViewHolder) holder).tv_Focus.setText(dataBean.IsAttended ? "已关注" : "+ 关注");
            ((MyViewHolder) holder).layout_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    UserInfo userInfo = fragment.getUserInfo();
                    if (userInfo != null)
                        Focus(userInfo.getCid(), dataBean);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Set for both holder types: taps not taken by a child listener open the topic detail with
        // the topic's Id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TopicDetailActivity.start(context,dataBean.Id);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sends a like through the fragment's request pipeline; the response message is always
     * toasted, and on success the model is parsed as the new like count. Example: model "12" sets
     * ThumbupCount to 12 and marks the topic liked; an empty model gives 0, and a non-numeric one
     * makes Integer.parseInt throw.
     */
    public void DianZan(final TopicBean dataBean, final MyViewHolder holder, String userCid, String status) {
        fragment.request(new UnifyResponse(fragment.getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()));
                if (response.isSuccessful()) {
                    dataBean.ThumbupCount = TextUtils.isEmpty(response.getModel()) ? 0 : Integer.parseInt(response.getModel());
                    dataBean.setThumbuped(true);
                    // The held views are updated at once, and notifyDataSetChanged then rebinds
                    // all rows from the changed bean, which also removes the like handler because
                    // isThumbuped is now true.
                    holder.tv_DianZanCount.setSelected(true);
                    holder.tv_DianZanCount.setText(String.valueOf(dataBean.ThumbupCount));
                    notifyDataSetChanged();
                }
            }
        }, fragment.getRequestApi().DianZan(String.valueOf(dataBean.Id), userCid, status));
    }

    /**
     * Sends a follow request for the row author (bean.UserCid) on behalf of userCid. A failed
     * response only toasts its message and changes nothing; on success the model text "true" means
     * now followed and any other text means unfollowed.
     */
    public void Focus(String userCid, final TopicBean bean) {
        fragment.request(new UnifyResponse(fragment.getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                boolean isAttend = TextUtils.equals(response.getModel(), "true");
                ToastUtil.getInstace(getContext()).show(isAttend ? "已关注" : "已取消关注");

                // With type 3 the rows are left as they are and only the listener is told; if it
                // is null, nothing visible changes.
                if (type == 3) {
                    if (listener != null) listener.onFocus();
                } else {
                    // Every row by the same author is updated, so if that author has three topics
                    // in the list, all three follow areas switch together.
                    setFocus(isAttend, bean.UserCid);
                    notifyDataSetChanged();
                }

            }
        }, fragment.getRequestApi().Focus(bean.UserCid, userCid));
    }

    /**
     * Linear scan over dataList setting IsAttended on each match; TextUtils.equals treats two
     * nulls as equal, so a null userCid also matches rows whose UserCid is null. It does not
     * refresh by itself, so Focus follows it with notifyDataSetChanged.
     */
    public void setFocus(boolean isAttend, String userCid) {
        for (int i = 0; i < dataList.size(); i++) {
            TopicBean bean = dataList.get(i);
            if (TextUtils.equals(bean.UserCid, userCid)) {
                bean.IsAttended = isAttend;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Views of listitem_topiccircle, looked up once when the holder is created and reused on every
     * bind; beyond the common views it holds the three-picture strip and the more-images overlay.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_Teams;
        private final TextView tv_more;
        private final ImageView iv_head;
        private final TextView tv_Username;
        private final TextView tv_Focus;
        private final TextView tv_content;
        private final TextView tv_CircleName;
        private final TextView tv_Time;
        private final LinearLayout layout_picture;
        private final LinearLayout layout_visitUser;
        private final ImageView iv_pic1;
        private final ImageView iv_pic2;
        private final FrameLayout layout_more;
        private final ImageView iv_pic3;
        private final TextView tv_LookCount;
        private final TextView tv_CommentCount;
        private final TextView tv_DianZanCount;
        private final LinearLayout layout_focus;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_Username = (TextView) itemView.findViewById(R.id.tv_Username);
            tv_Focus = (TextView) itemView.findViewById(R.id.tv_Focus);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_CircleName = (TextView) itemView.findViewById(R.id.tv_CircleName);
            tv_Time = (TextView) itemView.findViewById(R.id.tv_Time);
            tv_LookCount = (TextView) itemView.findViewById(R.id.tv_LookCount);
            tv_CommentCount = (TextView) itemView.findViewById(R.id.tv_CommentCount);
            tv_DianZanCount = (TextView) itemView.findViewById(R.id.tv_DianZanCount);
            tv_Teams = (TextView) itemView.findViewById(R.id.tv_teams);
            layout_picture = (LinearLayout) itemView.findViewById(R.id.layout_picture);
            layout_visitUser = (LinearLayout) itemView.findViewById(R.id.layout_visit_user);
            iv_pic1 = (ImageView) itemView.findViewById(R.id.iv_pic1);
            iv_pic2 = (ImageView) itemView.findViewById(R.id.iv_pic2);
            layout_more = (FrameLayout) itemView.findViewById(R.id.layout_more);
            iv_pic3 = (ImageView) itemView.findViewById(R.id.iv_pic3);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            layout_focus = (LinearLayout) itemView.findViewById(R.id.layout_focus);
        }
    }

    /**
     * 内容下面只有一张图片的holder
     */
    class OnePictureHolder extends RecyclerView.ViewHolder {
        private TextView tv_Teams;
        private TextView tv_Username;
        private TextView tv_Focus;
        private ImageView iv_head;
        private TextView tv_content;
        private TextView tv_CircleName;
        private TextView tv_Time;
        private LinearLayout layout_visitUser;
        private ImageView iv_pic1;
        private TextView tv_LookCount;
        private TextView tv_CommentCount;
        private TextView tv_DianZanCount;
        private LinearLayout layout_focus;

        /**
         * Looks up the views bound for a one-picture row: the common author, text and count views
         * plus a single picture, without a picture strip or overlay.
         */
        public OnePictureHolder(View itemView) {
            super(itemView);
            tv_Username = (TextView) itemView.findViewById(R.id.tv_Username);
            tv_Focus = (TextView) itemView.findViewById(R.id.tv_Focus);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_CircleName = (TextView) itemView.findViewById(R.id.tv_CircleName);
            tv_Time = (TextView) itemView.findViewById(R.id.tv_Time);
            tv_LookCount = (TextView) itemView.findViewById(R.id.tv_LookCount);
            tv_CommentCount = (TextView) itemView.findViewById(R.id.tv_CommentCount);
            tv_DianZanCount = (TextView) itemView.findViewById(R.id.tv_DianZanCount);
            tv_Teams = (TextView) itemView.findViewById(R.id.tv_teams);
            layout_visitUser = (LinearLayout) itemView.findViewById(R.id.layout_visit_user);
            iv_pic1 = (ImageView) itemView.findViewById(R.id.iv_pic1);
            layout_focus = (LinearLayout) itemView.findViewById(R.id.layout_focus);
        }
    }

    //关注回调
    public interface OnFocusListener {
        /**
         * Called with no arguments after a successful follow when the adapter's type is 3, in
         * place of updating rows locally.
         */
        void onFocus();
    }
}
