/*
 * Builds the home screen from several independent server requests: a banner carousel, a growing
 * news list, horizontally paged hot-match cards, and one recommended topic card. onViewCreated
 * shows a loading dialog, then starts the banner request, the news request and the topic request.
 * The news response triggers the hot-match request, and that response triggers the
 * recommend-switch request. That last callback ends the pull-to-refresh animation and dismisses
 * the dialog. Both refresh paths repeat the same three starting calls. The match list is shared by
 * the request callback, the card adapter, the minute timer and a broadcast receiver that patches
 * live scores into it in place.
 */
package com.velverio.zqzj.module.newhome.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.toolsfinal.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.refresh.SmartRefreshLayout;
import com.library.refresh.api.RefreshLayout;
import com.library.refresh.listener.OnRefreshListener;
import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.config.EventBusMsgType;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.home.banner.bean.BannerDataBean;
import com.velverio.zqzj.module.home.home_page.HotInfoBean;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.module.mycenter.activity.UserDetailsActivity;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.module.newcircle.activities.NewAllSpecialActivity;
import com.velverio.zqzj.module.newcircle.activities.NewCircleActivity;
import com.velverio.zqzj.module.newcircle.childfrags.CircleAdapter;
import com.velverio.zqzj.module.newcircle.childfrags.NewSpecialFragment;
import com.velverio.zqzj.module.newhome.NewHomeActivity;
import com.velverio.zqzj.module.newhome.adapter.ArticleAdapter;
import com.velverio.zqzj.module.newhome.adapter.ExpertCircleAdapter;
import com.velverio.zqzj.module.newhome.adapter.ExpertRecommendAdapter;
import com.velverio.zqzj.module.newhome.model.ExpertRecommend;
import com.velverio.zqzj.module.newhome.model.IndexNewsBean;
import com.velverio.zqzj.module.newhome.model.MatchScore;
import com.velverio.zqzj.module.newhome.model.NowMatch;
import com.velverio.zqzj.module.newhome.model.ProgressBarEvent;
import com.velverio.zqzj.module.newhome.view.stacklayout.CardConfig;
import com.velverio.zqzj.module.newmatch.activity.NewFocusMatchActivity;
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.NewerExpertDetail;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.NOMoveStaggeredGridLayoutManager;
import com.velverio.zqzj.util.adapter.HomeTeamAdapter;
import com.velverio.zqzj.view.BannerView;
import com.velverio.zqzj.view.CustomRoundAngleImageView;
import com.velverio.zqzj.view.LinePagerIndicatorDecoration;
import com.velverio.zqzj.view.dialog.LoadingDialog;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomepageMainFragment extends BaseFragment {

    @BindView(R.id.bannerView)
    BannerView bannerView;

    @BindView(R.id.tv_experts_recommend)
    TextView tv_experts_recommend;

    @BindView(R.id.tv_popular_recommendation)
    TextView tv_popular_recommendation;

    @BindView(R.id.more_news)
    TextView tv_more_news;

    @BindView(R.id.rl_popular_recommendation)
    RelativeLayout rl_popular_recommendation;

    @BindView(R.id.rl_expert)
    RelativeLayout rl_expert;

    @BindView(R.id.rv_popular_recommendation)
    RecyclerView rv_popular_recommendation;

    @BindView(R.id.rv_article)
    RecyclerView rv_article;

    @BindView(R.id.btn_one_more)
    Button btn_one_more;

    /**
     * The list has no layout manager or adapter until setHotMatchAdapter runs, which happens only
     * after a successful match response with at least one match.
     */
    @BindView(R.id.home_team_recycle)
    RecyclerView home_team_recycle;//首页热门比赛

    /**
     * Shown instead of view_springView by netWorkeError. The two views are always switched
     * together, so exactly one of them is visible.
     */
    @BindView(R.id.load_error_layout)
    LinearLayout load_error_layout;
    @BindView(R.id.view_springView)
    SmartRefreshLayout view_springView;

    @BindView(R.id.nl_expert)
    NestedScrollView nl_expert;

    @BindView(R.id.gv_expert_recommend)
    GridView gv_expert_recommend;

    @BindView(R.id.topView)
    View topView;


    private View view;

    /**
     * Refilled only when a banner response carries a non-empty BannerList. The banner click
     * handler indexes this list by the clicked position, so its order must match the data given to
     * bannerView.
     */
    private List<BannerDataBean> bannerDataList = new ArrayList<>();

    /**
     * The same list instance is handed to homeTeamAdapter, read by the match click handler and
     * patched by receiveHotScore. It is cleared and refilled in place rather than replaced.
     * caseFagment uses an empty list as its signal to query matches again.
     */
    private List<MatchScore> matchScores = new ArrayList<>();

    private List<ExpertRecommend> expertRecommendList = new ArrayList<>();

    private ExpertRecommendAdapter expertRecommendAdapter;

    private ArticleAdapter articleAdapter;

    private ExpertCircleAdapter expertCircleAdapter;

    private HomeTeamAdapter homeTeamAdapter;

    /**
     * Kept so the next rebuild in setHotMatchAdapter can remove the old indicator before adding a
     * new one. Without it, each refresh would stack another indicator on the list.
     */
    private LinePagerIndicatorDecoration indicatorDecoration;

    private ProgressBarEvent progressBarEvent = new ProgressBarEvent();

    /**
     * Accumulates news across responses; initInterface empties it before the first request of a
     * refresh.
     */
    private List<HotInfoBean> hotInfoBeanList = new ArrayList<>();
    /**
     * Counts items received so far, not pages. It starts at 0, and a response of 5 articles moves
     * it to 5. Only initInterface resets it, and only that call passes it to the request.
     */
    private int mCurrentPage = 0;

    private Context context;
    /**
     * The one repeating timer that drives the match clock. doTimer replaces it and onDestroy
     * cancels it.
     */
    private Timer timers;

    private LoadingDialog mLoadingDialog;
    public static final String to_my_center = "to_my_center";
    public static final String more_news = "more_news";
    public static final String more_experts_recommend = "more_experts_recommend";

    /**
     * Its refresh callback repeats the same three calls as the pull-to-refresh listener in
     * onViewCreated.
     */
    public SimpleHeader header = new SimpleHeader() {
        @Override
        public void onRefresh() {
            // initInterface starts the news, then hot match, then switch chain. Only the end of
            // that chain stops the refresh animation.
            initBannerData();
            initInterface();
            loadData("1");
        }

    };

    private IndexNewsBean indexNewsBean;
    @BindView(R.id.ly_img)
    LinearLayout ly_img;
    @BindView(R.id.ly_go_detail)
    LinearLayout ly_go_detail;
    @BindView(R.id.ly_topic_recommend)
    LinearLayout ly_topic_recommend;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_Username)
    TextView tv_Username;
    @BindView(R.id.tv_Time)
    TextView tv_Time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_CircleName)
    TextView tv_CircleName;
    @BindView(R.id.tv_Focus)
    TextView tv_Focus;
    @BindView(R.id.tv_CommentCount)
    TextView tv_CommentCount;
    @BindView(R.id.tv_DianZanCount)
    TextView tv_DianZanCount;
    @BindView(R.id.tv_LookCount)
    TextView tv_LookCount;

    @BindView(R.id.img_topic_1)
    CustomRoundAngleImageView img_topic_1;
    @BindView(R.id.img_topic_2)
    CustomRoundAngleImageView img_topic_2;
    @BindView(R.id.img_topic_3)
    CustomRoundAngleImageView img_topic_3;
    @BindView(R.id.img_topic_4)
    CustomRoundAngleImageView img_topic_4;
    @BindView(R.id.more_topic)
    TextView more_topic;

    /**
     * Takes no arguments and sets no Bundle; all content is fetched after the view is created.
     */
    public static NewHomepageMainFragment newInstance() {
        NewHomepageMainFragment newsFragment = new NewHomepageMainFragment();
        return newsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This context is used by the request callbacks and click handlers, and by onDestroy to
        // unregister the receiver.
        context = getContext();
        view = inflater.inflate(R.layout.fragment_new_homepage_main, null);
        // Must follow inflate; it fills every @BindView field from this view tree.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //显示预加载框
        mLoadingDialog = new LoadingDialog(getActivity(), "");
        // The dialog is dismissed only at the end of isHideRecommend's callback, the last link in
        // the news, hot match and switch chain.
        mLoadingDialog.show();

        //初始化适配器
        setAdapter();
        // The adapters are created just above, before any request is sent, because the response
        // callbacks call setData and setNewData on them without null checks.
        setOnClick();
        initBannerData();
        initInterface();
        loadData("1");
        // Each nested list gives up focus in touch mode so it does not take focus away from the
        // outer scrolling container when its data arrives.
        rv_popular_recommendation.setFocusableInTouchMode(false);
        rv_popular_recommendation.requestFocus();
        rv_article.setFocusableInTouchMode(false);
        rv_article.requestFocus();
        home_team_recycle.setFocusableInTouchMode(false);
        home_team_recycle.requestFocus();

        gv_expert_recommend.setFocusableInTouchMode(false);
        gv_expert_recommend.requestFocus();

        view_springView.setHeaderHeight(60);
        // A pull-down repeats the initial three requests. finishRefresh in isHideRecommend ends
        // the animation.
        view_springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initBannerData();
                initInterface();
                loadData("1");
            }
        });
    }

    /**
     * 注册热门比赛更新广播
     */
    private void initRegist() {
        // Runs on every initInterface call, so each refresh registers receiveHotScore again with
        // the same two actions.
        IntentFilter filter = new IntentFilter();
        //监听过来的热门比赛
        filter.addAction("action_update_hot_match");
        // This action is delivered to receiveHotScore, but onReceive acts only on
        // action_update_hot_match, so these broadcasts reach it and are ignored.
        filter.addAction("USERHEADURL");
        getContext().registerReceiver(receiveHotScore, filter);
    }

    /**
     * Queries matches again only when none are held. When the list has entries the button does
     * nothing. Any exception thrown while sending the request is printed and swallowed.
     */
    public void caseFagment() {
        if (matchScores.size() == 0) {
            try {
                queryHotMatch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setOnClick() {
        bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // A banner whose LinkUrl is empty is not clickable. Otherwise LinkUrl is passed on
                // as the ArticleId extra for the detail screen.
                if (StringUtils.isEmpty(bannerDataList.get(position).LinkUrl)) {
                    return;
                }
                Intent intent = new Intent(getContext(),HotInfoDetailActivity.class);
                intent.putExtra("ArticleId",bannerDataList.get(position).LinkUrl);
                startActivity(intent);

            }
        });
        //推荐专家点击事件
        tv_popular_recommendation.setOnClickListener(v -> {
            // The fragment starts nothing itself. It only posts this message for an EventBus
            // subscriber that handles this message type.
            EventBusMsgType msgType = new EventBusMsgType(104);
            msgType.setObject(105);
            EventBus.getDefault().post(msgType);
        });
        //全部新闻点击事件
        tv_more_news.setOnClickListener(v -> {
            context.startActivity(new Intent(context, NewFocusMatchActivity.class));
        });
        //看一波点击事件
        btn_one_more.setOnClickListener(v -> {
            // The same entry point as the outer refresh logic, so it shares the empty-list rule of
            // caseFagment.
            caseFagment();
        });

        // Opens the full expert list screen, using the fragment's own startActivity rather than
        // the cached context.
        tv_experts_recommend.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), NewAllSpecialActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Only the banner request calls this; the other requests never switch to the error layout.
     */
    private void netWorkeError() {
        view_springView.setVisibility(View.GONE);
        load_error_layout.setVisibility(View.VISIBLE);
    }

    private void netWorkeGood() {
        view_springView.setVisibility(View.VISIBLE);
        load_error_layout.setVisibility(View.GONE);
    }

    /**
     * Public hooks that let the host control banner autoplay; nothing in this fragment calls them.
     */
    public void bannerViewStart() {
        bannerView.start();
    }

    public void bannerViewStop() {
        bannerView.stop();
    }

    /**
     * On a request error, the error layout is shown. On success, the banner is shown and rebuilt
     * from BannerList. A response that is not successful hides the banner but keeps the old
     * bannerDataList.
     */
    public void initBannerData() {
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestError(Throwable e) {
                // The error layout is shown before the base class handles the error, so the switch
                // happens even if the base handler shows a message or rethrows.
                netWorkeError();
                super.onRequestError(e);
            }

            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {

                    LogUtil.getLogger().e("banner" + response.getBody());
                    // The content layout comes back on any successful response, even one whose
                    // model is empty.
                    netWorkeGood();
                    bannerView.setVisibility(View.VISIBLE);
                    try {
                        String model = response.getModel();
                        // An empty model or a missing or empty BannerList returns early, leaving
                        // the previous banners on screen.
                        if (TextUtils.isEmpty(model)) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(model);
                        JSONArray bannerList = jsonObject.has("BannerList") ? jsonObject.getJSONArray("BannerList") : null;
                        if (bannerList == null || bannerList.length() == 0) {
                            return;
                        }
                        // The list is cleared only after a non-empty array is confirmed. A refresh
                        // that returns 3 banners replaces the old set with exactly those 3, while
                        // one that returns none keeps the old set.
                        bannerDataList.clear();
                        for (int i = 0; i < bannerList.length(); i++) {
                            Gson gson = new Gson();
                            BannerDataBean bannerDataBean = gson.fromJson(bannerList.get(i).toString(), BannerDataBean.class);
                            bannerDataList.add(bannerDataBean);
                        }
                        // Passes the field itself, so bannerView and the click handler see the
                        // same list.
                        startBannerPlay(bannerDataList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }
        }, getRequestApi().banner(String.valueOf(30)));
    }

    /**
     * Stopped and then started so autoplay restarts over the new image set.
     */
    private void startBannerPlay(List<BannerDataBean> bannerDataBeanList) {
        bannerView.setImageData(bannerDataBeanList);
        bannerView.stop();
        bannerView.start();
    }

    /**
     * 初始化接口
     */
    private void initInterface() {
        // Resetting both the list and the offset before the first request makes a refresh replace
        // the news instead of appending to it.
        hotInfoBeanList.clear();
        mCurrentPage = 0;
        queryIndexNews(2, mCurrentPage);
        initRegist();
    }

    private void queryIndexRecommend() {
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    LogUtil.getLogger().e("expertRecommendAdapter：" + response.getModel());
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ExpertRecommend>>() {
                    }.getType();
                    expertRecommendList = gson.fromJson(response.getModel(), type);
                    expertRecommendAdapter.setData(expertRecommendList);
                }
            }
        }, getRequestApi().queryIndexRecommend());
    }

    private void queryRecommendSpecial() {
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    final Type type = new TypeToken<List<NewSpecialFragment.RecSpeBean>>() {
                    }.getType();
                    List<NewSpecialFragment.RecSpeBean> list = gson.fromJson(response.getModel(), type);
                    expertCircleAdapter.setData(list);
                }
            }
        }, getRequestApi().QueryRecommendSpecial("4"));
    }

    /**
     * 获取新闻
     * 请求热门新闻
     */
    private void queryIndexNews(int category, int pageIndex) {

        // Requests 5 items of category 2 from the given offset and appends them. setNewData
        // receives the same accumulated list each time, so the adapter always shows the whole
        // list.
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    List<HotInfoBean> articleQueryList = MyJsonUtil.parseSingleBeanList(response.getModel(), "ArticleQueryList", HotInfoBean.class);
                    if (articleQueryList != null) {
                        // With an offset of 0 and a response of 5 articles, mCurrentPage becomes 5
                        // and the list holds 5 items.
                        mCurrentPage = mCurrentPage + articleQueryList.size();
                        hotInfoBeanList.addAll(articleQueryList);
                        articleAdapter.setNewData(hotInfoBeanList);
                    }
                } else {
                    // A failed response only shows its message; the list keeps whatever it already
                    // had.
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.getMsg()));
                }
                // Called whether or not the news succeeded, so the chain continues to the hot
                // matches and the switch request on both outcomes.
                queryHotMatch();
            }
        }, getRequestApi().hot(category, pageIndex, 5));


    }

    /**
     * Parses MatchList into matchScores. A non-empty result rebuilds the card list, and an empty
     * or failed result hides it. isHideRecommend is always called afterwards, so the refresh and
     * dialog are closed even when matches fail.
     */
    private void queryHotMatch() {
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                LogUtil.getLogger().longStr("首页热门比赛返回data==>" + response.getModel());
                if (response.isSuccessful()) {
                    try {
                        // A JSONException here or at MatchList is thrown before the clear below,
                        // so a malformed response leaves the previous matches in place.
                        JSONObject jsonObject = new JSONObject(response.getModel());
                        Gson gson = new Gson();
                        JSONArray matchs = jsonObject.getJSONArray("MatchList");
                        String body = matchs.toString();
                        Type type = new TypeToken<ArrayList<MatchScore>>() {
                        }.getType();
                        ArrayList<MatchScore> homeTeamBeans = gson.fromJson(body, type);
                        if (matchScores == null) {
                            matchScores = new ArrayList<>();
                        }
                        // Cleared in place so the adapter and receiver keep pointing at the same
                        // list.
                        matchScores.clear();
                        // An empty array leaves matchScores empty and hides the cards. caseFagment
                        // will then query again when its button is tapped.
                        if (homeTeamBeans.size() > 0) {
                            matchScores.addAll(homeTeamBeans);
                            setHotMatchAdapter();
                        } else {
                            home_team_recycle.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed response hides the cards but does not clear matchScores.
                    home_team_recycle.setVisibility(View.GONE);
                }

                //检测专家推荐开关状态
                isHideRecommend();

            }
        }, getRequestApi().QueryHomeHotMatch());
    }

    /**
     * Rebuilds the layout manager and adapter from scratch on every successful non-empty response.
     * It then replaces the indicator, binds the click handler and restarts the minute timer.
     */
    private void setHotMatchAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_team_recycle.setLayoutManager(layoutManager);
        homeTeamAdapter = new HomeTeamAdapter(context);
        home_team_recycle.setAdapter(homeTeamAdapter);
        home_team_recycle.setVisibility(View.VISIBLE);

        // Snapping makes each swipe settle on exactly one match card. Attached once: a second
        // helper on the same list (a refresh) would throw.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        if (home_team_recycle.getOnFlingListener() == null) {
            pagerSnapHelper.attachToRecyclerView(home_team_recycle);
        }
        // The old indicator is removed first so only one is drawn after a refresh.
        if (indicatorDecoration != null) {
            home_team_recycle.removeItemDecoration(indicatorDecoration);
        }
        indicatorDecoration = new LinePagerIndicatorDecoration();
        home_team_recycle.addItemDecoration(indicatorDecoration);
        // The adapter is given the shared list, so score patches from receiveHotScore appear after
        // notifyDataSetChanged without handing the list over again.
        homeTeamAdapter.setHomeTeamBeans(matchScores);
        CardConfig.initConfig(getActivity());//卡牌式滑动热门比赛
        homeTeamAdapter.setiMatchClick(new HomeTeamAdapter.IMatchClick() {
            @Override
            public void onClick(int position) {
                // The selected match id goes through shared preferences under nowMatchId, not as
                // an intent extra. The intent carries no extras. apply updates the in-memory value
                // before the activity starts.
                SharedPreferences.Editor editor = DataCacheUtil.getInstace(context).getSPF().edit();
                editor.putString("nowMatchId", matchScores.get(position).MatchId);
                editor.apply();
                Intent intent = new Intent(context, NewMatchDetailsActivity.class);
                context.startActivity(intent);
            }
        });
        // Started only once cards exist, so the timer never ticks over an empty card list from
        // this path.
        doTimer();
    }

    /**
     * Builds both vertical single-column lists with nested scrolling turned off so that the outer
     * scrolling container moves them. The circle adapter goes on the grid.
     */
    private void setAdapter() {
        NOMoveStaggeredGridLayoutManager layoutManager = new NOMoveStaggeredGridLayoutManager(1, NOMoveStaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        rv_popular_recommendation.setLayoutManager(layoutManager);
        rv_popular_recommendation.setHasFixedSize(true);
        // With nested scrolling off, a fling on the article list scrolls the page instead of the
        // list itself.
        rv_popular_recommendation.setNestedScrollingEnabled(false);
        expertRecommendAdapter = new ExpertRecommendAdapter(getContext());
        rv_popular_recommendation.setAdapter(expertRecommendAdapter);

        NOMoveStaggeredGridLayoutManager layoutManager1 = new NOMoveStaggeredGridLayoutManager(1, NOMoveStaggeredGridLayoutManager.VERTICAL);
        layoutManager1.setAutoMeasureEnabled(true);
        rv_article.setLayoutManager(layoutManager1);
        rv_article.setHasFixedSize(true);
        rv_article.setNestedScrollingEnabled(false);
        articleAdapter = new ArticleAdapter();
        rv_article.setAdapter(articleAdapter);

        expertCircleAdapter = new ExpertCircleAdapter(context);
        gv_expert_recommend.setAdapter(expertCircleAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void doTimer() {
        // One ticking timer: a refresh replaces the one before it.
        if (timers != null) {
            // Cancelling also discards the old timer's pending task, so only the new one updates
            // the adapter.
            timers.cancel();
        }
        timers = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, and adapter changes must happen
                // on the UI thread, so the work is posted there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (homeTeamAdapter != null) {
                            homeTeamAdapter.setMatchTime();
                        }
                    }
                });
            }
        };
        // The delay of 0 gives one immediate tick, and 60000 ms gives one tick per minute after
        // that.
        timers.schedule(tt, 0, 60000);
    }

    /**
     * Stops the timer and unregisters the receiver with the context cached in onCreateView, the
     * same context used to register it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timers != null) {
            timers.cancel();
        }
        // A single unregister call, while initRegist can run once per refresh.
        context.unregisterReceiver(receiveHotScore);
    }

    /**
     * Accepts only hot-match updates whose Category is 5 and that carry a Models object. It copies
     * the score, state and home-or-guest fields onto each loaded match with the same MatchId, then
     * redraws the cards.
     */
    private BroadcastReceiver receiveHotScore = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Any other action, including USERHEADURL, falls through without effect.
            if (intent.getAction().equals("action_update_hot_match")) {
                String data = intent.getStringExtra("data");
                // Updates that arrive before the first match list loads are dropped, not queued.
                if (matchScores != null && matchScores.size() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Other categories are parsed but change nothing.
                        if (jsonObject.getInt("Category") == 5) {
                            Gson gson = new Gson();
                            JSONObject models = jsonObject.getJSONObject("Models");
                            NowMatch.Models model = gson.fromJson(models.toString(), new TypeToken<NowMatch.Models>() {
                            }.getType());
                            for (int i = 0; i < matchScores.size(); i++) {
                                // The loop does not stop at the first hit, so every entry sharing
                                // the MatchId is updated.
                                if (matchScores.get(i).MatchId.equals(model.MatchId)) {
                                    matchScores.get(i).setHomeTeamScore(model.HomeTeamScore);
                                    matchScores.get(i).setGuestTeamScore(model.GuestTeamScore);
                                    matchScores.get(i).setMatchState(model.MatchState);
                                    matchScores.get(i).setHomeOrGuest(model.HomeOrGuest);
                                }
                            }
                            // Called even when no MatchId matched; it only redraws.
                            homeTeamAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * The last request of the refresh chain. Whatever its outcome, its callback stops the
     * pull-to-refresh animation and dismisses the loading dialog.
     */
    private void isHideRecommend() {
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse response) {

                if (response.isSuccessful()) {
                    LogUtil.getLogger().e("状态开关" + response.getBody());
                    try {
                        JSONObject jsonObject = new JSONObject(response.getModel());
                        LogUtil.getLogger().e("configvalue:" + jsonObject.getBoolean("ConfigValue"));
                        jsonObject.getBoolean("ConfigValue");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on both success and failure, ending the animation started by either refresh
                // path or the header.
                view_springView.finishRefresh();
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    // Dismissing a dialog after its activity is destroyed can throw because its
                    // window is gone, so dismissal is skipped in that case.
                    if (!getActivity().isDestroyed()) {
                        mLoadingDialog.dismiss();
                    }
                }
            }
        }, getRequestApi().isHideRecommend());
    }

    /**
     * Fills the topic card from one topic and attaches new click handlers. Each handler captures
     * this bean, so a later call replaces them and they act on the newest topic.
     */
    private void initTopRecommend(CircleAdapter.CircleBean circleBean) {
        ly_topic_recommend.setVisibility(View.VISIBLE);
        showImg(circleBean.getListImgUrl());
        GlideLoader.loadURL(getContext(), circleBean.getUserHeadUrl(), R.mipmap.ic_default_head, iv_head);
        tv_Username.setText(circleBean.getUserDisName());
        // The timestamp string is read as epoch milliseconds and shown as month-day hour:minute in
        // the device's default time zone.
        SimpleDateFormat sdfLocalTime = new SimpleDateFormat("MM-dd HH:mm");
        tv_Time.setText(sdfLocalTime.format(Long.valueOf(circleBean.getTimeStamp())));
        tv_title.setText(circleBean.getTopicTitle());
        tv_content.setText(circleBean.getTopicContent());
        tv_CircleName.setText(circleBean.getCircleName());
        tv_CommentCount.setText(String.valueOf(circleBean.getCommentCount()));
        tv_DianZanCount.setText(String.valueOf(circleBean.getThumbupCount()));
        tv_LookCount.setText(String.valueOf(circleBean.getReadCount()));

        // The selected state stands for "following". Focus later flips it from the server's
        // answer.
        tv_Focus.setSelected(circleBean.getIsAttended());

        tv_Focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login instead of following.
                if (!isLogined()) {
                    LoginActivity.start(context);
                } else {
                    Focus(circleBean.getUserCid());
                }
            }
        });

        tv_CircleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewCircleActivity.Companion.start(context, String.valueOf(circleBean.getCircleId()), circleBean.getCircleName());
            }
        });
        
        // The thumb-up state is set from the bean on each fill, so a reloaded topic shows the
        // server's current state.
        if (circleBean.getIsThumbuped()) {
            tv_DianZanCount.setSelected(true);
        } else {
            tv_DianZanCount.setSelected(false);
        }

        tv_DianZanCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users still send the like request, with an empty id as the creator
                // id.
                if (isLogined()) {
                    DianZan(circleBean, getCid());
                } else {
                    DianZan(circleBean, "");
                }

            }
        });


        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping one's own avatar does nothing. A WebUserType of 0 opens the user page,
                // and any other value opens the expert page.
                if (!TextUtils.equals(circleBean.getUserCid(), getCid())) {
                    if (circleBean.getWebUserType() == 0) {
                        UserDetailsActivity.start(context, 0, circleBean.getUserCid());
                    } else {
                        NewerExpertDetail.start(context, 0, circleBean.getUserCid(), 1);
                    }
                }
            }
        });


        ly_go_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NNewTopicDetailsActivity.class);
                intent.putExtra("topicId", circleBean.getId());
                // Request code 1001 makes onActivityResult reload the topic card on return.
                startActivityForResult(intent, 1001);
            }
        });

        // Casts the host to NewHomeActivity, so this handler requires that activity as host.
        more_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((NewHomeActivity)getActivity()).goCircle();

            }
        });


    }

    /**
     * The server toggles following. A model of "true" or "false" reports the new state, and any
     * other value leaves the button unchanged.
     */
    public void Focus(String CreateCid) {
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    // Compared as strings, so only the exact texts "true" and "false" change the
                    // button.
                    if (TextUtils.equals(response.getModel(), "true")) {
                        tv_Focus.setSelected(true);
                        ToastUtil.getInstace(context).show("关注成功！");
                    } else if (TextUtils.equals(response.getModel(), "false")) {
                        tv_Focus.setSelected(false);
                        ToastUtil.getInstace(context).show("取消关注成功！");
                    }
                }
            }
        }, getRequestApi().Focus(CreateCid, getCid()));
    }

    /**
     * Sends a like for the topic with the given creator id. On success the model becomes the new
     * count, and the button is marked liked; there is no unlike path here.
     */
    public void DianZan(CircleAdapter.CircleBean circleBean, String CreateCid) {
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // The server message is shown on both success and failure.
                ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()));
                if (response.isSuccessful()) {
                    // An empty model becomes "0", so an empty success shows 0 likes.
                    circleBean.setThumbupCount(TextUtils.isEmpty(response.getModel()) ? "0" : response.getModel());
                    tv_DianZanCount.setSelected(true);
                    tv_DianZanCount.setText(circleBean.getThumbupCount());
                }
            }
        }, getRequestApi().DianZan(String.valueOf(circleBean.getId()), CreateCid, "0"));
    }

    /**
     * The request is the same for every type; type only chooses how the response is parsed. Both
     * branches show the first topic of TopicList.
     */
    private void loadData(String type) {

        request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    // Branches are chosen with ==, so type must be one of these same interned
                    // string literals. A string built or parsed at run time would match neither
                    // branch.
                    if (type == "4") {
                        List<CircleAdapter.CircleBean> circleList = MyJsonUtil.parseSingleBeanList(response.getModel(), "TopicList", CircleAdapter.CircleBean.class);
                        if (circleList.size() > 0) {
                            CircleAdapter.CircleBean bean = circleList.get(0);
                            initTopRecommend(bean);
                        }
                    } else if (type == "1") {//取第一个最热帖子
                        // A missing TopicList throws JSONException, which is printed and leaves
                        // the card as it was.
                        try {
                            JSONObject jsonObject = new JSONObject(response.getModel());
                            List<CircleAdapter.CircleBean> resultJson = new Gson().fromJson(jsonObject.getString("TopicList"), new TypeToken<ArrayList<CircleAdapter.CircleBean>>() {
                            }.getType());
                            // An empty TopicList leaves the card hidden or showing the previous
                            // topic.
                            if (resultJson.size() > 0) {
                                CircleAdapter.CircleBean bean = resultJson.get(0);
                                initTopRecommend(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, getRequestApi().QueryTopicList("1", "0", "", getCid()));
    }

    /**
     * Splits a comma-separated URL string into up to four image slots, or hides the row when there
     * are none.
     */
    private void showImg(String listImgUrl) {
        // split drops trailing empty strings: "a,b," gives 2 URLs. An inner empty one stays, so
        // "a,,b" gives 3, and slot 2 receives an empty URL.
        String[] imgUrls = listImgUrl.split(",");
        // An empty string splits into one empty element, which this treats as "no images".
        if (imgUrls.length == 0 || (imgUrls.length == 1 && imgUrls[0].equals(""))) {
            ly_img.setVisibility(View.GONE);
            return;
        }
        // One to four URLs fill slots in order. Unused slots become INVISIBLE, not GONE, so they
        // keep their space. "a,b" loads slots 1 and 2 and hides 3 and 4. Five or more URLs fill
        // all four slots with the first four.
        if (imgUrls.length == 1) {
            GlideLoader.loadURL(context, imgUrls[0], R.mipmap.ico_preview_error, img_topic_1);
            img_topic_2.setVisibility(View.INVISIBLE);
            img_topic_3.setVisibility(View.INVISIBLE);
            img_topic_4.setVisibility(View.INVISIBLE);
        } else if (imgUrls.length == 2) {
            GlideLoader.loadURL(context, imgUrls[0], R.mipmap.ico_preview_error, img_topic_1);
            GlideLoader.loadURL(context, imgUrls[1], R.mipmap.ico_preview_error, img_topic_2);
            img_topic_3.setVisibility(View.INVISIBLE);
            img_topic_4.setVisibility(View.INVISIBLE);
        } else if (imgUrls.length == 3) {
            GlideLoader.loadURL(context, imgUrls[0], R.mipmap.ico_preview_error, img_topic_1);
            GlideLoader.loadURL(context, imgUrls[1], R.mipmap.ico_preview_error, img_topic_2);
            GlideLoader.loadURL(context, imgUrls[2], R.mipmap.ico_preview_error, img_topic_3);
            img_topic_4.setVisibility(View.INVISIBLE);

        } else {
            GlideLoader.loadURL(context, imgUrls[0], R.mipmap.ico_preview_error, img_topic_1);
            GlideLoader.loadURL(context, imgUrls[1], R.mipmap.ico_preview_error, img_topic_2);
            GlideLoader.loadURL(context, imgUrls[2], R.mipmap.ico_preview_error, img_topic_3);
            GlideLoader.loadURL(context, imgUrls[3], R.mipmap.ico_preview_error, img_topic_4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The topic is reloaded whenever the detail screen returns, whatever the result code, so
        // like and follow changes made there show up.
        if (requestCode == 1001) {
            loadData("1");
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only logs. Hiding the fragment stops neither the banner nor the minute timer;
     * bannerViewStart and bannerViewStop are the hooks for banner playback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("hhh", hidden ? "xxx" : "wwww");
    }
}
