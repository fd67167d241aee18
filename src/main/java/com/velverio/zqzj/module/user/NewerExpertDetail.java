/*
 * Shows an expert's profile page. The header and follow state come from queryIndexInfo, and two
 * cards show the newest pick and the newest article, under a two-page ViewPager driven by a
 * RadioGroup. onCreate decides whether the page is the viewer's own, sets up the tabs and the
 * listeners, and then sends three independent requests. Each answer fills only its own part of the
 * page, so they may arrive in any order. The RadioGroup and the ViewPager keep each other in step:
 * checking a button moves the pager and the underline, and swiping a page checks its button.
 * indexInfo holds the header answer for the follow label and the screen dialog.
 */
package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.dialog.ScreenUserDialog;
import com.velverio.zqzj.module.mycenter.fragment.ExpertArticleFragment;
import com.velverio.zqzj.module.mycenter.fragment.ExpertStandingsFragment;
import com.velverio.zqzj.module.mycenter.model.ArticleListBean;
import com.velverio.zqzj.module.mycenter.model.IndexInfo;
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity;
import com.velverio.zqzj.module.newhome.model.ExpertRecommend;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.util.adapter.FragmentAdapter;
import com.velverio.zqzj.view.MenuBottomBarView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 专家主页: the expert's head, name and words (/api/user/indexInfo), follow and screen; on the
 * expert's own page the balance and the points; the latest pick (/api/expert/RecommendList) and
 * article (/api/expert/ArticleList) with their "more" links; the tabs 推荐 (ExpertStandingsFragment)
 * and 文章 (ExpertArticleFragment).
 */
