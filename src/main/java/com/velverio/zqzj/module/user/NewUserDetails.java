/*
 * Shows a user's profile: a header, counts on the tab labels, and four tab fragments. onCreate
 * compares the signed-in user's cid with the cid extra to decide whether the page is the user's
 * own, where the balance and points are shown. It then wires the tabs through FragmentControl,
 * keyed by the tab index as a string, and calls loadInfo. loadInfo fills the header, the counts
 * and info; follow() and screen() both need a login and act on the cid and info. A broadcast
 * receiver, live between onCreate and onDestroy, runs loadInfo again when "action_refresh_info"
 * arrives.
 */
package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.dialog.ScreenUserDialog;
import com.velverio.zqzj.module.mycenter.fragment.AttentionAndFansFragment;
import com.velverio.zqzj.module.mycenter.fragment.MyParticipationFragment;
import com.velverio.zqzj.module.mycenter.fragment.TieZiFragment;
import com.velverio.zqzj.module.mycenter.model.IndexInfo;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.FragmentControl;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.view.MenuBottomBarView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 用户主页: a user's head, name and words (/api/user/indexInfo); on the user's own page also the
 * balance and the points, on another's follow and screen. Four tabs: posts (TieZiFragment), joined
 * topics (MyParticipationFragment), fans and follows (AttentionAndFansFragment). A follow from a
 * row ("action_refresh_info") reloads the counts.
 */
