/*
 * Shows the topics of a visited user in one of two modes: topics that user posted, or topics they
 * joined. newInstance stores the mode and visited id as arguments, and onCreateView reads them
 * back and attaches the matching adapter. The SpringView header asks query for page 0 and the
 * footer asks for the page after PageIndex. Each response either replaces or extends the rows and
 * moves PageIndex forward. In post mode the adapter can also follow or unfollow a topic's author,
 * then updates every row by that author.
 */
package com.velverio.zqzj.module.user.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lfp.widget.springview.SpringView;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.calrinex.library.util.ViewOptimizeUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.discuss.TopicDetailActivity;
import com.velverio.zqzj.module.home.topic_circle.TopicBean;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.FragmentControl;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人的话题
 */
public class TopicFragment extends BaseFragment implements FragmentControl.OnFragmentChange {
    public static final int TYPE_POST = 0;
    public static final int TYPE_JOIN = 1;
    /**
     * Default mode, kept when the fragment is created without arguments.
     */
    private int type = TYPE_POST;

    /**
     * The values stored here are read back in onCreateView, so a fragment built with the
     * constructor alone stays in post mode with an empty visited id.
     */
    public static TopicFragment newInstance(int type, String beVisitCid) {
        TopicFragment fragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("beVisitCid", beVisitCid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty or null value makes query stop both spinners and send no request.
     */
    private String beVisitCid = "";
    private View parentView;
    private SpringView view_SpringView;
    private MyRecyclerView view_ListView;
    private UserTopicAdapter adapter;
    /**
     * Only the adapter matching the mode is created; the other one stays null and is never
     * touched, because query branches on the same mode.
     */
    private JoinTopicAdapter joinAdapter;
    /**
     * 页码
     */
    private int PageIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the field defaults stay in place; with arguments, a missing
        // "beVisitCid" key gives null, which query treats the same as empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            beVisitCid = bundle.getString("beVisitCid");
        }

        parentView = inflater.inflate(R.layout.layout_common_spring_recyclerlist, container, false);

        view_SpringView = (SpringView) parentView.findViewById(R.id.view_SpringView);
        view_ListView = (MyRecyclerView) parentView.findViewById(R.id.view_ListView);

        // A mode other than the two constants sets no adapter, and query then sends nothing for
        // it.
        if (type == TYPE_POST) {
            view_ListView.setDividerHeight(9);//间距
            view_ListView.setAdapter(adapter = new UserTopicAdapter(getContext(), this, getCid()));
        } else if (type == TYPE_JOIN) {
            // The adapter gets a reference to joinList itself, so query fills that list and then
            // notifies the adapter. joinList is a field initializer, so it already exists here.
            view_ListView.setAdapter(joinAdapter = new JoinTopicAdapter(getContext(), joinList));
        }
        // The header drives reloads from page 0 and the footer drives loading of further pages,
        // both through query.
        view_SpringView.setSpringChild(refresh, load);

        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the refresh header once the view exists, so the first page is loaded without a
        // user gesture.
        refresh.start();
    }

    /**
     * A change reported through FragmentControl reloads the list from the first page.
     */
    @Override
    public void onChange(String phone) {
        super.onChange(phone);
        refresh.start();
    }

