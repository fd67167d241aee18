/*
 * Drives the personal-center screen: a profile header with avatar, nickname, counts and badge, a
 * five-entry service grid with red dots, and rows that open other screens, many of them gated on
 * login. onResume runs initData, which redraws from the stored login state and cached user info,
 * then fetchData, which loads the user by cid and fills the header and dots from the reply. Login
 * and logout, through onActivityResult or the receiver, rerun that pair, while read-state
 * broadcasts only flip dots and the EventBus message only refetches. The grid list is shared state
 * whose positions 0 to 2 carry the dots, so its order must stay fixed.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.config.EventBusMsgType;
import com.velverio.zqzj.framework.util.LoginManagerUtil;
import com.velverio.zqzj.module.database.DataBaseMainActivity;
import com.velverio.zqzj.module.home.home_page.ApplySpecialistActivity;
import com.velverio.zqzj.module.mycenter.activity.IssueArticleActivity;
import com.velverio.zqzj.module.mycenter.activity.IssueRecommendActivity;
import com.velverio.zqzj.module.mycenter.activity.MyWalletActivity;
import com.velverio.zqzj.module.mycenter.activity.NewSettingActivity;
import com.velverio.zqzj.module.mycenter.activity.NewUserFeedBackActivity;
import com.velverio.zqzj.module.mycenter.activity.PersonalDataActivity;
import com.velverio.zqzj.module.mycenter.activity.ShieldingPeopleActivity;
import com.velverio.zqzj.module.mycenter.adapter.CommonAdapter;
import com.velverio.zqzj.module.mycenter.adapter.ViewHolder;
import com.velverio.zqzj.module.mycenter.model.PersonalServiceBean;
import com.velverio.zqzj.module.mycenter.view.MyInfoView;
import com.velverio.zqzj.module.newhome.fragment.NewBaseFragment;
import com.velverio.zqzj.module.newhome.utils.StatusBarUtil;
import com.velverio.zqzj.module.user.AboutKanbfActivity;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.MyRecommendPayOrder;
import com.velverio.zqzj.module.user.NewUserDetails;
import com.velverio.zqzj.module.user.NewerExpertDetail;
import com.velverio.zqzj.module.user.UserPerIntegralTask;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideCircleImage;
import com.velverio.zqzj.util.MyGridView;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's SetTextI18n warning is silenced because counts are shown by joining a number with an
 * empty string.
 */
@SuppressLint("SetTextI18n")
public class MyCenterFragment extends NewBaseFragment implements View.OnClickListener {


    View topView;



    MyGridView grid_view;

    ImageView iv_zhuanjia_tag, iv_header;

    LinearLayout ll_post;

    TextView tv_nickname, tv_mood, tv_posts, tv_fans_num, tv_concern_num;

    MyInfoView miv_my_referrals;
    LinearLayout ll_about_lookscore, ll_my_setting, ll_user_feedback, ll_concern, ll_fans, ll_qq_login, ll_wx_login, ll_login;

    SwipeRefreshLayout mRefresh;

    /**
     * Backing list for the service grid, in the fixed order built by initPersonalServiceData: 0
     * 帖子, 1 参与, 2 收到回复, 3 钱包, 4 签到. Dot updates elsewhere reach entries by these positions, so
     * inserting or reordering entries moves the dots onto the wrong cells.
     */
    private List<PersonalServiceBean> personalServiceBeanLists = new ArrayList<>();


    /**
     * Recreated by each initPersonalServiceGridView call; every dot change must be followed by
     * notifyDataSetChanged on it before the grid redraws.
     */
    private CommonAdapter<PersonalServiceBean> serviceBeanCommonAdapter;


    Group group_is_login, group_not_login;

    TextView tv_lv, tv_login;

    MyInfoView miv_userinfo, miv_shielding_people, miv_my_article, miv_apply_expert, miv_paid_order;

    /**
     * Broadcast actions the receiver listens for: OUT_LOGIN and LOGIN_SUCCESS both trigger a full
     * reload, and UPDATE_READ_MSG only changes red dots.
     */
    public static final String OUT_LOGIN = "OUT_LOGIN";
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";

    public static final String UPDATE_READ_MSG = "UPDATE_READ_MSG";

    /**
     * Action this fragment broadcasts, with no extras, after each login-related reload.
     */
    public static final String USERHEADURL = "USERHEADURL";

