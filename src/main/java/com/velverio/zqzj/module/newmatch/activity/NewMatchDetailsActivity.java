/*
 * Shows one match's detail. The header is filled from a request for the match id stored in the
 * preferences, and five tabs are switched in one container by a FragmentControl. The 圈子, 直播 and 聊天
 * tabs are built here and the rest are handed to ONewMatchDetailsFragmentControl. The radio
 * listener switches tabs and shows the message input row only on the chat tab. EventBus
 * registration in onCreate pairs with unregistration in onDestroy, and message 110 closes the
 * screen. The header is kept in a field so the circle tab can read its team ids when it is built
 * later.
 */
package com.velverio.zqzj.module.newmatch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.config.EventBusMsgType;
import com.velverio.zqzj.module.newmatch.activity.detailfrags.NewChatRoomFragment;
import com.velverio.zqzj.module.newmatch.activity.detailfrags.NewDetailCircleFragment;
import com.velverio.zqzj.module.newmatch.activity.detailfrags.NewDetailLiveFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.FragmentControl;
import com.velverio.zqzj.view.MenuBottomBarView;

import java.text.SimpleDateFormat;
import java.util.Date;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 比赛详情 of the new match tab, for the match the lists keep in the preferences (nowMatchId): the
 * header from /api/DataBase/MatchDetail and the tabs under it.
 */
public class NewMatchDetailsActivity extends ONewMatchDetailsActivity {

    TextView toolbar_title;
    Toolbar toolbar;
    AppBarLayout appbar;
    CollapsingToolbarLayout collapsing_toolbar;
    TextView tv_home_score;
    TextView tv_guest_score;
    RadioGroup rg_Tab;
    RelativeLayout rl_match_detail_top;
    MenuBottomBarView view_MenuBottomBarView;
    TextView tv_date;
    TextView tv_league_name;
    TextView tv_match_stage;
    ImageView iv_home_logo;
    ImageView iv_guest_logo;
    TextView tv_match_state;
    ImageView imv_animation;
    WebView web_animation;
    TextView tv_home_name;
    TextView score_hometeam;
    TextView tv_guest_name;
    TextView score_guestteam;
    TextView tv_weather;
    TextView tv_temperature;
    EditText et_input;
    LinearLayout ll_send;
    TextView tv_sen_message;
    CoordinatorLayout main_content;
    NestedScrollView neted_scr;
    RadioButton rb_quota;

    /**
     * Null until a header request succeeds. While it is null, tab 0 falls back to the team ids in
     * the preferences.
     */
    private HeaderBean header;