    /**
     * Page 0 always replaces the rows on success, in both modes.
     */
    SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {
            query(type, 0);
        }
    };

    /**
     * Asks for the page after the last one recorded. For example, after pages 0 and 1 have loaded,
     * PageIndex is 1 and this requests page 2.
     */
    SimpleBottom load = new SimpleBottom() {
        @Override
        public void onLoading() {
            query(type, PageIndex + 1);
        }
    };

    /**
     * The type parameter shadows the field, but both callers pass the field, so they always match.
     */
    private void query(int type, final int pageIndex) {
        // Both spinners are stopped here because no callback will arrive to stop them.
        if (TextUtils.isEmpty(beVisitCid)) {
            refresh.finishRefresh();
            load.finishLoading();
            return;
        }
        if (type == TYPE_POST) {
            // Sends the visited id and the page number. The completed and error callbacks both
            // stop both spinners, whichever one started the call.
            request(new UnifyResponse(getActivity()) {

                @Override
                protected void onRequestCompleted() {
                    super.onRequestCompleted();
                    refresh.finishRefresh();
                    load.finishLoading();
                }

                @Override
                protected void onRequestError(Throwable error) {
                    super.onRequestError(error);
                    refresh.finishRefresh();
                    load.finishLoading();
                    ToastUtil.getInstace(getContext()).show("查询错误");
                }

                @Override
                protected void onRequestNext(ParserResponse response) {
                    if (response.isSuccessful()) {
                        // Rows come from the "TopicList" array of the response model.
                        List<TopicBean> list = MyJsonUtil.parseSingleBeanList(response.getModel(), "TopicList", TopicBean.class);
                        if (list != null && list.size() > 0) {
                            // PageIndex only moves when the page has rows. So if page 2 comes back
                            // empty, PageIndex stays at 1 and the next pull asks for page 2 again.
                            PageIndex = pageIndex;
                            if (pageIndex == 0) {
                                // Page 0 replaces the rows, and any later page is appended.
                                adapter.setList(list);
                            } else {
                                adapter.addList(list);
                            }
                        } else {
                            // An empty first page leaves the current rows as they are and only
                            // shows a toast.
                            if (pageIndex == 0) {
                                ToastUtil.getInstace(getContext()).show("暂无数据!");
                            } else {
                                ToastUtil.getInstace(getContext()).show("没有更多数据了!");
                            }
                        }
                    } else {
                        // handleNull guards against a null server message before it is shown.
                        ToastUtil.getInstace(getActivity()).show(MyTextUtil.handleNull(response.getMsg()));
                    }
                }
            }, getRequestApi().queryUserPostTopic(beVisitCid, pageIndex));
        } else if (type == TYPE_JOIN) {
            // This request also sends the current user's cid along with the visited id and the
            // page number.
            request(new UnifyResponse(getActivity()) {

                @Override
                protected void onRequestCompleted() {
                    super.onRequestCompleted();
                    refresh.finishRefresh();
                    load.finishLoading();
                }

                @Override
                protected void onRequestError(Throwable error) {
                    super.onRequestError(error);
                    refresh.finishRefresh();
                    load.finishLoading();
                    ToastUtil.getInstace(getContext()).show("查询错误");
                }

                @Override
                protected void onRequestNext(ParserResponse response) {
                    if (response.isSuccessful()) {
                        LogUtil.getLogger().i("参与话题data==>" + response.getModel());
                        try {
                            // If the model has no "JoinList" array, a JSONException is thrown
                            // before anything is cleared, so the list stays unchanged and the
                            // error is only printed.
                            JSONObject jsonObject = new JSONObject(response.getModel());
                            JSONArray ja_JoinList = jsonObject.getJSONArray("JoinList");
                            // Unlike post mode, PageIndex is set before the empty check. An empty
                            // page 2 still sets it to 2, so the next pull asks for page 3.
                            PageIndex = pageIndex;
                            if (pageIndex == 0) {
                                // A first page clears the old rows, even when it turns out to be
                                // empty, so a refresh with no results leaves an empty list.
                                joinList.clear();
                                joinAdapter.notifyDataSetChanged();
                            }
                            if (ja_JoinList.length() == 0) {
                                if (pageIndex == 0) {
                                    ToastUtil.getInstace(getContext()).show("暂无数据~");
                                } else {
                                    ToastUtil.getInstace(getContext()).show("没有更多数据了~~");
                                }
                                return;
                            }
                            // The opt getters fall back to "" or 0 for missing fields instead of
                            // throwing.
                            for (int i = 0; i < ja_JoinList.length(); i++) {
                                JSONObject object = ja_JoinList.getJSONObject(i);
                                joinList.add(new JoinTopicAdapter.JoinTopicBean(
                                        object.optString("UserHeadUrl"),
                                        object.optString("DisplayName"),
                                        object.optString("MainContent"),
                                        object.optString("TopicContent"),
                                        object.optString("CircleName"),
                                        object.optLong("TimeStamp"),
                                        object.optInt("TopicId")
                                ));
                            }
                            // The adapter is notified once, after the whole page has been added.
                            joinAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.getInstace(getActivity()).show(MyTextUtil.handleNull(response.getMsg()));
                    }
                }
            }, getRequestApi().queryUserJoinTopic(beVisitCid, getCid(), pageIndex));
        }
    }


    /**
     * This is an inner class, so it reads the fragment's mode and the current user's cid. It keeps
     * its own list, filled only through setList and addList.
     */
    public class UserTopicAdapter extends RecyclerView.Adapter<UserTopicAdapter.MyViewHolder> {

        private List<TopicBean> dataList = new ArrayList<>();
        private final Context context;
        private final BaseFragment fragment;
        private String cid;

        public UserTopicAdapter(Context context, BaseFragment fragment, String cid) {
            this.context = context;
            this.fragment = fragment;
            this.cid = cid;
        }

        /**
         * A null or empty list clears all rows.
         */
        public void setList(List<TopicBean> list) {
            dataList.clear();
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * A null or empty list adds nothing, but the adapter is still notified.
         */
        public void addList(List<TopicBean> list) {
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.listitem_topiccircle, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final TopicBean bean = dataList.get(position);

            GlideLoader.loadURL(getContext(), bean.UserHeadUrl, R.mipmap.ic_default_head, holder.iv_head);
            // Post mode shows UserDisName, and any other mode shows DisplayName.
            holder.tv_Username.setText(MyTextUtil.handleNull((type == TYPE_POST ? bean.UserDisName : bean.DisplayName)));
            holder.tv_content.setText(MyTextUtil.handleNull(bean.TopicContent));
            holder.tv_CircleName.setText(MyTextUtil.handleNull(bean.CircleName));
            holder.tv_Time.setText(TimeUtil.parseTime(bean.TimeStamp, "MM-dd HH:mm"));
            // The count is turned into a string, because setText with an int would be treated as a
            // resource id.
            holder.tv_LookCount.setText("" + bean.IpReadCount);
            ViewOptimizeUtil.setVisibility(holder.tv_DianZanCount, View.GONE);
            ViewOptimizeUtil.setVisibility(holder.tv_CommentCount, View.GONE);
            // The follow button is hidden on the current user's own topics.
            ViewOptimizeUtil.setVisibility(holder.tv_Focus, TextUtils.equals(getCid(), bean.UserCid) ? View.GONE : View.VISIBLE);
            // The selected state and the label both follow IsAttended, so they stay in step after
            // setFocus changes it.
            holder.tv_Focus.setSelected(bean.IsAttended);
            holder.tv_Focus.setText(bean.IsAttended ? "已关注" : "+ 关注");
            holder.tv_Focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored when there is no user info, so no request is sent.
                    UserInfo userInfo = fragment.getUserInfo();
                    if (userInfo != null) {
                        Focus(userInfo.getCid(), bean);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the topic detail for this row's Id.
                    TopicDetailActivity.start(getContext(), bean.Id);
                }
            });
        }

        /**
         * Sends the author's cid and the current user's cid. A model of exactly "true" means the
         * author is now followed, and anything else means unfollowed. Failed responses leave the
         * rows unchanged.
         */
        public void Focus(String cid, final TopicBean bean) {
            fragment.request(new UnifyResponse(fragment.getContext()) {
                @Override
                protected void onRequestNext(ParserResponse response) {
                    if (response.isSuccessful()) {
                        boolean isFocus = TextUtils.equals(response.getModel(), "true");// 判断是关注还是取消
                        setFocus(isFocus, bean.UserCid);
                        notifyDataSetChanged();
                    }
                }

            }, fragment.getRequestApi().Focus(bean.UserCid, cid));
        }

        /**
         * Changes every row by that author, so three topics from one author all flip at once. The
         * caller then redraws the list.
         */
        public void setFocus(boolean focus, String userCid) {
            for (int i = 0; i < dataList.size(); i++) {
                TopicBean bean = dataList.get(i);
                if (TextUtils.equals(bean.UserCid, userCid)) {
                    bean.IsAttended = focus;
                }
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Looks up the row's views once, so binding doesn't search for them again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_Username;
            private final TextView tv_Focus;
            private final ImageView iv_head;
            private final TextView tv_content;
            private final TextView tv_CircleName;
            private final TextView tv_Time;
            private final TextView tv_LookCount;
            private final TextView tv_CommentCount;
            private final TextView tv_DianZanCount;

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
            }
        }
    }

    /**
     * The same list instance is handed to JoinTopicAdapter, so it must be changed in place and
     * never reassigned.
     */
    private List<JoinTopicAdapter.JoinTopicBean> joinList = new ArrayList<>();
}