    /**
     * Request code for screens whose return should reload everything; onActivityResult also
     * compares the result code from the user-info screens against this same value.
     */
    private final int REQUEST_CODE_LOGIN = 10001;

    /**
     * Request code shared by the personal-data screen and the paid-order screen, so returning from
     * either runs the same branch.
     */
    private final int REQUEST_CODE_USERINFO = 10002;


    /**
     * Runs before the listeners are set. It also registers both receivers, and both are
     * unregistered in onDestroyView.
     */
    @Override
    protected void initView(View view) {

        topView = view.findViewById(R.id.view1);

        grid_view = view.findViewById(R.id.grid_view);

        ll_post = view.findViewById(R.id.ll_post);
        iv_header = view.findViewById(R.id.iv_header);
        iv_zhuanjia_tag = view.findViewById(R.id.iv_zhuanjia_tag);
        miv_userinfo = view.findViewById(R.id.miv_userinfo);
        miv_shielding_people = view.findViewById(R.id.miv_shielding_people);
        miv_my_article = view.findViewById(R.id.miv_my_article);
        miv_my_referrals = view.findViewById(R.id.miv_my_referrals);
        miv_apply_expert = view.findViewById(R.id.miv_apply_expert);

        miv_paid_order = view.findViewById(R.id.miv_paid_order);

        ll_about_lookscore = view.findViewById(R.id.ll_about_lookscore);
        ll_my_setting = view.findViewById(R.id.ll_my_setting);
        ll_user_feedback = view.findViewById(R.id.ll_user_feedback);
        ll_concern = view.findViewById(R.id.ll_concern);
        ll_fans = view.findViewById(R.id.ll_fans);
        ll_qq_login = view.findViewById(R.id.ll_qq_login);
        ll_wx_login = view.findViewById(R.id.ll_wx_login);
        ll_login = view.findViewById(R.id.ll_login);
        tv_login = view.findViewById(R.id.tv_login);

        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_mood = view.findViewById(R.id.tv_mood);
        tv_posts = view.findViewById(R.id.tv_posts);
        tv_fans_num = view.findViewById(R.id.tv_fans_num);
        tv_concern_num = view.findViewById(R.id.tv_concern_num);
        group_not_login = view.findViewById(R.id.group_not_login);

        group_is_login = view.findViewById(R.id.group_is_login);


        mRefresh = view.findViewById(R.id.mRefresh);

        // EventBus throws if this object registers again without an unregister in between, so this
        // call must not move to a method that runs more than once per view.
        initRegist();

    }

    /**
     * Every clickable view routes to onClick, which picks the action by view id; pull-to-refresh
     * reruns fetchData, though initData disables it while logged out.
     */
    @Override
    protected void initListener() {

        ll_post.setOnClickListener(this);
        miv_userinfo.setOnClickListener(this);
        miv_shielding_people.setOnClickListener(this);
        ll_about_lookscore.setOnClickListener(this);
        ll_my_setting.setOnClickListener(this);
        ll_user_feedback.setOnClickListener(this);
        ll_concern.setOnClickListener(this);
        ll_fans.setOnClickListener(this);

        ll_qq_login.setOnClickListener(this);
        ll_wx_login.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        miv_my_referrals.setOnClickListener(this);
        miv_my_article.setOnClickListener(this);
        miv_apply_expert.setOnClickListener(this);
        miv_paid_order.setOnClickListener(this);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

    }