    /**
     * Starting an activity from a context that is not an Activity, such as the application, needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewMatchDetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_match_details);
        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        // 分析 and 指数 come from the screen's control under its other name; its 直播 and 聊天 have
        // fuller versions here.
        final ONewMatchDetailsFragmentControl tabs = new ONewMatchDetailsFragmentControl(this, this, R.id.fl_match_detail_content);
        // Stored in the inherited field, so code that is given only this activity can switch tabs
        // through it.
        fragmentControl = new FragmentControl(this, R.id.fl_match_detail_content) {
            @Override
            public Fragment initFragment(String tag) {
                // tabs by position: 0 圈子, 1 直播, 2 分析, 3 指数, 4 聊天
                if ("0".equals(tag)) {
                    // The teams of the header once it is in (the home card keeps only the match id).
                    SharedPreferences spf = DataCacheUtil.getInstace(NewMatchDetailsActivity.this).getSPF();
                    // The ids depend on when this tab is first built: the header's ids once
                    // showHeader has run, otherwise those stored in the preferences, or empty
                    // strings if none are stored.
                    return NewDetailCircleFragment.Companion.newInstance(
                            header != null ? header.HomeTeamId : spf.getString("nowHomeTeamId", ""),
                            header != null ? header.GuestTeamId : spf.getString("nowGuestTeamId", ""));
                }
                if ("1".equals(tag)) {
                    return NewDetailLiveFragment.newInstance();
                }
                if ("4".equals(tag)) {
                    // The chat fragment works with this activity's input field, send row and
                    // scroll view rather than views of its own.
                    return NewChatRoomFragment.newInstance(et_input, ll_send, tv_sen_message, neted_scr);
                }
                // Every other tag, 2 and 3 by the order above, is built by the other-named
                // control.
                return tabs.initFragment(tag);
            }
        };
        final ONewMatchDetailsRadioListener radio = new ONewMatchDetailsRadioListener(this);
        rg_Tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The shared radio listener switches the tab first; only the input row's
                // visibility is handled here.
                radio.onCheckedChanged(group, checkedId);
                // indexOfChild counts the group's direct children, so the chat button must stay
                // its fifth child. Checking the child at index 4 shows the row, and any other
                // index hides it.
                ll_send.setVisibility(group.indexOfChild(group.findViewById(checkedId)) == 4 ? View.VISIBLE : View.GONE);
            }
        });
        toolbar.setNavigationIcon(R.drawable.newmatch_icon_back);
        // The back arrow closes the screen through the shared finish listener.
        toolbar.setNavigationOnClickListener(new ONewMatchDetailsFinishListener(this));
        imv_animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the animation web view between shown and gone.
                web_animation.setVisibility(web_animation.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Must be undone in onDestroy. Registering needs at least one @Subscribe method, which
        // onEventBusMsg provides.
        EventBus.getDefault().register(this);
        // RadioGroup.check calls the listener at once, so the live tab is built and the input
        // row's visibility is set before the header arrives.
        rg_Tab.check(R.id.rb_live);
        // The match id is whatever the lists last stored. If none is stored, an empty string is
        // sent.
        queryHeader(DataCacheUtil.getInstace(this).getSPF().getString("nowMatchId", ""));
    }

    /** "更多" under the 圈子 tab's picks (110): the new home shows the experts, so the detail closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventBusMsgType msg) {
        // Every other message type is ignored.
        if (msg.getMsgType() == 110) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the screen while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void queryHeader(String matchId) {
        request(new UnifyResponse(this) {
            @Override
            public void onRequestNext(ParserResponse response) {
                // Only a successful response fills the header. Otherwise header and the views keep
                // what they had.
                if (response.isSuccessful()) {
                    // The model is parsed through the TypeToken type into the nested HeaderBean of
                    // the parent class.
                    showHeader((HeaderBean) new Gson().fromJson(response.getModel(), new HeaderBeanTypeToken().getType()));
                }
            }
        }, getRequestApi().queryMatchDetail(matchId));
    }

    private void showHeader(HeaderBean header) {
        // Set first, so a circle tab built after this point uses the header's team ids.
        this.header = header;
        tv_league_name.setText(header.LeagueName_CN);
        // TimeStamp is read as milliseconds since the epoch and formatted in the device's time
        // zone, for example 03-15 20:30.
        tv_date.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(header.TimeStamp)));
        // The rank goes in front of the home name and behind the guest name: with name A and rank
        // 3, home shows [3]A and guest shows A[3].
        tv_home_name.setText(withRank(header.HomeTeamName_CN, header.HomeTeamOrder, true));
        tv_guest_name.setText(withRank(header.GuestTeamName_CN, header.GuestTeamOrder, false));
        toolbar_title.setText(header.HomeTeamName_CN + " VS " + header.GuestTeamName_CN);
        tv_match_state.setText(state(header.MatchState));
        // Scores show only for states 1 to 5 (in play) and -1 (完场). For example, "3" is contained
        // in "12345", while "0", "-12" and "-13" show "-".
        boolean scored = "12345".contains(header.MatchState) || "-1".equals(header.MatchState);
        String home = scored ? String.valueOf(header.HomeTeamScore) : "-";
        String guest = scored ? String.valueOf(header.GuestTeamScore) : "-";
        // The same two strings fill both score pairs, in the collapsing header and in the toolbar.
        score_hometeam.setText(home);
        score_guestteam.setText(guest);
        tv_home_score.setText(home);
        tv_guest_score.setText(guest);
        // A null weather or temperature clears the text instead of showing "null".
        tv_weather.setText(header.Weather == null ? "" : header.Weather);
        tv_temperature.setText(header.Temperature == null ? "" : header.Temperature);
        // The icon that toggles the animation view appears only when the match has live data.
        imv_animation.setVisibility(header.HasLiveData ? View.VISIBLE : View.GONE);
    }

    private static String withRank(String name, String rank, boolean before) {
        // TextUtils.isEmpty also covers null, so a missing rank leaves the name unchanged.
        if (TextUtils.isEmpty(rank)) {
            return name;
        }
        return before ? "[" + rank + "]" + name : name + "[" + rank + "]";
    }

    /**
     * Maps the header's state code to its label. Any code not listed, including new ones, shows
     * 待定.
     */
    private static String state(String matchState) {
        switch (matchState) {
            case "0":
                return "未开赛";
            case "1":
                return "上半场";
            case "2":
                return "中场";
            case "3":
                return "下半场";
            case "4":
                return "加时";
            case "5":
                return "点球";
            case "-1":
                return "完场";
            case "-12":
                return "推迟";
            case "-13":
                return "取消";
            default:
                return "待定";
        }
    }
}
