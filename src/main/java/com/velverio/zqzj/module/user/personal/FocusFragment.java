/*
 * Shows a paged list of users for the visited user, of the kind chosen by type (TYPE_FOCUS or
 * TYPE_FANS), with pull-to-refresh and load-more. The refresh header asks for page 0 and the load
 * footer for the page after the last one that returned data; both go through query, whose response
 * replaces or extends the inner UserAdapter's list. Each row shows avatar, name, topic and fan
 * counts and a follow toggle whose server result updates the row and broadcasts
 * action_refresh_info.
 */
package com.velverio.zqzj.module.user.personal;

import android.content.Context;
import android.content.Intent;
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
import com.calrinex.library.data.BaseBean;
import com.calrinex.library.util.ToastUtil;
import com.calrinex.library.util.ViewOptimizeUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.user.PersonalMainPageActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.FragmentControl;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FocusFragment extends BaseFragment implements FragmentControl.OnFragmentChange {

    /**
     * Sent as the type argument of queryUserFocusOrFans; TYPE_FOCUS is the default when no
     * argument is given.
     */
    public static final int TYPE_FOCUS = 0;
    public static final int TYPE_FANS = 1;

    private View parentView;
    private SpringView view_SpringView;
    private MyRecyclerView view_ListView;
    private UserAdapter adapter;
    /**
     * Cid of the user whose list is shown; while it is empty query sends nothing.
     */
    private String beVisitCid = "";
    private boolean isMyself;
    private int type = TYPE_FOCUS;
    private int PageIndex;

    public FocusFragment() {
    }

    /**
     * Arguments go through a Bundle so they survive fragment re-creation; onCreateView reads them
     * back under the same keys.
     */
    public static FocusFragment newInstance(int type, String beVisitCid) {
        FocusFragment fragment = new FocusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("beVisitCid", beVisitCid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the defaults stay, TYPE_FOCUS and an empty beVisitCid, so every
            // query returns at once.
            type = bundle.getInt("type");
            beVisitCid = bundle.getString("beVisitCid");
            isMyself = TextUtils.equals(beVisitCid, getCid());
        }
        parentView = inflater.inflate(R.layout.layout_common_spring_recyclerlist, null);
        view_SpringView = parentView.findViewById(R.id.view_SpringView);
        view_ListView = parentView.findViewById(R.id.view_ListView);
        view_ListView.setDividerHeight(1f);
        // A new adapter is made on each view creation, so list contents are not kept across view
        // re-creation.
        view_ListView.setAdapter(adapter = new UserAdapter(getActivity()));
        // refresh and load are field initialisers, so they already exist here; they are the header
        // and footer that start query.
        view_SpringView.setSpringChild(refresh, load);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh.start();
    }

    @Override
    public void onChange(String title) {
        super.onChange(title);
        // Each onChange call reloads page 0; the title itself is not used here.
        refresh.start();
    }

    private void query(int type, final int pageIndex) {
        if (TextUtils.isEmpty(beVisitCid)) return;
        request(new UnifyResponse(getActivity()) {
            @Override
            protected void onRequestCompleted() {
                // Both indicators are finished on completion and on error, whichever of refresh or
                // load started the request.
                super.onRequestCompleted();
                refresh.finishRefresh();
                load.finishLoading();
            }

            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                refresh.finishRefresh();
                load.finishLoading();
                ToastUtil.getInstace(getContext()).show("查询错误");
            }

            @Override
            protected void onRequestNext(ParserResponse response) {
                // A failed response shows its message and leaves the list and PageIndex unchanged.
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(getActivity()).show(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                List<UserAdapter.UserBean> data_topic = MyJsonUtil.parseSingleBeanList(response.getModel(), "UserList", UserAdapter.UserBean.class);
                // An empty page never replaces the list, so a refresh with no results keeps the
                // old rows; the toast differs for page 0 and later pages.
                if (data_topic == null || data_topic.size() <= 0) {
                    if (pageIndex == 0) {
                        ToastUtil.getInstace(getContext()).show("暂无数据!");
                    } else {
                        ToastUtil.getInstace(getContext()).show("没有更多数据了!");
                    }
                    return;
                }
                // PageIndex moves only on a non-empty page: after pages 0 and 1 it is 1, load asks
                // for 2, and if page 2 is empty it stays 1 so the next load asks for 2 again.
                PageIndex = pageIndex;
                if (pageIndex == 0) {
                    adapter.setList(data_topic);
                } else {
                    adapter.addList(data_topic);
                }
            }
        }, getRequestApi().queryUserFocusOrFans(beVisitCid, getCid(), type, pageIndex));
    }

    SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {
            query(type, 0);
        }
    };
    SimpleBottom load = new SimpleBottom() {
        @Override
        public void onLoading() {
            query(type, PageIndex + 1);
        }
    };


    public class UserAdapter extends RecyclerView.Adapter<UserAdapter.MyViewHolder> {
        /**
         * Owned by the adapter; setList and addList copy elements in, so the caller's list object
         * is never kept.
         */
        private List<UserBean> dataList = new ArrayList<>();

        Context context;

        public UserAdapter(Context context) {
            this.context = context;
        }

        public void setList(List<UserBean> list) {
            dataList.clear();
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
            }
            notifyDataSetChanged();
            onResume();
        }

        public void addList(List<UserBean> list) {
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with a null parent, so the row root's layout_ attributes are not applied.
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.fragment_personalpage_focus, null));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final UserBean bean = dataList.get(position);
            // A null entry leaves the recycled row showing what it was last bound to.
            if (bean == null) return;
            GlideLoader.loadURL(getContext(), bean.UserHeadUrl, R.mipmap.ic_default_head, holder.iv_head);
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Opens the tapped user's page and then finishes the hosting activity, so the
                    // context must be a BaseActivity.
                    PersonalMainPageActivity.start((BaseActivity) getContext(), bean.Cid);
                    ((BaseActivity)context).finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.tv_username.setText(MyTextUtil.handleNull(bean.DisplayName));
            holder.tv_topics.setText(MessageFormat.format("话题 ({0})", bean.TopicPublishCount));
            holder.tv_fans.setText(MessageFormat.format("粉丝 ({0})", bean.FansCount));
            // Selected state and label both follow IsAttended, so look and text match on every
            // bind.
            holder.tv_focus.setSelected(bean.IsAttended);
            holder.tv_focus.setText(bean.IsAttended ? "已关注" : "+ 关注");
            holder.tv_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Focus(getCid(), bean.Cid, holder, bean);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The current user's own row keeps the follow button's space but hides it with
            // INVISIBLE rather than GONE.
            if (TextUtils.equals(getCid(), bean.Cid)) {
                ViewOptimizeUtil.setVisibility(holder.tv_focus, View.INVISIBLE);
            } else {
                ViewOptimizeUtil.setVisibility(holder.tv_focus, View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Public fields filled from the UserList part of the response model; as a non-static inner
         * class it needs an enclosing adapter instance.
         */
        public class UserBean implements BaseBean, Serializable {
            public String Cid;
            public String UserHeadUrl;
            public String DisplayName;
            public int TopicPublishCount;
            public int FansCount;
            public boolean IsAttended;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final ImageView iv_head;
            private final TextView tv_username, tv_topics, tv_fans, tv_focus;

            public MyViewHolder(View view) {
                super(view);
                iv_head = view.findViewById(R.id.iv_head);
                tv_username = view.findViewById(R.id.tv_username);
                tv_topics = view.findViewById(R.id.tv_topics);
                tv_fans = view.findViewById(R.id.tv_fans);
                tv_focus = view.findViewById(R.id.tv_focus);
            }
        }

        /**
         * Sends one request for Cid on behalf of CidMy; the server's model decides the new state,
         * not the current IsAttended.
         */
        public void Focus(final String CidMy, /*我的cid*/
                          String Cid,         /*要关注or取消的人的cid*/
                          final MyViewHolder viewHolder,
                          final UserBean bean) {
            request(new UnifyResponse(getContext()) {

                @Override
                protected void onRequestNext(ParserResponse response) {
                    if (response.isSuccessful()) {
                        String str = response.getModel();
                        // A model of exactly true marks the user as followed; any other value,
                        // null included, marks them as not followed.
                        if (TextUtils.equals("true", str)) {
                            bean.IsAttended = true;
                            viewHolder.tv_focus.setText("已关注");
                            UserAdapter.this.notifyDataSetChanged();
                        } else {
                            bean.IsAttended = false;
                            viewHolder.tv_focus.setText("+ 关注");
                            UserAdapter.this.notifyDataSetChanged();
                        }
                    }
                    // The broadcast goes out after every response, successful or not, so any
                    // receiver registered for action_refresh_info is told each time.
                    Intent intent = new Intent();
                    intent.setAction("action_refresh_info");
                    getContext().sendBroadcast(intent);
                }
            }, getRequestApi().Focus(Cid, CidMy));
        }
    }
}