    /**
     * Resets the screen from local state only, without a network call: it rebuilds the grid with a
     * fresh adapter, hides the badge and the expert-only rows, and switches between the logged-in
     * and logged-out groups. The 参与 and 收到回复 dots come from cached user info, while the 帖子 dot
     * starts off because the rebuild clears it and only fetchData or a broadcast sets it.
     */
    @Override
    protected void initData() {

        initPersonalServiceGridView();


        // The badge starts hidden and is shown only once fetchData has read the user type.
        iv_zhuanjia_tag.setVisibility(View.GONE);

        miv_my_article.setVisibility(View.GONE);
        miv_apply_expert.setVisibility(View.GONE);
        miv_my_referrals.setVisibility(View.GONE);

        if (isLogined()) {
            mRefresh.setEnabled(true);

            tv_login.setVisibility(View.GONE);
            group_is_login.setVisibility(View.VISIBLE);
            group_not_login.setVisibility(View.GONE);
            iv_header.setVisibility(View.VISIBLE);

            // 红点显示或隐藏
            if (getUserInfo() != null && getUserInfo().isHasNewCommentTopic()) {
                // Positions 1 and 2 share one flag, so both dots always change together.
                personalServiceBeanLists.get(1).setShow_dot(true);
                personalServiceBeanLists.get(2).setShow_dot(true);
            } else {
                personalServiceBeanLists.get(1).setShow_dot(false);
                personalServiceBeanLists.get(2).setShow_dot(false);
            }


        } else {
            mRefresh.setEnabled(false);

            tv_login.setVisibility(View.VISIBLE);
            group_is_login.setVisibility(View.GONE);
            group_not_login.setVisibility(View.VISIBLE);
            iv_header.setVisibility(View.GONE);

            // Logged out, the counts are forced to 0 so numbers from an earlier session do not
            // stay on screen.
            tv_concern_num.setText("0");
            tv_fans_num.setText("0");
            tv_posts.setText("0");

            personalServiceBeanLists.get(1).setShow_dot(false);
            personalServiceBeanLists.get(2).setShow_dot(false);

        }

        // Needed because the dot flags were changed on the list after the adapter was built.
        serviceBeanCommonAdapter.notifyDataSetChanged();

    }