public class NewerExpertDetail extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.viewpager_events)
    ViewPager mViewPager;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.no_first_tuijie)
    TextView no_first_tuijie;
    @BindView(R.id.txt_attention)
    TextView txt_attention;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.rg_events)
    RadioGroup rg_events;
    @BindView(R.id.bottom_view_line)
    MenuBottomBarView bottom_view_line;
    @BindView(R.id.tv_artical_title)
    TextView tv_artical_title;
    @BindView(R.id.tv_artical_content)
    TextView tv_artical_content;
    @BindView(R.id.lians_name)
    TextView lians_name;
    @BindView(R.id.match_time)
    TextView match_time;
    @BindView(R.id.txt_yue)
    TextView txt_yue;
    @BindView(R.id.txt_jifen)
    TextView txt_jifen;
    @BindView(R.id.team_name)
    TextView team_name;
    @BindView(R.id.tv_ProfitRate)
    TextView tv_ProfitRate;
    @BindView(R.id.see_more_tuijie)
    TextView see_more_tuijie;
    @BindView(R.id.see_more_wenz)
    TextView see_more_wenz;
    @BindView(R.id.see_more_v)
    ImageView see_more_v;
    @BindView(R.id.see_more_wenzv)
    ImageView see_more_wenzv;
    @BindView(R.id.more_iv)
    ImageView more_iv;
    @BindView(R.id.yue_linear)
    LinearLayout yue_linear;
    @BindView(R.id.tuijie_line)
    LinearLayout tuijie_line;
    @BindView(R.id.first_line)
    LinearLayout first_line;
    @BindView(R.id.no_tuijie)
    TextView no_tuijie;
    @BindView(R.id.no_artical)
    TextView no_artical;

    /** The pages: 0 推荐, 1 文章. */
    private static final int TAB_ARTICLE = 1;

    private String cid;
    /**
     * Null until queryIndexInfo succeeds; until then a tap on more_iv does nothing after the login
     * check.
     */
    private IndexInfo indexInfo;

    /**
     * type: the tab to open (one the page does not have opens 推荐); from: 0 the user centre, 1 a
     * topic's or a circle's author.
     */
    public static void start(Context context, int type, String cid, int from) {
        Intent intent = new Intent(context, NewerExpertDetail.class);
        intent.putExtra("type", type);
        intent.putExtra("cid", cid);
        intent.putExtra("from", from);
        // Without FLAG_ACTIVITY_NEW_TASK, Android rejects startActivity from a context that is not
        // an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newer_expert_detail);
        ButterKnife.bind(this);
        cid = getIntent().getStringExtra("cid");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UserInfo me = getUserInfo();
        // TextUtils.equals accepts nulls, so a missing cid on either side gives no exception.
        boolean own = me != null && TextUtils.equals(me.getCid(), cid);
        yue_linear.setVisibility(own ? View.VISIBLE : View.GONE);
        // On the viewer's own page the follow button and the more button, which opens the screen
        // dialog, are hidden, and the balance row shows instead.
        txt_attention.setVisibility(own ? View.GONE : View.VISIBLE);
        more_iv.setVisibility(own ? View.GONE : View.VISIBLE);
        if (own && me.getAccountInfo() != null) {
            // The balance and points come from the locally stored user, not from the page answer.
            txt_yue.setText(Utils.saveLastTwo(String.valueOf(me.getAccountInfo().TotalMoney)));
            txt_jifen.setText(String.valueOf(me.getAccountInfo().TotalIntegral));
        }
        // The tabs must be set up before the requests, because initTabs checks the starting radio
        // button, which already drives the pager.
        initTabs();
        initListener();
        queryIndexInfo();
        queryLatestRecommend();
        queryLatestArticle();
    }

    private void initTabs() {
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                if (position == TAB_ARTICLE) {
                    fragment = ExpertArticleFragment.newInstance(cid);
                } else {
                    // The standings page gets the cid through an arguments bundle under "cid",
                    // while the article page takes it through newInstance.
                    fragment = new ExpertStandingsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", cid);
                    fragment.setArguments(bundle);
                }
                // Each page the adapter builds is stored under its position in the adapter's map.
                getMap().put(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows the number of radio buttons, so a new tab needs both a
                // button and a case in getItem.
                return rg_events.getChildCount();
            }
        });
        rg_events.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id into its child position. The buttons must be direct
                // children in page order for the index to match the pager.
                int index = group.indexOfChild(group.findViewById(checkedId));
                mViewPager.setCurrentItem(index);
                bottom_view_line.changeIndex(index);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg_events.getChildAt(position)).setChecked(true);
            }
        });
        // Checking the button fires the listener set above, which moves the pager; an out-of-range
        // type such as 2 opens page 0.
        int type = getIntent().getIntExtra("type", 0);
        ((RadioButton) rg_events.getChildAt(type >= 0 && type < rg_events.getChildCount() ? type : 0)).setChecked(true);
    }

    private void initListener() {
        View.OnClickListener moreRecommend = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the 更多 text and its arrow open the full pick list for this expert.
                ExpertDetailListRecommend.start(NewerExpertDetail.this, cid);
            }
        };
        see_more_tuijie.setOnClickListener(moreRecommend);
        see_more_v.setOnClickListener(moreRecommend);
        View.OnClickListener moreArticle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the app bar so the article page comes into view; checking 文章 then
                // moves the pager through the check listener.
                appbar.setExpanded(false);
                ((RadioButton) rg_events.getChildAt(TAB_ARTICLE)).setChecked(true);
            }
        };
        see_more_wenz.setOnClickListener(moreArticle);
        see_more_wenzv.setOnClickListener(moreArticle);
        txt_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focus();
            }
        });
        more_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login this opens the login screen. Before indexInfo has loaded, the
                // tap does nothing.
                if (!isLogined()) {
                    LoginActivity.start(NewerExpertDetail.this);
                } else if (indexInfo != null) {
                    ScreenUserDialog dialog = new ScreenUserDialog(NewerExpertDetail.this, indexInfo);
                    dialog.setConfirmOnclickListener(new ScreenUserDialog.OnConfirmclickListener() {
                        @Override
                        public void onConfirmClick(boolean isScreenUser) {
                            // the dialog keeps the new state in indexInfo and shows the result
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private void queryIndexInfo() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(NewerExpertDetail.this).show(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                // Stored for the screen dialog; the follow label is drawn from isAttended.
                indexInfo = new Gson().fromJson(response.getModel(), IndexInfo.class);
                tv_nickname.setText(indexInfo.getDisplayName());
                tv_signature.setText(MyTextUtil.handleNull(indexInfo.getSpecialWords()));
                GlideLoader.loadURL(NewerExpertDetail.this, indexInfo.getUserHeadUrl(), R.mipmap.ic_default_head, iv_header);
                showFocus(indexInfo.isAttended());
            }
        }, getRequestApi().queryUserMainPage(cid, isLogined() ? getCid() : ""));
    }

    private void showFocus(boolean attended) {
        txt_attention.setSelected(attended);
        txt_attention.setText(attended ? "已关注" : "+ 关注");
    }

    private void focus() {
        if (!isLogined()) {
            LoginActivity.start(this);
            return;
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // The answer is read before the success check but used only on success, where
                // "true" means the expert is now followed.
                boolean attended = TextUtils.equals(response.getModel(), "true");
                if (response.isSuccessful()) {
                    showFocus(attended);
                }
                // The toast shows either the new follow state or the server's message when the
                // request is refused.
                ToastUtil.getInstace(NewerExpertDetail.this).show(response.isSuccessful()
                        ? (attended ? "已关注" : "已取消关注") : MyTextUtil.handleNull(response.getMsg()));
            }
        }, getRequestApi().Focus(cid, getCid()));
    }

    /** The newest pick: shown while its match is still to come; otherwise one of the two labels. */
    private void queryLatestRecommend() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    return;
                }
                // The list sits under the "RecommendList" key inside the model, so that value is
                // pulled out before Gson parses it as a list.
                List<ExpertRecommend> list = new Gson().fromJson(MyJsonUtil.getJsonValue(response.getModel(), "RecommendList"),
                        new TypeToken<List<ExpertRecommend>>() {
                        }.getType());
                // The first element is taken as the newest pick; a null or empty list leaves
                // latest null.
                final ExpertRecommend latest = list == null || list.isEmpty() ? null : list.get(0);
                // MatchTimeStamp is compared with System.currentTimeMillis(), so it must be in
                // epoch milliseconds.
                boolean coming = latest != null && latest.MatchTimeStamp > System.currentTimeMillis();
                // Exactly one of the three views shows: the card for a match still to come,
                // no_tuijie when there is no pick at all, and no_first_tuijie when the newest
                // pick's match has already started.
                tuijie_line.setVisibility(coming ? View.VISIBLE : View.GONE);
                no_tuijie.setVisibility(latest == null ? View.VISIBLE : View.GONE);
                no_first_tuijie.setVisibility(latest != null && !coming ? View.VISIBLE : View.GONE);
                if (!coming) {
                    return;
                }
                lians_name.setText(latest.LeagueName_CN);
                match_time.setText(TimeUtil.format(latest.MatchTimeStamp, "MM-dd HH:mm"));
                team_name.setText(latest.HomeTeamName_CN + "  vs  " + latest.GuestTeamName_CN);
                // An empty profit rate leaves the label blank instead of showing the prefix alone.
                tv_ProfitRate.setText(TextUtils.isEmpty(latest.ProfitRate) ? "" : "盈利率 " + latest.ProfitRate);
                // The listener is set again on each answer, so a tap opens the pick from the
                // latest answer, with its RecommendId passed as a string "id" extra.
                tuijie_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewerExpertDetail.this, NewSpecialAnyActivity.class);
                        intent.putExtra("id", String.valueOf(latest.RecommendId));
                        startActivity(intent);
                    }
                });
            }
        }, getRequestApi().queryExpertListRecommend(cid, 0, 1));
    }

    private void queryLatestArticle() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // A refused answer leaves both the article card and its empty label as the layout
                // set them.
                if (!response.isSuccessful()) {
                    return;
                }
                // The list sits under the "ArticleList" key inside the model, so that value is
                // pulled out before Gson parses it as a list.
                List<ArticleListBean> list = new Gson().fromJson(MyJsonUtil.getJsonValue(response.getModel(), "ArticleList"),
                        new TypeToken<List<ArticleListBean>>() {
                        }.getType());
                // A null list and an empty list both show the no-article label and hide the title
                // and text.
                boolean none = list == null || list.isEmpty();
                no_artical.setVisibility(none ? View.VISIBLE : View.GONE);
                tv_artical_title.setVisibility(none ? View.GONE : View.VISIBLE);
                tv_artical_content.setVisibility(none ? View.GONE : View.VISIBLE);
                if (!none) {
                    tv_artical_title.setText(list.get(0).getTitle());
                    tv_artical_content.setText(list.get(0).getMainContent());
                }
            }
        }, getRequestApi().queryExpertArticle(cid, 0, 1));
    }
}
