/*
 * Drives the home tab screen: a banner, a row of shortcut menu items, a tabbed article list inside
 * a pull-to-refresh container and a list of hot matches, all within one scroll view. Three
 * separate requests feed it: banner items once at view creation, the article list per tab and page
 * through query, and the hot matches on view creation, on each resume and on onChange. The tab
 * radio group sets currTabIndex and resets PageIndex, and the SpringView header and footer reuse
 * both to reload page 0 or fetch the next page. A broadcast receiver registered in onCreateView
 * and removed in onDestroy patches the scores and states of listed hot matches in place. Scroll
 * callbacks fade a floating action bar in and out, opposite to the second user-center icon.
 */
package com.velverio.zqzj.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lfp.widget.springview.SpringView;
import com.calrinex.library.data.BaseBean;
import com.calrinex.library.recyclerview.FullRecyclerView;
import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.database.DataBaseMainActivity;
import com.velverio.zqzj.module.discuss.TopicDetailActivity;
import com.velverio.zqzj.module.home.banner.Banner;
import com.velverio.zqzj.module.home.banner.bean.BannerDataBean;
import com.velverio.zqzj.module.home.banner.interfaces.OnBannerListener;
import com.velverio.zqzj.module.home.home_page.HomepageAdapter;
import com.velverio.zqzj.module.home.home_page.HotInfoBean;
import com.velverio.zqzj.module.home.home_page.MasterRankActivity;
import com.velverio.zqzj.module.home.home_page.PlaySkillActivity;
import com.velverio.zqzj.module.match.detail.MatchDetailActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.imageload.GlideImageLoader;
import com.velverio.zqzj.view.CircleImageView;
import com.velverio.zqzj.view.MyRecyclerView.MyUnifyDivider;
import com.velverio.zqzj.view.RoundMenuBottomBarView;
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;
import com.velverio.zqzj.view.widget.ScrollListenScrollView;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:主页首页
 */
