/*
 * Hosts three child fragments in a ViewPager that three tab labels switch between, with an
 * indicator view that slides under the selected label. onCreateView inflates and binds the views
 * and registers with EventBus. onViewCreated then fits the status bar, builds the tabs and pager,
 * and registers a broadcast receiver. Every page change, whether from a swipe, a label tap or
 * event type 109, runs translationAnimation. That method slides the indicator from its last
 * recorded x, marks the chosen label selected and enlarges its text. The "update_homepage_data"
 * broadcast and event type 111 both refresh the status bar and ask the homepage child to reload.
 */
package com.velverio.zqzj.module.newhome.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.config.EventBusMsgType;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.framework.util.LoginManagerUtil;
import com.velverio.zqzj.module.newhome.utils.StatusBarUtil;
import com.velverio.zqzj.module.newmatch.childfragments.NewFocusMatchFragment;
import com.velverio.zqzj.util.adapter.FragmentAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomeAllFragment extends BaseFragment {


    /**
     * Captured in onCreateView and reused in onDestroy, so the receiver is unregistered on the
     * same context it was registered on.
     */
    private Context context;
    private String headUrl;
    @BindView(R.id.llll)
    LinearLayout llll;
    @BindView(R.id.translat_view)
    View translat_view;
    @BindView(R.id.home_txt)
    TextView home_txt;
    @BindView(R.id.match_txt)
    TextView match_txt;
    @BindView(R.id.hot_txt)
    TextView hot_txt;

    public NewHomepageMainFragment1 newHomepageMainFragment;
    private NewFocusMatchFragment focusFragment;
    private HotNewsFragmnet hotNewsFragmnet;
    @BindView(R.id.topView)
    View topView;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.first_rela)
    RelativeLayout first_rela;
    /**
     * afterX is the indicator's x offset where the last slide ended, read back from the animation
     * matrix, so each slide starts where the previous one stopped. afterY is set once, from
     * home_txt's top after layout.
     */
    private float afterX, afterY;
    private FragmentAdapter fragAdapter;
    private View view;

    /**
     * Registering here pairs with the unregister in onDestroyView; EventBus rejects a second
     * register of the same object, so the two must stay balanced.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        view = inflater.inflate(R.layout.fragment_new_home_all, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // Lets the layout extend under the status bar before setStatusBar hands topView to
        // StatusBarUtil.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setStatusBar();
        initProperties();
        // The receiver is registered last, after the homepage child exists, because its handler
        // calls that child.
        initRegist();
    }

    public void setStatusBar() {
        // Guards against a detached fragment, since this also runs from the broadcast receiver and
        // the EventBus handler.
        if (getActivity() != null) {
            StatusBarUtil.setStatusBar(getActivity(), topView, true);
        }
    }

    public void initProperties() {
        // Keeps the indicator drawn above the sibling views it slides across.
        translat_view.bringToFront();
        Drawable drawable = context.getResources().getDrawable(
                R.drawable.icon_follow);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(-10, -15, 70, 15);
        // setCompoundDrawables uses the bounds exactly as set, so the icon sits right of the label
        // in an 80 by 30 pixel box from (-10,-15) to (70,15).
        match_txt.setCompoundDrawables(null, null, drawable, null);
        // The three children are created once here; the adapter returns these same instances and
        // never builds new ones.
        newHomepageMainFragment = NewHomepageMainFragment1.newInstance();
        focusFragment = NewFocusMatchFragment.Companion.newInstance();
        hotNewsFragmnet = HotNewsFragmnet.newInstance();
        // Each label selects its page index; the page listener then runs the slide animation. The
        // instrumentation enter and exit calls bracket the click.
        home_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mViewPager.setCurrentItem(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        match_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mViewPager.setCurrentItem(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        hot_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mViewPager.setCurrentItem(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The count is fixed at 3, matching the three labels, so the null default in getItem is
        // never reached.
        fragAdapter = new FragmentAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return newHomepageMainFragment;
                    case 1:
                        return focusFragment;
                    case 2:
                        return hotNewsFragmnet;
                    default:
                        return null;
                }
            }
        };
        mViewPager.setAdapter(fragAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The target x is the label's centre minus half the indicator width. For example,
                // left 100, width 60 and indicator width 20 gives 100 + 30 - 10 = 120. Y stays at
                // afterY, so the indicator moves only horizontally.
                TextView target = position == 0 ? home_txt : (position == 1 ? match_txt : hot_txt);
                Animation animation = new TranslateAnimation(afterX, target.getLeft() + target.getWidth() / 2 - translat_view.getWidth() / 2, afterY, afterY);
                translationAnimation(animation, position);
            }
        });
        // With three pages, a limit of 2 keeps every child page alive while any one is shown.
        mViewPager.setOffscreenPageLimit(2);
        // Posting defers this until after layout, so getTop, getLeft and getWidth return real
        // sizes. The first run places the indicator under the first label, using the
        // null-animation path for position 0.
        home_txt.post(new Runnable() {
            @Override
            public void run() {
                afterY = home_txt.getTop();
                translationAnimation(null, 0);

            }
        });
    }

    public static NewHomeAllFragment newInstance() {
        return new NewHomeAllFragment();
    }

    /**
     * Listens for two actions. onDestroy undoes this registration through the cached context.
     */
    private void initRegist() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("USERHEADURL");
        filter.addAction("update_homepage_data");
        getContext().registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored before getAction is read.
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("USERHEADURL")) {
                DataCacheUtil.getInstace(getContext()).getSPF().getString("UserHeadUrl", "");
            } else if (intent.getAction().equals("update_homepage_data")) {
                setStatusBar();
                newHomepageMainFragment.caseFagment();
            }
        }
    };

    /**
     * Runs on the main thread. It receives every EventBusMsgType but acts only on type 111.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomeData(EventBusMsgType eventBusMsgType) {
        if (eventBusMsgType.getMsgType() == 111) {
            setStatusBar();
            newHomepageMainFragment.caseFagment();
        }
    }

    /**
     * The selected label gets 20sp and the others 16sp. Any position other than 0 or 1 is treated
     * as the third tab.
     */
    private void textSizeChanged(int position) {
        if (position == 0) {
            home_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            match_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            hot_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (position == 1) {
            home_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            match_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            hot_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            home_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            match_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            hot_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

    /**
     * type is the page position. A null animation is replaced only when type is 0, so other
     * callers must pass one in.
     */
    private void translationAnimation(Animation animation, int type) {
        changeTextColor(type);
        if(animation==null&&type==0) {
            // Starts from the recorded afterX and ends centred under home_txt, with y fixed at
            // that label's top.
            animation = new TranslateAnimation(afterX, home_txt.getLeft() + home_txt.getWidth() / 2 -translat_view.getWidth()/2, home_txt.getTop(), home_txt.getTop());
        }
        animation.setDuration(250);// 动画持续时间
        animation.setFillEnabled(true); // 使其可以填充效果从而不回到原地
        animation.setFillAfter(true); // 不回到起始位置
        translat_view.setAnimation(animation);
        // The listener is attached before startAnimation, so onAnimationEnd fires for this run.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Because fill-after keeps the final state, sampling the transformation at the
                // current time gives the end translation.
                Transformation trans = new Transformation();
                animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), trans);
                Matrix matrix = trans.getMatrix();
                float[] values = new float[9];
                matrix.getValues(values);
                // Index 2 of the 3x3 matrix values is the x translation. If a slide ended at 120,
                // the next slide starts from 120.
                afterX = values[2];
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translat_view.startAnimation(animation);
        textSizeChanged(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initRegist and runs after the view is gone, so broadcasts
        // keep arriving while the fragment object lives.
        context.unregisterReceiver(receiver);
    }

    /**
     * 修改tab字体颜色
     */
    private void changeTextColor(int position) {
        // Exactly one label is marked selected. A position outside 0 to 2 leaves the current
        // selection unchanged, unlike textSizeChanged.
        if (position == 0) {
            home_txt.setSelected(true);
            match_txt.setSelected(false);
            hot_txt.setSelected(false);
        } else if (position == 1) {
            home_txt.setSelected(false);
            match_txt.setSelected(true);
            hot_txt.setSelected(false);
        } else if (position == 2) {
            home_txt.setSelected(false);
            match_txt.setSelected(false);
            hot_txt.setSelected(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivieEvnet(EventBusMsgType eventBusMsgType) {
        // Only message type 109 is handled here; it switches the pager to page 1, the second tab.
        if (eventBusMsgType.getMsgType() == 109) {
            LogUtil.getLogger().e("点击更多查看新闻资讯");
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in onCreateView, so a recreated view can register again without
        // EventBus rejecting it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the login flag is set but no user info is available, the user is logged out each time
        // the fragment resumes.
        if (isLogined() && getUserInfo() == null) {
            LoginManagerUtil.getInstance(getContext()).outLogin();
        }
    }
}
