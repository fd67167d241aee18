/*
 * onViewCreated sets up the views, then loadAll sends four independent requests: banners,
 * articles, hot matches and the featured topic. Pull-to-refresh sends the same four again. The hot
 * matches live in one list shared by HomeTeamAdapter, which builds each card, and
 * MatchCardAdapter, which pages them. A row of dots marks the current card. Only the banner
 * request ends the refresh animation, and its failure swaps the whole refresh view for the error
 * layout.
 */
package com.velverio.zqzj.module.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.ToastUtil;
import com.library.refresh.SmartRefreshLayout;
import com.library.refresh.api.RefreshLayout;
import com.library.refresh.listener.OnRefreshListener;
import com.velverio.zqzj.R;
import com.velverio.zqzj.config.EventBusMsgType;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.home.banner.bean.BannerDataBean;
import com.velverio.zqzj.module.home.home_page.HotInfoBean;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.module.newcircle.activities.NewAllSpecialActivity;
import com.velverio.zqzj.module.newcircle.childfrags.CircleAdapter;
import com.velverio.zqzj.module.newhome.adapter.ArticleAdapter;
import com.velverio.zqzj.module.newhome.model.MatchScore;
import com.velverio.zqzj.module.newmatch.activity.NewFocusMatchActivity;
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.adapter.HomeTeamAdapter;
import com.velverio.zqzj.view.BannerView;
import com.velverio.zqzj.view.CustomRoundAngleImageView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页 page of NewHomeAllFragment: the home tab with its hot matches as swiped cards (a pager with
 * dots) instead of a list: banners, the news strip, hot matches, the featured topic and the
 * expert buttons, under a pull-to-refresh.
 */