    /**
     * Applies status-bar styling against topView, so it only has an effect after initView has
     * found that view; the null check skips the call while the fragment has no activity.
     */
    public void setStatusBar() {
        if (getActivity() != null) {
            StatusBarUtil.setStatusBar(getActivity(), topView, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_center;
    }

    @Override
    protected void fetchData() {

        // Fetches only when a cid is stored. With an empty cid, a session still marked logged in
        // is ended through outLogin, so the screen is not left logged in with no user to load.
        if (!TextUtils.isEmpty(getCid())) {

            request(new UnifyResponse(getActivity()) {

                @Override
                protected void onRequestCompleted() {
                    // The spinner is stopped in both the completion and the error callback, so it
                    // stops whichever way the request ends.
                    super.onRequestCompleted();
                    mRefresh.setRefreshing(false);

                }

                @Override
                protected void onRequestError(Throwable e) {
                    super.onRequestError(e);
                    mRefresh.setRefreshing(false);
                }

                @Override
                protected void onRequestNext(ParserResponse response) {
                    if (response.isSuccessful()) {

                        Gson gson = new Gson();

                        // The model is parsed into UserInfo and stored with setUserInfo before
                        // anything is drawn, so later clicks and toUserDetails read this fresh
                        // copy.
                        UserInfo userInfo = gson.fromJson(response.getModel(), UserInfo.class);

                        setUserInfo(userInfo);


                        String headurl = userInfo.getUserHeadUrl();
                        GlideCircleImage transformation = new GlideCircleImage(getActivity());

                        // Memory and disk caching are both bypassed, so each fetch reloads the
                        // avatar from its URL even when the URL is unchanged; the default head
                        // image shows while loading and on failure.
                        Glide.with(getActivity()).load(headurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(transformation)
                                .placeholder(R.mipmap.ic_default_head)
                                .error(R.mipmap.ic_default_head).crossFade().into(iv_header);

                        //昵称
                        tv_nickname.setText(userInfo.getDisplayName());

                        // The count lines that follow append an empty string because setText with
                        // a bare int is read as a string resource id rather than as text.
                        tv_mood.setText(MyTextUtil.handleNull(userInfo.getSpecialWords()));

                        // 关注数
                        tv_concern_num.setText(userInfo.getAttentionsCount() + "");

                        // 粉丝数
                        tv_fans_num.setText(userInfo.getFansCount() + "");

                        // 帖子数量
                        tv_posts.setText(userInfo.getTopicPublishCount() + "");


                        // A webUserType of 0 hides the badge and any other value shows it, the
                        // same split toUserDetails uses to choose NewUserDetails or
                        // NewerExpertDetail.
                        if (userInfo.getWebUserType() == 0) {
                            // 控制普通用户和达人头像右下角标志
                            iv_zhuanjia_tag.setVisibility(View.GONE);
                        } else {
                            iv_zhuanjia_tag.setVisibility(View.VISIBLE);
                        }

                        // Rebuilding the list clears every dot to false, so the flags below are
                        // applied to a clean list and the 钱包 and 签到 entries stay without dots.
                        initPersonalServiceData();

                        if (userInfo.isHasNewPublishTopic()) {
                            personalServiceBeanLists.get(0).setShow_dot(true);
                        } else {
                            personalServiceBeanLists.get(0).setShow_dot(false);
                        }

                        if (userInfo.isHasNewCommentTopic()) {
                            personalServiceBeanLists.get(1).setShow_dot(true);
                            personalServiceBeanLists.get(2).setShow_dot(true);
                        } else {
                            personalServiceBeanLists.get(1).setShow_dot(false);
                            personalServiceBeanLists.get(2).setShow_dot(false);
                        }

                        // Redraws the grid with the dots just set.
                        serviceBeanCommonAdapter.notifyDataSetChanged();

                    } else {

                        // A failed reply shows the server's message and ends the local session, so
                        // a rejected cid logs the user out instead of leaving old data shown.
                        ToastUtil.getInstace(getActivity()).show(response.getMsg());

                        LoginManagerUtil.getInstance(getContext()).outLogin();

                    }
                }

            }, getRequestApi().requestUserInfo(getCid()));

        } else {
            if (isLogined()) {
                LoginManagerUtil.getInstance(getContext()).outLogin();
            }
        }

    }

    /**
     * Plain factory with no arguments.
     */
    public static MyCenterFragment newInstance() {
        MyCenterFragment fragment = new MyCenterFragment();
        return fragment;
    }

    /**
     * Three switches run in turn for every click. The first opens the expert application screen
     * for anyone. The second depends on login: logged in, it opens the matching screen; logged
     * out, only the profile, shielding, login and paid-order ids redirect to LoginActivity, and
     * the header, post, fan, follow, referral and article ids do nothing. The third opens about,
     * settings and feedback regardless of login.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.miv_apply_expert:
                startActivity(new Intent(getActivity(), ApplySpecialistActivity.class));
                break;
        }

        if (isLogined()) {
            switch (view.getId()) {
                case R.id.miv_userinfo:

                    if (isLogined()) {
                        Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                        // Returning from the profile screen lands in the REQUEST_CODE_USERINFO
                        // branch of onActivityResult.
                        startActivityForResult(intent, REQUEST_CODE_USERINFO);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                    }

                    break;
                case R.id.miv_shielding_people:

                    ShieldingPeopleActivity.start(getContext());

                    break;
                case R.id.iv_header:

                    // The int is the currentItem handed to the detail screen: header and posts use
                    // 0, fans 2, follows 3, and the grid's 参与 and 收到回复 entries use 1.
                    toUserDetails(0);

                    break;

                case R.id.ll_post:

                    toUserDetails(0);

                    break;
                case R.id.ll_fans:

                    toUserDetails(2);

                    break;
                case R.id.ll_concern:

                    toUserDetails(3);

                    break;

                case R.id.miv_my_referrals:

                    // Both referral and article rows open NewerExpertDetail at item 0 for the
                    // current cid, without the user-type check that toUserDetails makes.
                    NewerExpertDetail.start(getContext(), 0, getUserInfo().getCid(), 0);

                    break;
                case R.id.miv_my_article:

                    NewerExpertDetail.start(getContext(), 0, getUserInfo().getCid(), 0);

                    break;
                case R.id.miv_paid_order:

                    // 我的被订单
                    Intent intent = new Intent(getActivity(), MyRecommendPayOrder.class);
                    // Uses the user-info request code, so coming back runs the same branch as the
                    // profile screen.
                    startActivityForResult(intent, REQUEST_CODE_USERINFO);

                    break;
            }

        } else {

            switch (view.getId()) {
                case R.id.miv_shielding_people:
                case R.id.miv_userinfo:
                case R.id.ll_login:
                case R.id.tv_login:

                    // Each redirect uses REQUEST_CODE_LOGIN, so returning from LoginActivity
                    // reloads the screen whatever the result.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN);

                    break;

                case R.id.miv_paid_order:

                    // 我的被订单
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent1, REQUEST_CODE_LOGIN);
                    break;
            }
        }


        switch (view.getId()) {
            case R.id.ll_about_lookscore:

                AboutKanbfActivity.Companion.start(getContext());

                break;
            case R.id.ll_my_setting:

                NewSettingActivity.Companion.start(getContext());

                break;
            case R.id.ll_user_feedback:

                NewUserFeedBackActivity.Companion.start(getContext());

                break;

        }

    }


    /**
     * Opens the current user's detail screen at the given item: NewUserDetails for webUserType 0,
     * NewerExpertDetail otherwise, both with the cached cid. With no cached user info it returns
     * without opening anything.
     */
    private void toUserDetails(int currentItem) {
        if (getUserInfo() == null) {
            return;
        }
        if (getUserInfo().getWebUserType() == 0) {

            NewUserDetails.start(getContext(), currentItem, getUserInfo().getCid(), 0);

        } else {

            NewerExpertDetail.start(getContext(), currentItem, getUserInfo().getCid(), 0);

        }
    }

    /**
     * REQUEST_CODE_LOGIN reloads everything and broadcasts USERHEADURL without looking at the
     * result code, so even a cancelled login redraws from the current state. For
     * REQUEST_CODE_USERINFO, a result code equal to 10001 refetches from the server; any other
     * result code reaches the second test, which compares requestCode and so holds in this case,
     * and only initData runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                initData();
                fetchData();
                sendBroadcast();
                break;
            case REQUEST_CODE_USERINFO:
                if (resultCode == REQUEST_CODE_LOGIN) {
                    fetchData();
                } else if (requestCode == REQUEST_CODE_USERINFO) {
                    initData();
                }
                break;

        }
    }

    /**
     * Sent after each login-related reload, as a plain broadcast with the USERHEADURL action and
     * nothing else.
     */
    private void sendBroadcast() {
        Intent intent = new Intent(USERHEADURL);
        getContext().sendBroadcast(intent);
    }

    /**
     * Listens for the three actions through a context-registered receiver and subscribes this
     * fragment to EventBus so updateUserInfo gets messages.
     */
    private void initRegist() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(OUT_LOGIN);
        intentFilter.addAction(LOGIN_SUCCESS);
        intentFilter.addAction(UPDATE_READ_MSG);
        getContext().registerReceiver(broadcastReceiver, intentFilter);

        EventBus.getDefault().register(this);

    }


    /**
     * Delivered on the main thread, so fetchData can touch views directly; only message type 103
     * triggers a refetch and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventBusMsgType eventBusMsgType) {

        if (eventBusMsgType.getMsgType() == 103) {

            fetchData();
        }


    }

    /**
     * Undoes both registrations from initRegist. Context.unregisterReceiver throws if the receiver
     * is not registered, so this relies on initRegist having run for this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getContext().unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Each return to the screen first redraws from local state, then refreshes from the server, so
     * cached values show until the reply arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
        fetchData();
    }


    /**
     * 初始化数据
     */
    private void initPersonalServiceData() {
        // Clearing before adding keeps the same five entries, whether this is the first build or a
        // rebuild.
        personalServiceBeanLists.clear();
        // Titles double as click keys in the adapter, and positions 0 to 2 are the ones that carry
        // dots; any change here has to keep both in step.
        personalServiceBeanLists.add(new PersonalServiceBean(R.mipmap.personal_post, "帖子", false));
        personalServiceBeanLists.add(new PersonalServiceBean(R.mipmap.personal_participate, "参与", false));
        personalServiceBeanLists.add(new PersonalServiceBean(R.mipmap.personal_reply, "收到回复", false));
        personalServiceBeanLists.add(new PersonalServiceBean(R.mipmap.personal_wallet, "钱包", false));
        personalServiceBeanLists.add(new PersonalServiceBean(R.mipmap.personal_signin, "签到", false));
    }


    /**
     * 我的服务能力
     */
    private void initPersonalServiceGridView() {

        // Builds the list and a new adapter and attaches it to the grid; because initData calls
        // this each time, every onResume and login change replaces the adapter.
        initPersonalServiceData();
        serviceBeanCommonAdapter = new CommonAdapter<PersonalServiceBean>(getActivity(), personalServiceBeanLists, R.layout.layout_personal_service_item) {

            @Override
            public void convert(ViewHolder holder, final PersonalServiceBean item, int position) {

                // Views are looked up on every bind, and the dot is set from show_dot on each
                // call, so a recycled cell never keeps a dot from another entry.
                ImageView img = (ImageView) holder.getConvertView().findViewById(R.id.img);
                TextView title = (TextView) holder.getConvertView().findViewById(R.id.title);
                ImageView iv_red_dot = (ImageView) holder.getConvertView().findViewById(R.id.iv_red_dot);
                LinearLayout iteml_ayout = (LinearLayout) holder.getConvertView().findViewById(R.id.item_layout);

                if (item.isShow_dot()) {
                    iv_red_dot.setVisibility(View.VISIBLE);
                } else {
                    iv_red_dot.setVisibility(View.GONE);
                }


                // setBackground exists only from API 16 (JELLY_BEAN); older devices use the
                // deprecated setBackgroundDrawable for the same effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    img.setBackground(getResources().getDrawable(item.getImgRes()));

                } else {
                    img.setBackgroundDrawable(getResources().getDrawable(item.getImgRes()));
                }
                title.setText(item.getTitle());

                // A new listener is set on each bind and picks its action by the item's title, so
                // behavior follows the text rather than the position. Each entry that needs a
                // login falls back to LoginActivity with REQUEST_CODE_LOGIN.
                iteml_ayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if ("钱包".equals(item.getTitle())) {


                            if (isLogined()) {
                                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                            }

                        } else if ("签到".equals(item.getTitle())) {

                            if (isLogined()) {
                                Intent intent = new Intent(getActivity(), UserPerIntegralTask.class);
                                // Sign-in also uses REQUEST_CODE_LOGIN, so returning from it
                                // reloads everything and broadcasts USERHEADURL.
                                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                            }

                        } else if ("帖子".equals(item.getTitle())) {

                            if (isLogined()) {
                                toUserDetails(0);
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                            }

                        } else if ("参与".equals(item.getTitle()) || "收到回复".equals(item.getTitle())) {

                            if (isLogined()) {
                                // Both entries open item 1 of the detail screen.
                                toUserDetails(1);
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                            }

                        } else if ("资料库".equals(item.getTitle())) {

                            // Opens without a login check.
                            DataBaseMainActivity.Companion.start(getContext());

                        } else if ("写文章".equals(item.getTitle())) {

                            if (isLogined()) {
                                Intent intent = new Intent(getActivity(), IssueArticleActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                            }

                        } else if ("发推介".equals(item.getTitle())) {

                            if (isLogined()) {

                                IssueRecommendActivity.start(getContext());

                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                            }

                        }

                    }
                });
            }
        };
        grid_view.setAdapter(serviceBeanCommonAdapter);
        serviceBeanCommonAdapter.notifyDataSetChanged();
    }


    /**
     * Handles the three registered actions: both login changes run the full reload and
     * rebroadcast, while UPDATE_READ_MSG only toggles dots. In that case type 1 drives position 0
     * and type 2 drives positions 1 and 2; other types change nothing but still redraw. For
     * example, type 2 with model "false" turns the 参与 and 收到回复 dots off.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without an intent there is no action to match, so nothing is done.
            if (intent == null) return;

            if (intent.getAction().equals(OUT_LOGIN)) {
                initData();
                fetchData();
                sendBroadcast();
            } else if (intent.getAction().equals(LOGIN_SUCCESS)) {

                LogUtil.getLogger().e("登录成功");

                initData();
                fetchData();
                sendBroadcast();
            } else if (intent.getAction().equals(UPDATE_READ_MSG)) {

                int type = intent.getIntExtra("type", 0);
                // "model" is the server's answer as text: "false" when nothing new is left; a
                // missing one shows the dot.
                boolean model = !"false".equals(intent.getStringExtra("model"));

                if (type == 1) {
                    if (model) {
                        personalServiceBeanLists.get(0).setShow_dot(true);
                    } else {
                        personalServiceBeanLists.get(0).setShow_dot(false);
                    }
                } else if (type == 2) {

                    if (model) {
                        personalServiceBeanLists.get(1).setShow_dot(true);
                        personalServiceBeanLists.get(2).setShow_dot(true);
                    } else {
                        personalServiceBeanLists.get(1).setShow_dot(false);
                        personalServiceBeanLists.get(2).setShow_dot(false);
                    }
                }
                // Runs for every UPDATE_READ_MSG, whichever branch was taken.
                serviceBeanCommonAdapter.notifyDataSetChanged();
            }

        }
    };


}