public class HomepageMainFragment extends BaseFragment implements View.OnClickListener,
        OnBannerListener, RadioGroup.OnCheckedChangeListener, ScrollListenScrollView.OnScrollChangedListener {

    /**
     * Returns a fresh fragment with no arguments bundle; all of its state is built in
     * onCreateView.
     */
    public static HomepageMainFragment newInstance() {
        return new HomepageMainFragment();
    }

    /**
     * Cached from getContext() in onCreateView and used by the requests, toasts and preference
     * reads below.
     */
    private Context context;
    private SpringView view_springView;
    private RoundMenuBottomBarView view_MenuBottomBarView;
    private Banner view_banner;
    private RadioGroup view_radioGroup;
    private FullRecyclerView view_ListView;
    private FullRecyclerView listview_hotmatch;
    private ScrollListenScrollView view_scroll;
    private View view_actionbar;
    private CircleImageView iv_myUserCenter;
    private ImageView iv_myUserCenter2;
    private HomepageAdapter homepageAdapter;
    private HotMatchAdapter hotMatchAdapter;

    /**
     * Root of the inflated layout, kept for lookups that happen after onCreateView.
     */
    private View view;

    /**
     * Module ID of the selected tab (0, 1 or 2) that is passed to the hot request; it is set only
     * in onCheckedChanged.
     */
    private int currTabIndex;
    /**
     * Index of the last article page shown. The footer asks for PageIndex + 1, and query advances
     * this field only after that page actually returns rows.
     */
    private int PageIndex;

    private int lastY;                                      //上一次Y值
    /**
     * Guards the fade so each animation starts once per crossing instead of on every scroll event.
     */
    private boolean isShow;                                 //actionbar是否显示
    /**
     * One shared pair of alpha animations, configured in initViews with a 300 ms duration and
     * fill-after so the faded state persists; the pair is swapped between the action bar and
     * iv_myUserCenter2.
     */
    private AlphaAnimation showAnime = new AlphaAnimation(0, 1);
    private AlphaAnimation disAnime = new AlphaAnimation(1, 0);
    private int animeDuration = 300;
    /**
     * Filled in parallel with imgUrls, so banner image i matches item i here; OnBannerClick relies
     * on that alignment.
     */
    private List<BannerDataBean> bannerDataList;
    private List<String> imgUrls;

    /**
     * Pull-down refresh always requests page 0 of the current tab, and query sets PageIndex back
     * to 0 when that page returns.
     */
    public SimpleHeader header = new SimpleHeader() {
        @Override
        public void onRefresh() {
            query(currTabIndex, 0);
        }
    };

    /**
     * Pull-up loading requests the page after the last one loaded, e.g. PageIndex 2 asks for page
     * 3. A failed or empty load leaves PageIndex unchanged, so the next pull asks for the same
     * page again.
     */
    public SimpleBottom bottom = new SimpleBottom() {
        @Override
        public void onLoading() {
            query(currTabIndex, PageIndex + 1);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isDebug = true;
        context = getContext();
        // Must be assigned before initViews, because the HotMatchAdapter built there looks up the
        // hot-match title inside this view.
        view = inflater.inflate(R.layout.fragment_home_tab1_homepage, null);
        initViews(view);
        // Receiver for pushed score updates, paired with the unregister in onDestroy.
        context.registerReceiver(receiveHotScore, new IntentFilter("action_update_hot_match"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads hot matches each time the fragment resumes, so a first show sends this request
        // twice: once from onViewCreated and once here.
        queryHotMatch();
    }

    @Override
    public void onChange(String param_type) {
        super.onChange(param_type);
        sendAction(1003);

        queryHotMatch();
    }

    /**
     * The bottom menu bar is found before the radio group is checked, because check(R.id.rb_1)
     * fires onCheckedChanged, which runs the first query and calls changeIndex on that bar.
     */
    private void initViews(View view) {
        view.findViewById(R.id.tv_headerTitle).setVisibility(View.VISIBLE); //标题可见
        view.findViewById(R.id.tv_headerMessage).setVisibility(View.GONE); //消息不可见

        view_springView = (SpringView) view.findViewById(R.id.view_springView);
        // The header and footer callbacks defined above turn pull gestures into query calls.
        view_springView.setSpringChild(header, bottom);

        view_MenuBottomBarView = (RoundMenuBottomBarView) view.findViewById(R.id.view_MenuBottomBarView);

        view_radioGroup = (RadioGroup) view.findViewById(R.id.view_radioGroup);
        view_radioGroup.setOnCheckedChangeListener(this);
        view_radioGroup.check(R.id.rb_1);

        //Banner
        view_banner = (Banner) view.findViewById(R.id.view_banner);
        // Only starts the banner request; the banner begins playing once the response arrives.
        initBannerData();

        view.findViewById(R.id.iv_diyMenu).setOnClickListener(this);

        //ListView
        view_ListView = (FullRecyclerView) view.findViewById(R.id.view_ListView);
        view_ListView.setLayoutManager(new LinearLayoutManager(getContext()));
        view_ListView.addItemDecoration(new MyUnifyDivider(getContext(), LinearLayoutManager.VERTICAL));
        view_ListView.setAdapter(homepageAdapter = new HomepageAdapter(getContext()));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // Replaces the manager set above, adding a smooth scrollbar and auto-measure so the list
        // can size itself to all its rows inside the outer scroll view.
        view_ListView.setLayoutManager(manager);
        view_ListView.setHasFixedSize(true);
        // With nested scrolling off, flings go to the outer ScrollListenScrollView rather than to
        // the list.
        view_ListView.setNestedScrollingEnabled(false);

        //ScrollView
        view_scroll = (ScrollListenScrollView) view.findViewById(R.id.view_scroll);
        view_actionbar = view.findViewById(R.id.view_actionbar);

        iv_myUserCenter = (CircleImageView) view.findViewById(R.id.iv_myUserCenter);
        iv_myUserCenter.setVisibility(View.VISIBLE);
        iv_myUserCenter.setOnClickListener(this);
        iv_myUserCenter2 = (ImageView) view.findViewById(R.id.iv_myUserCenter2);
        iv_myUserCenter2.setOnClickListener(this);

        // Each scroll event reaches onScrollChanged, which decides the action bar fade.
        view_scroll.setOnScrollChangedListener(this);

        showAnime.setDuration(animeDuration);
        showAnime.setFillAfter(true);
        disAnime.setDuration(animeDuration);
        disAnime.setFillAfter(true);

        //资料库，专家排行，玩法技巧,热门话题
        view.findViewById(R.id.item_menu_zlk).setOnClickListener(this);
        view.findViewById(R.id.item_menu_zjph).setOnClickListener(this);
        view.findViewById(R.id.item_menu_wfjq).setOnClickListener(this);
        view.findViewById(R.id.item_menu_rmht).setOnClickListener(this);

        //热门比赛
        listview_hotmatch = (FullRecyclerView) view.findViewById(R.id.listview_hotmatch);
        listview_hotmatch.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter constructor already hides the hot-match title until data arrives.
        listview_hotmatch.setAdapter(hotMatchAdapter = new HotMatchAdapter());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the first hot-match load as soon as the view exists.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);   //内容布局延伸到状态栏下方

        queryHotMatch();
    }

    /**
     * Resets both banner lists and requests banner data. On success, each entry of
     * Models.BannerList is parsed by Gson, stored, and its image URL collected, then the banner
     * starts. A failed response, an empty model, a missing or empty BannerList, or a JSONException
     * leaves the banner unstarted.
     */
    private void initBannerData() {
        bannerDataList = new ArrayList<>();
        imgUrls = new ArrayList<>();

        request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse parserResponse) {
                if (parserResponse.isSuccessful()) {
                    try {
                        String Models = parserResponse.getModel();
                        if (TextUtils.isEmpty(Models)) {
                            return;
                        }

                        JSONObject jsonObject = new JSONObject(Models);
                        JSONArray BannerList = null;
                        if (jsonObject.has("BannerList")) {
                            BannerList = jsonObject.getJSONArray("BannerList");
                        }

                        if (BannerList == null || BannerList.length() == 0) {
                            return;
                        }
                        for (int index = 0; index < BannerList.length(); index++) {
                            Gson gson = new Gson();
                            BannerDataBean bannerBean = gson.fromJson(BannerList.get(index).toString(), BannerDataBean.class);
                            bannerDataList.add(bannerBean);
                            // The image URL is added at the same index as its bean, keeping the
                            // two lists aligned.
                            imgUrls.add(MyTextUtil.handleNull(bannerBean.ImageUrl));
                        }

                        startBannerPlay(imgUrls);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, getRequestApi().banner("10"));
    }

    /**
     * Hands the URL list to the banner with a Glide loader and this fragment as the click
     * listener; clicks come back through OnBannerClick with the image index.
     */
    public void startBannerPlay(List<String> list) {
        view_banner.setImages(list)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_1:
                PageIndex = 0;
                currTabIndex = 0;
                query(currTabIndex, 0);
                view_MenuBottomBarView.changeIndex(0);
                break;
            case R.id.rb_2:
                PageIndex = 0;
                currTabIndex = 1;
                query(currTabIndex, 0);
                view_MenuBottomBarView.changeIndex(1);
                break;
            case R.id.rb_0:
                PageIndex = 0;
                currTabIndex = 2;
                query(currTabIndex, 0);
                view_MenuBottomBarView.changeIndex(2);
                break;
            default:
                break;
        }
    }

    /**
     * True when the latest scroll position is larger than the previous one.
     */
    private boolean isUpDraw = true;

    @Override
    public void onScrollChanged(int scrollX, int scrollY) {
        isUpDraw = scrollX > lastY;
        lastY = scrollX;

        // Read on every call, since the measured height is 0 until the bar has been laid out.
        float actionbarRange = view_actionbar.getMeasuredHeight();
        if (scrollX >= actionbarRange && !isShow && isUpDraw) { //显示
            isShow = true;
            view_actionbar.startAnimation(showAnime);
            iv_myUserCenter2.startAnimation(disAnime);
        } else if (scrollX < actionbarRange && isShow && !isUpDraw) { //隐藏
            isShow = false;
            view_actionbar.startAnimation(disAnime);
            iv_myUserCenter2.startAnimation(showAnime);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        if (bannerDataList == null || bannerDataList.size() == 0) {
            return;
        }
        String LinkUrl = bannerDataList.get(position).LinkUrl;
        if (!TextUtils.isEmpty(LinkUrl)) {
            Toast.makeText(context, "即将跳转的地址是：" + LinkUrl, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myUserCenter:
            case R.id.iv_myUserCenter2:
                sendAction(1001); //我的
                break;

            //比赛服务
            case R.id.item_menu_zlk: //资料库
                DataBaseMainActivity.Companion.start(getActivity());
                break;
            case R.id.item_menu_zjph: //专家排行
                MasterRankActivity.start(getContext());
                break;

            case R.id.item_menu_wfjq: //玩法技巧
                PlaySkillActivity.Companion.start(getContext());
                break;

            case R.id.item_menu_rmht: { //热门话题

                // -1 is the default when the HotTopicId key is absent, and it is treated as having
                // no hot topic to open.
                int hotTopicId = DataCacheUtil.getInstace(context).getSPF().getInt("HotTopicId", -1);
                if (hotTopicId == -1) {
                    ToastUtil.getInstace(context).show("获取热门话题失败~");
                    return;
                }
                TopicDetailActivity.start(context, hotTopicId);
                break;
            }

            default:
                break;
        }
    }

    //##下拉公共方法##############################################################################
    public void query(final int module, final int PageIndex) {

        // Loads one page of articles for a module. The PageIndex parameter shadows the field,
        // which is why the field is written through HomepageMainFragment.this.
        request(new UnifyResponse(context) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                header.finishRefresh();
                bottom.finishLoading();

                sendAction(1003);
            }

            @Override
            protected void onRequestCompleted() {
                super.onRequestCompleted();
                header.finishRefresh();
                bottom.finishLoading();

                sendAction(1003);
            }

            @Override
            protected void onRequestNext(ParserResponse response) {
                // Page 0 replaces the adapter list even when it is empty, which clears old rows.
                // Later pages append only non-empty results and advance PageIndex; otherwise a
                // no-more-data toast appears. A failed response shows the server message instead.
                if (response.isSuccessful()) {
                    List<HotInfoBean> mList = MyJsonUtil.parseSingleBeanList(response.getModel(), "ArticleQueryList", HotInfoBean.class);
                    if (PageIndex == 0) { //下拉刷新数据
                        HomepageMainFragment.this.PageIndex = PageIndex;
                        homepageAdapter.setList(mList);
                    } else { //加载更多
                        if (mList != null && mList.size() > 0) {
                            HomepageMainFragment.this.PageIndex = PageIndex;
                            homepageAdapter.addList(mList);
                        } else {
                            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }
        }, getRequestApi().hot(module, PageIndex, 3)); //module：模块ID
    }

    //查询热门比赛
    private void queryHotMatch() {
        // Parses Model.MatchList into HotMatchBean objects, using a TypeToken so Gson knows the
        // element type, then replaces the adapter contents. A missing MatchList throws
        // JSONException, which is caught, and the current list stays on screen.
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                LogUtil.getLogger().longStr("首页热门比赛返回data==>" + response.getModel());
                if (response.isSuccessful()) {
                    try {
                        JSONObject model = new JSONObject(response.getModel());
                        Gson gson = new Gson();
                        String MatchList = model.getJSONArray("MatchList").toString();
                        List<HotMatchAdapter.HotMatchBean> listData = gson.fromJson(MatchList, new TypeToken<ArrayList<HotMatchAdapter.HotMatchBean>>() {
                        }.getType());
                        hotMatchAdapter.setData(listData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, getRequestApi().QueryHomeHotMatch());
    }

    /**
     * Copies the scores and state of a pushed bean onto every listed match with the same MatchId,
     * editing the adapter's own list in place, then redraws all rows. A null bean does nothing; an
     * unmatched ID changes no data but still triggers a redraw.
     */
    private void updateHotMatchView(HotMatchAdapter.HotMatchBean dataBean) {
        List<HotMatchAdapter.HotMatchBean> dataList = hotMatchAdapter.getDataList();
        if (dataBean != null) {
            for (int i = 0; i < dataList.size(); i++) {
                HotMatchAdapter.HotMatchBean bean = dataList.get(i);
                // TextUtils.equals also treats two null IDs as equal.
                if (TextUtils.equals(bean.MatchId, dataBean.MatchId)) {
                    bean.GuestTeamScore = dataBean.GuestTeamScore;
                    bean.HomeTeamScore = dataBean.HomeTeamScore;
                    bean.MatchState = dataBean.MatchState;
                }
            }
            hotMatchAdapter.notifyDataSetChanged();
        }
    }

    //热门比赛消息广播监听
    private BroadcastReceiver receiveHotScore = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String pushData = intent.getStringExtra("data"); //推送得到的JSON

            try {
                JSONObject object = new JSONObject(pushData);
                int Category = object.getInt("Category");

                if (Category == 5) { //热门比赛比分发生改变时
                    Gson gson = new Gson();
                    JSONObject JsonObjectModels = object.getJSONObject("Models");
                    String Models = !(JsonObjectModels instanceof JSONObject) ? JsonObjectModels.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) JsonObjectModels);
                    HotMatchAdapter.HotMatchBean dataBean = gson.fromJson(Models, new TypeToken<HotMatchAdapter.HotMatchBean>() {
                    }.getType());

                    updateHotMatchView(dataBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters through getContext(), the same context that registered the receiver in
        // onCreateView.
        super.onDestroy();
        try {
            getContext().unregisterReceiver(receiveHotScore);
        } catch (IllegalArgumentException e) {
            //广播未注册时忽略
        }
    }

    //首页热门比赛
    private class HotMatchAdapter extends RecyclerView.Adapter<HotMatchAdapter.HotViewHolder> {
        /**
         * Both colors are resolved once, when the adapter is built: gray for a match that has not
         * started or has an unknown state, red for a live one.
         */
        private final int colorGray = ContextCompat.getColor(getContext(), R.color.TextColor_Special_Gray_1);
        private final int colorRed = ContextCompat.getColor(getContext(), R.color.Color_Level3_Red);
        /**
         * Owned by the adapter: setData copies into it, and updateHotMatchView edits its beans in
         * place through getDataList.
         */
        private List<HotMatchBean> dataList = new ArrayList<>();

        public HotMatchAdapter() {
            // Calls setData(null) so the hot-match title starts hidden; this needs the fragment's
            // view to be inflated already.
            setData(null);
        }

        /**
         * Replaces all rows. The title row is visible only when at least one match is given, so
         * null or an empty list hides it.
         */
        public void setData(List<HotMatchBean> data) {
            dataList.clear();

            if (data != null && data.size() > 0) {
                dataList.addAll(data);
                view.findViewById(R.id.layout_hotTitle).setVisibility(View.VISIBLE); //显示热门比赛标题
            } else {
                view.findViewById(R.id.layout_hotTitle).setVisibility(View.GONE);
            }

            notifyDataSetChanged();
        }

        public List<HotMatchBean> getDataList() {
            return dataList;
        }

        @Override
        public HotMatchAdapter.HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HotMatchAdapter.HotViewHolder holder = new HotMatchAdapter.HotViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_hotmatch, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(HotMatchAdapter.HotViewHolder holder, int position) {
            // Team names pass through Html.fromHtml so any markup in them is rendered; the int
            // scores are shown as plain decimal text.
            HotMatchBean bean = dataList.get(position);
            holder.tv_guestTeam.setText(Html.fromHtml(bean.GuestTeamName_CN));
            holder.tv_homeTeam.setText(Html.fromHtml(bean.HomeTeamName_CN));
            holder.tv_homeScore.setText(String.valueOf(bean.HomeTeamScore));
            holder.tv_guestScore.setText(String.valueOf(bean.GuestTeamScore));

            // Example: if TimeUtil.parseTime gives 19:30 for a league X match in round 12, the row
            // reads "19:30 X 第12轮"; with no RoundNumber it reads "19:30 X".
            if (!TextUtils.isEmpty(bean.RoundNumber)) {
                holder.tv_matchInfo.setText(MessageFormat.format("{0} {1} 第{2}轮", TimeUtil.parseTime(bean.TimeStamp, "HH:mm"), bean.LeagueName_CN, bean.RoundNumber));
            } else {
                holder.tv_matchInfo.setText(MessageFormat.format("{0} {1}", TimeUtil.parseTime(bean.TimeStamp, "HH:mm"), bean.LeagueName_CN));
            }
            // Team logos are fetched by team ID with a .png suffix, falling back to
            // team_logo_default.
            GlideLoader.loadURL(getContext(), "https://res.scores.example/MatchData/Team/image/" + bean.HomeTeamId + ".png",
                    R.mipmap.team_logo_default, holder.img_homeTeam);
            GlideLoader.loadURL(getContext(), "https://res.scores.example/MatchData/Team/image/" + bean.GuestTeamId + ".png",
                    R.mipmap.team_logo_default, holder.img_guestTeam);

            //比赛进行状态，未开赛=0，上半场=1，中场=2，下半场=3，加时=4，点球=5
            String msgStatus = bean.MatchState;
            // An empty MatchState, like codes outside "0"–"5", is shown in gray with
            // default_null.
            if (!TextUtils.isEmpty(msgStatus)) {
                if (TextUtils.equals(msgStatus, "0")) {       //未开赛
                    holder.tv_matchStatus.setTextColor(colorGray);
                    holder.tv_matchStatus.setText("未开赛");
                } else if (TextUtils.equals(msgStatus, "1")) {//上半场
                    holder.tv_matchStatus.setTextColor(colorRed);
                    holder.tv_matchStatus.setText("上半场");
                } else if (TextUtils.equals(msgStatus, "2")) {//中场
                    holder.tv_matchStatus.setTextColor(colorRed);
                    holder.tv_matchStatus.setText("中场");
                } else if (TextUtils.equals(msgStatus, "3")) {//下半场
                    holder.tv_matchStatus.setTextColor(colorRed);
                    holder.tv_matchStatus.setText("下半场");
                } else if (TextUtils.equals(msgStatus, "4")) {//加时
                    holder.tv_matchStatus.setTextColor(colorRed);
                    holder.tv_matchStatus.setText("加时");
                } else if (TextUtils.equals(msgStatus, "5")) {//点球
                    holder.tv_matchStatus.setTextColor(colorRed);
                    holder.tv_matchStatus.setText("点球");
                } else {
                    holder.tv_matchStatus.setTextColor(colorGray);
                    holder.tv_matchStatus.setText(getResources().getString(R.string.default_null));
                }
            } else {
                holder.tv_matchStatus.setTextColor(colorGray);
                holder.tv_matchStatus.setText(getResources().getString(R.string.default_null));
            }

            // A click stores both team names and IDs under the now* preference keys, written
            // asynchronously by apply, then opens MatchDetailActivity with the MatchId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存比赛球队信息
                    SharedPreferences.Editor editor = DataCacheUtil.getInstace(context).getSPF().edit();
                    editor.putString("nowHomeTeamName", bean.HomeTeamName_CN); //主队
                    editor.putString("nowGuestTeamName", bean.GuestTeamName_CN); //客队
                    editor.putString("nowHomeTeamId", bean.HomeTeamId); //主队ID
                    editor.putString("nowGuestTeamId", bean.GuestTeamId); //客队ID
                    editor.apply();

                    MatchDetailActivity.Companion.start(context, bean.MatchId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Looks up the row's child views once per holder, so binding does no view searches.
         */
        public class HotViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_homeTeam;
            private TextView tv_matchInfo;
            private TextView tv_homeScore;
            private TextView tv_guestScore;
            private TextView tv_matchStatus;
            private TextView tv_guestTeam;
            private ImageView img_homeTeam;
            private ImageView img_guestTeam;

            public HotViewHolder(View view) {
                super(view);
                tv_homeTeam = (TextView) view.findViewById(R.id.tv_homeTeam);
                tv_matchInfo = (TextView) view.findViewById(R.id.tv_matchInfo);
                tv_homeScore = (TextView) view.findViewById(R.id.tv_homeScore);
                tv_guestScore = (TextView) view.findViewById(R.id.tv_guestScore);
                tv_matchStatus = (TextView) view.findViewById(R.id.tv_matchStatus);
                tv_guestTeam = (TextView) view.findViewById(R.id.tv_guestTeam);
                img_homeTeam = (ImageView) view.findViewById(R.id.img_homeTeam);
                img_guestTeam = (ImageView) view.findViewById(R.id.img_guestTeam);
            }
        }

        /**
         * Gson fills these public fields by name, both from each MatchList entry and from pushed
         * Models. A missing score stays 0 and a missing string stays null.
         */
        private class HotMatchBean implements BaseBean, Serializable {
            public String MatchId;

            public long TimeStamp;      //比赛时间戳
            public String MatchDateTime;//比赛时间

            public String RoundNumber;  //比赛轮数

            public String LeagueName_CN; //联赛名称
            public String HomeTeamId;   //主队id
            public String GuestTeamId;  //客队id
            public String HomeTeamName_CN; //主队名称
            public String GuestTeamName_CN; //客队名称

            public String MatchState; //比赛进行状态，未开赛=0，上半场=1，中场=2，下半场=3，加时=4，点球=5
            public int HomeTeamScore; //主队比分
            public int GuestTeamScore;//客队比分
        }
    }
}