public class NewHomepageMainFragment1 extends BaseFragment {

    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.main_viewpager)
    ViewPager main_viewpager;
    @BindView(R.id.main_linear)
    LinearLayout main_linear;
    @BindView(R.id.rly_home_team)
    RelativeLayout rly_home_team;
    @BindView(R.id.tv_jx)
    TextView tv_jx;
    @BindView(R.id.gv_expert_recommend)
    GridView gv_expert_recommend;
    @BindView(R.id.rv_popular_recommendation)
    RecyclerView rv_popular_recommendation;
    @BindView(R.id.rv_article)
    RecyclerView rv_article;
    @BindView(R.id.tv_experts_recommend)
    TextView tv_experts_recommend;
    @BindView(R.id.tv_popular_recommendation)
    TextView tv_popular_recommendation;
    @BindView(R.id.more_news)
    TextView tv_more_news;
    @BindView(R.id.view_springView)
    SmartRefreshLayout view_springView;
    @BindView(R.id.load_error_layout)
    LinearLayout load_error_layout;
    @BindView(R.id.btn_one_more)
    Button btn_one_more;
    @BindView(R.id.rl_expert)
    RelativeLayout rl_expert;
    @BindView(R.id.nl_expert)
    NestedScrollView nl_expert;
    @BindView(R.id.rl_popular_recommendation)
    RelativeLayout rl_popular_recommendation;
    @BindView(R.id.ly_topic_recommend)
    LinearLayout ly_topic_recommend;
    @BindView(R.id.ly_go_detail)
    LinearLayout ly_go_detail;
    @BindView(R.id.more_topic)
    TextView more_topic;
    @BindView(R.id.ly_img)
    LinearLayout ly_img;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_Username)
    TextView tv_Username;
    @BindView(R.id.tv_Time)
    TextView tv_Time;
    @BindView(R.id.tv_Focus)
    TextView tv_Focus;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.img_topic_1)
    CustomRoundAngleImageView img_topic_1;
    @BindView(R.id.img_topic_2)
    CustomRoundAngleImageView img_topic_2;
    @BindView(R.id.img_topic_3)
    CustomRoundAngleImageView img_topic_3;
    @BindView(R.id.img_topic_4)
    CustomRoundAngleImageView img_topic_4;
    @BindView(R.id.tv_CircleName)
    TextView tv_CircleName;
    @BindView(R.id.tv_CommentCount)
    TextView tv_CommentCount;
    @BindView(R.id.tv_DianZanCount)
    TextView tv_DianZanCount;
    @BindView(R.id.tv_LookCount)
    TextView tv_LookCount;
    @BindView(R.id.topView)
    View topView;

    /**
     * The context cached in onCreateView, used by every request and click below.
     */
    private Context context;
    /**
     * Kept in step with the banner's images, so a clicked position finds its LinkUrl.
     */
    private final List<BannerDataBean> bannerDataList = new ArrayList<>();
    /**
     * Shared by homeTeamAdapter and MatchCardAdapter; queryHotMatch refills it in place.
     */
    private final List<MatchScore> matchScores = new ArrayList<>();
    private final ArticleAdapter articleAdapter = new ArticleAdapter();
    private HomeTeamAdapter homeTeamAdapter;

    public static NewHomepageMainFragment1 newInstance() {
        return new NewHomepageMainFragment1();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_new_homepage_main1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rv_article.setLayoutManager(new LinearLayoutManager(context));
        rv_article.setNestedScrollingEnabled(false);
        rv_article.setAdapter(articleAdapter);
        homeTeamAdapter = new HomeTeamAdapter(context);
        homeTeamAdapter.setHomeTeamBeans(matchScores);
        homeTeamAdapter.setiMatchClick(new HomeTeamAdapter.IMatchClick() {
            @Override
            public void onClick(int position) {
                // The match id is stored in shared preferences under "nowMatchId" and the detail
                // screen starts with no extras, so the id travels only through that key.
                SharedPreferences.Editor editor = DataCacheUtil.getInstace(context).getSPF().edit();
                editor.putString("nowMatchId", matchScores.get(position).MatchId);
                editor.apply();
                startActivity(new Intent(context, NewMatchDetailsActivity.class));
            }
        });
        // The adapter is set before any match arrives. It shows nothing until queryHotMatch
        // notifies it.
        main_viewpager.setAdapter(new MatchCardAdapter());
        main_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Moves the highlight to the dot of the card that was swiped to.
                showDot(position);
            }
        });
        setOnClick();
        view_springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadAll();
            }
        });
        loadAll();
    }

    private void setOnClick() {
        bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // A banner without a LinkUrl does nothing on tap.
                if (TextUtils.isEmpty(bannerDataList.get(position).LinkUrl)) {
                    return;
                }
                Intent intent = new Intent(context, HotInfoDetailActivity.class);
                // The banner's LinkUrl is handed over as the ArticleId extra.
                intent.putExtra("ArticleId", bannerDataList.get(position).LinkUrl);
                startActivity(intent);
            }
        });
        tv_popular_recommendation.setOnClickListener(v -> {
            // NewHomeActivity reads 104 as a switch to the circle tab and reposts the Integer 105
            // as a message of its own.
            EventBusMsgType msgType = new EventBusMsgType(104);
            msgType.setObject(105);
            EventBus.getDefault().post(msgType);
        });
        tv_more_news.setOnClickListener(v -> startActivity(new Intent(context, NewFocusMatchActivity.class)));
        tv_experts_recommend.setOnClickListener(v -> startActivity(new Intent(context, NewAllSpecialActivity.class)));
        // The retry button of the error layout goes through caseFagment.
        btn_one_more.setOnClickListener(v -> caseFagment());
    }

    private void loadAll() {
        // The four loads run independently of each other; only loadBanners ends the refresh
        // animation.
        loadBanners();
        loadArticles();
        queryHotMatch();
        loadTopic();
    }

    /** Loads the hot matches again while none are shown. */
    public void caseFagment() {
        // While cards are already shown, nothing is requested.
        if (matchScores.isEmpty()) {
            queryHotMatch();
        }
    }

    private void loadBanners() {
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestError(Throwable e) {
                // A request error hides the whole refresh view and shows the error layout in its
                // place.
                view_springView.finishRefresh();
                view_springView.setVisibility(View.GONE);
                load_error_layout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onRequestNext(ParserResponse response) {
                view_springView.finishRefresh();
                // An unsuccessful answer hides only the banner and leaves the rest of the page as
                // it is.
                if (!response.isSuccessful()) {
                    bannerView.setVisibility(View.GONE);
                    return;
                }
                // A good answer undoes an earlier error state.
                view_springView.setVisibility(View.VISIBLE);
                load_error_layout.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                List<BannerDataBean> list = MyJsonUtil.parseSingleBeanList(response.getModel(), "BannerList", BannerDataBean.class);
                // An empty or missing BannerList keeps the banners already shown.
                if (list != null && !list.isEmpty()) {
                    bannerDataList.clear();
                    bannerDataList.addAll(list);
                    bannerView.setImageData(bannerDataList);
                    // Stopping and then starting again restarts autoplay over the new images.
                    bannerView.stop();
                    bannerView.start();
                }
            }
        }, getRequestApi().banner("30"));
    }

    private void loadArticles() {
        // Asks for the same first two hot() arguments as HotNewsFragmnet, but only five rows. A
        // missing ArticleQueryList keeps the rows already shown.
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    List<HotInfoBean> list = MyJsonUtil.parseSingleBeanList(response.getModel(), "ArticleQueryList", HotInfoBean.class);
                    if (list != null) {
                        articleAdapter.setNewData(list);
                    }
                } else {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }
        }, getRequestApi().hot(2, 0, 5));
    }

    private void queryHotMatch() {
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // The list is cleared before the success check, so a failed answer empties the
                // cards and hides the section.
                matchScores.clear();
                if (response.isSuccessful()) {
                    List<MatchScore> list = MyJsonUtil.parseSingleBeanList(response.getModel(), "MatchList", MatchScore.class);
                    if (list != null) {
                        matchScores.addAll(list);
                    }
                }
                rly_home_team.setVisibility(matchScores.isEmpty() ? View.GONE : View.VISIBLE);
                // The title counts the cards: three matches show 热门比赛 (3).
                tv_jx.setText("热门比赛 (" + matchScores.size() + ")");
                // Because getItemPosition returns POSITION_NONE, this rebuilds every card from the
                // new list.
                main_viewpager.getAdapter().notifyDataSetChanged();
                // The dots are rebuilt one per match, so their count follows the list.
                main_linear.removeAllViews();
                for (int i = 0; i < matchScores.size(); i++) {
                    View dot = new View(context);
                    // 6dp converted to pixels: at density 3 each dot is 18px, with 9px of margin
                    // on each side.
                    int size = (int) (6 * getResources().getDisplayMetrics().density);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.leftMargin = size / 2;
                    params.rightMargin = size / 2;
                    main_linear.addView(dot, params);
                }
                // Highlights the dot of whichever card the pager keeps current after the reload.
                showDot(main_viewpager.getCurrentItem());
            }
        }, getRequestApi().QueryHomeHotMatch());
    }

    private void showDot(int selected) {
        for (int i = 0; i < main_linear.getChildCount(); i++) {
            // The selected dot is green and the rest are grey. An index past the last dot
            // highlights none.
            main_linear.getChildAt(i).setBackgroundResource(i == selected ? R.drawable.shape_r4_green : R.drawable.shape_r4_gray);
        }
    }

    /** The hot matches as pages, each a card of HomeTeamAdapter. */
    private class MatchCardAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return matchScores.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The raw type lets HomeTeamAdapter's createViewHolder and bindViewHolder build one
            // card per page. The card's view also serves as the page's key, which isViewFromObject
            // compares by identity.
            RecyclerView.Adapter cards = homeTeamAdapter;
            RecyclerView.ViewHolder holder = cards.createViewHolder(container, 0);
            cards.bindViewHolder(holder, position);
            container.addView(holder.itemView);
            return holder.itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes every page count as changed, so notifyDataSetChanged recreates all pages.
            return POSITION_NONE;
        }
    }

    private void loadTopic() {
        // Asks for the same first topic page as NewHotFragment's loadData(0).
        request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    return;
                }
                List<CircleAdapter.CircleBean> topics = MyJsonUtil.parseSingleBeanList(response.getModel(), "TopicList",
                        CircleAdapter.CircleBean.class);
                // Only the first topic of that page is featured. No topics leaves the section
                // untouched.
                if (topics != null && !topics.isEmpty()) {
                    showTopic(topics.get(0));
                }
            }
        }, getRequestApi().QueryTopicList("1", "0", "", getCid()));
    }

    private void showTopic(final CircleAdapter.CircleBean bean) {
        ly_topic_recommend.setVisibility(View.VISIBLE);
        GlideLoader.loadURL(context, bean.getUserHeadUrl(), R.mipmap.ic_default_head, iv_head);
        tv_Username.setText(bean.getUserDisName());
        // The topic's TimeStamp is formatted as MM-dd HH:mm.
        tv_Time.setText(new SimpleDateFormat("MM-dd HH:mm").format(bean.getTimeStamp()));
        tv_title.setText(bean.getTopicTitle());
        tv_content.setText(bean.getTopicContent());
        tv_CircleName.setText(bean.getCircleName());
        tv_CommentCount.setText(bean.getCommentCount());
        tv_DianZanCount.setText(bean.getThumbupCount());
        tv_DianZanCount.setSelected(bean.getIsThumbuped());
        tv_LookCount.setText(bean.getReadCount());
        tv_Focus.setSelected(bean.getIsAttended());
        // An empty string would split into one empty URL, so it maps to no images instead.
        // Otherwise the comma list fills at most the four slots.
        String[] urls = bean.getListImgUrl().isEmpty() ? new String[0] : bean.getListImgUrl().split(",");
        ly_img.setVisibility(urls.length == 0 ? View.GONE : View.VISIBLE);
        CustomRoundAngleImageView[] slots = {img_topic_1, img_topic_2, img_topic_3, img_topic_4};
        for (int i = 0; i < slots.length; i++) {
            if (i < urls.length) {
                slots[i].setVisibility(View.VISIBLE);
                GlideLoader.loadURL(context, urls[i], R.mipmap.ico_preview_error, slots[i]);
            } else {
                // With two URLs, slots 1 and 2 load and slots 3 and 4 turn INVISIBLE, so the row
                // keeps its spacing.
                slots[i].setVisibility(View.INVISIBLE);
            }
        }
        tv_Focus.setOnClickListener(v -> {
            // A logged-out user is sent to login instead of following.
            if (!isLogined()) {
                LoginActivity.start(context);
                return;
            }
            request(new UnifyResponse(context) {
                @Override
                protected void onRequestNext(ParserResponse response) {
                    if (response.isSuccessful()) {
                        // A model of "true" means the user is now followed; anything else means
                        // unfollowed. The toast says which.
                        bean.setIsAttended("true".equals(response.getModel()));
                        tv_Focus.setSelected(bean.getIsAttended());
                        ToastUtil.getInstace(context).show(bean.getIsAttended() ? "关注成功！" : "取消关注成功！");
                    }
                }
            }, getRequestApi().Focus(bean.getUserCid(), getCid()));
        });
        // Liking also works logged out, in which case an empty cid is sent.
        tv_DianZanCount.setOnClickListener(v -> request(new UnifyResponse(context) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // The server message is shown whether or not the like succeeded.
                ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.getMsg()));
                if (response.isSuccessful()) {
                    // The new count comes back as the model; an empty model shows 0.
                    bean.setThumbupCount(TextUtils.isEmpty(response.getModel()) ? "0" : response.getModel());
                    tv_DianZanCount.setSelected(true);
                    tv_DianZanCount.setText(bean.getThumbupCount());
                }
            }
        }, getRequestApi().DianZan(bean.getId(), isLogined() ? getCid() : "", "0")));
        ly_go_detail.setOnClickListener(v -> NNewTopicDetailsActivity.start(context, bean.getId()));
        // A 104 without an Integer payload makes NewHomeActivity only switch to the circle tab.
        more_topic.setOnClickListener(v -> EventBus.getDefault().post(new EventBusMsgType(104)));
    }
}
