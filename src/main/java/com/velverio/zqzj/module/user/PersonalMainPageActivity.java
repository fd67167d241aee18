/*
 * Shows another user's profile page, lets the viewer follow or unfollow that user, and switches
 * among four list tabs. onCreate takes the user's cid from the intent, builds the tab control and
 * shows tab 0. It then registers the refresh receiver and calls loadInfo. loadInfo and focus()
 * both send requests through BaseActivity, and both pass the result to showFocus, which keeps the
 * attended field in step with the follow button.
 */
package com.velverio.zqzj.module.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.user.personal.FocusFragment;
import com.velverio.zqzj.module.user.personal.TopicFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.FragmentControl;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;

/**
 * 个人主页: a user's head, name, words, follows, fans and topic count, and following them; tabs of
 * the user's topics and joined topics (TopicFragment) and follows and fans (FocusFragment). A
 * follow from the header or from a list ("action_refresh_info") reloads the counts.
 */
public class PersonalMainPageActivity extends BaseActivity {

    private String userCid;
    private boolean attended;
    private FragmentControl tabs;
    private static final int[] TABS = {R.id.tv_tab_topics, R.id.tv_tab_joined, R.id.tv_tab_follows, R.id.tv_tab_fanlist};

    private final BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadInfo();
        }
    };

    public static void start(BaseActivity activity, String cid) {
        Intent intent = new Intent(activity, PersonalMainPageActivity.class);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_main_page);
        // The cid of the profile being viewed; the tab fragments and both requests are built from
        // it.
        userCid = getIntent().getStringExtra("cid");
        findViewById(R.id.btn_Left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_focus).setOnClickListener(v -> focus());
        // A user viewing their own page gets no follow button; TextUtils.equals also counts two
        // nulls as equal.
        findViewById(R.id.tv_focus).setVisibility(TextUtils.equals(userCid, getCid()) ? View.GONE : View.VISIBLE);
        tabs = new FragmentControl(this, R.id.personal_tab_content) {
            @Override
            public Fragment initFragment(String tag) {
                // Tags come only from showTab as String.valueOf(0..3), so the tag parses back to
                // the tab index; any other number falls to the fans list.
                switch (Integer.parseInt(tag)) {
                    case 0:
                        return TopicFragment.newInstance(TopicFragment.TYPE_POST, userCid);
                    case 1:
                        return TopicFragment.newInstance(TopicFragment.TYPE_JOIN, userCid);
                    case 2:
                        return FocusFragment.newInstance(FocusFragment.TYPE_FOCUS, userCid);
                    default:
                        return FocusFragment.newInstance(FocusFragment.TYPE_FANS, userCid);
                }
            }
        };
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(v -> showTab(index));
        }
        // The first tab is selected before the first loadInfo request is sent.
        showTab(0);
        // Registered here and unregistered in onDestroy; the two must stay paired, because Android
        // throws if a receiver is unregistered without having been registered.
        registerReceiver(refresh, new IntentFilter("action_refresh_info"));
        loadInfo();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refresh);
        super.onDestroy();
    }

    /**
     * Marks only the clicked tab as selected, then asks FragmentControl to show or create the
     * fragment for that index's tag.
     */
    private void showTab(int index) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
        tabs.change(String.valueOf(index));
    }

    private void loadInfo() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // When the request fails, the server's message goes into the nickname slot and the
                // other fields keep their old values.
                if (!response.isSuccessful()) {
                    text(R.id.tv_nickname, MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                String info = response.getModel();
                GlideLoader.loadURL(PersonalMainPageActivity.this, MyJsonUtil.getJsonValue(info, "UserHeadUrl"),
                        R.mipmap.ic_default_head, (ImageView) findViewById(R.id.iv_head));
                text(R.id.tv_nickname, MyJsonUtil.getJsonValue(info, "DisplayName"));
                text(R.id.tv_sign, MyJsonUtil.getJsonValue(info, "SpecialWords"));
                // With AttentionsCount 3, FansCount 12 and TopicPublishCount 5, the line reads "关注
                // 3   粉丝 12   话题 5".
                text(R.id.tv_counts, "关注 " + MyJsonUtil.getJsonValue(info, "AttentionsCount") + "   粉丝 "
                        + MyJsonUtil.getJsonValue(info, "FansCount") + "   话题 " + MyJsonUtil.getJsonValue(info, "TopicPublishCount"));
                // Only the exact string "true" counts as followed; a missing or null value shows
                // the unfollowed state.
                showFocus("true".equals(MyJsonUtil.getJsonValue(info, "IsAttended")));
            }
        }, getRequestApi().queryUserMainPage(userCid, isLogined() ? getCid() : ""));
    }

    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * Stores the state as well as drawing it, so the toast in focus() can read the state that was
     * just set.
     */
    private void showFocus(boolean attended) {
        this.attended = attended;
        findViewById(R.id.tv_focus).setSelected(attended);
        text(R.id.tv_focus, attended ? "已关注" : "+ 关注");
    }

    private void focus() {
        // A logged-out viewer is sent to the login screen and no request is made.
        if (!isLogined()) {
            LoginActivity.start(this);
            return;
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    // The response model is the new follow state; after updating the button,
                    // loadInfo fetches the new fan count.
                    showFocus(TextUtils.equals(response.getModel(), "true"));
                    loadInfo();
                }
                // This runs after showFocus, so on success attended already holds the new state
                // and the toast matches the button; on failure the server message is shown and
                // nothing is reloaded.
                com.calrinex.library.util.ToastUtil.getInstace(PersonalMainPageActivity.this)
                        .show(response.isSuccessful() ? (attended ? "已关注" : "已取消关注") : MyTextUtil.handleNull(response.getMsg()));
            }
        }, getRequestApi().Focus(userCid, getCid()));
    }
}