public class NewUserDetails extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.txt_yue)
    TextView txt_yue;
    @BindView(R.id.txt_jifen)
    TextView txt_jifen;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.bottom_view_line)
    MenuBottomBarView bottom_view_line;
    @BindView(R.id.yue_linear)
    LinearLayout yue_linear;
    @BindView(R.id.first_line)
    LinearLayout first_line;
    @BindView(R.id.user_nestedsc)
    NestedScrollView user_nestedsc;

    /**
     * The position in this array is the tab index used by showTab, by the FragmentControl tag, by
     * the switch in initFragment and by the currentItem extra, so all four must keep the same
     * order.
     */
    private static final int[] TABS = {R.id.tv_tab_posts, R.id.tv_tab_join, R.id.tv_tab_fans, R.id.tv_tab_focus};

    private String cid;
    /**
     * The last successful indexInfo answer; null until loadInfo first succeeds. showFollow and the
     * screen dialog read it.
     */
    private IndexInfo info;
    private FragmentControl tabs;
    private TextView tv_user_follow;
    private TextView tv_user_screen;

    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    private final BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadInfo();
        }
    };

    /** currentItem: the tab to show (0 posts, 1 joined, 2 fans, 3 follows); flag 0 from the user centre, 1 from UserDetailsActivity.start. */
    public static void start(Context context, int currentItem, String cid, int flag) {
        Intent intent = new Intent(context, NewUserDetails.class);
        intent.putExtra("currentItem", currentItem);
        intent.putExtra("cid", cid);
        intent.putExtra("flag", flag);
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
        setContentView(R.layout.activity_new_user_details);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cid = getIntent().getStringExtra("cid");
        UserInfo me = getUserInfo();
        // It is the user's own page only when someone is signed in, that user has a cid, and it
        // equals the cid extra. A null user, a null cid or a different cid all count as another
        // user's page.
        boolean own = me != null && me.getCid() != null && me.getCid().equals(cid);
        yue_linear.setVisibility(own ? View.VISIBLE : View.GONE);
        if (own && me.getAccountInfo() != null) {
            // The balance and points come from the locally stored user, not from the page answer.
            txt_yue.setText(Utils.saveLastTwo(String.valueOf(me.getAccountInfo().TotalMoney)));
            txt_jifen.setText(String.valueOf(me.getAccountInfo().TotalIntegral));
        }
        tv_user_follow = (TextView) findViewById(R.id.tv_user_follow);
        tv_user_screen = (TextView) findViewById(R.id.tv_user_screen);
        tv_user_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        tv_user_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen();
            }
        });
        // FragmentControl asks initFragment for a fragment by tag. The tag is the tab index as a
        // string, so parseInt turns it back into 0 to 3.
        tabs = new FragmentControl(this, R.id.user_tab_content) {
            @Override
            public Fragment initFragment(String tag) {
                switch (Integer.parseInt(tag)) {
                    case 0:
                        return TieZiFragment.newInstance(cid);
                    case 1:
                        return MyParticipationFragment.newInstance(cid);
                    case 2:
                        return AttentionAndFansFragment.newInstance(cid, 0, 1, true);
                    default:
                        // Tags 2 and 3 both use AttentionAndFansFragment, with different
                        // arguments. Any tag outside 0 to 2 falls through to this follows list.
                        return AttentionAndFansFragment.newInstance(cid, 0, 0, false);
                }
            }
        };
        for (int i = 0; i < TABS.length; i++) {
            // The index is copied into a final local so the anonymous listener can capture it.
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        int current = getIntent().getIntExtra("currentItem", 0);
        // An out-of-range currentItem falls back to the posts tab; for example, 5 or -1 both open
        // tab 0.
        showTab(current >= 0 && current < TABS.length ? current : 0);
        registerReceiver(refresh, new IntentFilter("action_refresh_info"));
        loadInfo();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refresh);
        super.onDestroy();
    }

    /**
     * Marks only the chosen tab label as selected, moves the underline bar to it and switches the
     * fragment.
     */
    private void showTab(int index) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
        bottom_view_line.changeIndex(index);
        tabs.change(String.valueOf(index));
    }

    private void loadInfo() {
        // Without a login getCid() may be null; it is sent as "" so the request always carries a
        // string.
        String login = getCid();
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(NewUserDetails.this).show(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                // info is replaced here before anything reads it, so showFollow below sees the
                // fresh follow and screen state.
                info = new Gson().fromJson(response.getModel(), IndexInfo.class);
                tv_nickname.setText(info.getDisplayName());
                tv_signature.setText(MyTextUtil.handleNull(info.getSpecialWords()));
                GlideLoader.loadURL(NewUserDetails.this, info.getUserHeadUrl(), R.mipmap.ic_default_head, iv_header);
                ((TextView) findViewById(R.id.tv_tab_posts)).setText("帖子 " + info.getTopicPublishCount());
                ((TextView) findViewById(R.id.tv_tab_fans)).setText("粉丝 " + info.getFansCount());
                ((TextView) findViewById(R.id.tv_tab_focus)).setText("关注 " + info.getAttentionsCount());
                // Follow and screen are hidden when the viewed cid equals the current login's cid,
                // compared with TextUtils.equals, which accepts nulls.
                boolean other = !TextUtils.equals(cid, getCid());
                tv_user_follow.setVisibility(other ? View.VISIBLE : View.GONE);
                tv_user_screen.setVisibility(other ? View.VISIBLE : View.GONE);
                showFollow();
            }
        }, getRequestApi().queryUserMainPage(cid, login == null ? "" : login));
    }

    /**
     * Reads info, so it needs a successful loadInfo first. It is called from the loadInfo callback
     * and after the screen dialog is confirmed.
     */
    private void showFollow() {
        tv_user_follow.setSelected(info.isAttended());
        tv_user_follow.setText(info.isAttended() ? "已关注" : "+ 关注");
        tv_user_screen.setText(info.isScreened() ? "解除屏蔽" : "屏蔽");
    }

    /** Follows the user, or stops; the server answers "true" when now following. */
    private void follow() {
        if (!isLogined()) {
            LoginActivity.start(this);
            return;
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(NewUserDetails.this).show(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                // A model of "true" means the user is now followed; any other model is taken as an
                // unfollow.
                ToastUtil.getInstace(NewUserDetails.this).show("true".equals(response.getModel()) ? "关注成功！" : "取消关注成功！");
                // Reloads the header so the follow button, the labels and the fan count match the
                // server.
                loadInfo();
            }
        }.defultStyle(), getRequestApi().Focus(cid, getCid()));
    }

    /** Screens the user, or lifts it, after the dialog's confirmation. */
    private void screen() {
        if (!isLogined()) {
            LoginActivity.start(this);
            return;
        }
        // The dialog gets info itself. The confirm callback only calls showFollow without a
        // reload, so the labels change only as far as info has changed.
        ScreenUserDialog dialog = new ScreenUserDialog(this, info);
        dialog.setConfirmOnclickListener(new ScreenUserDialog.OnConfirmclickListener() {
            @Override
            public void onConfirmClick(boolean isScreenUser) {
                showFollow();
            }
        });
        dialog.show();
    }
}
