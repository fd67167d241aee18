/*
 * Builds the match tab of the home screen: a title bar with database, filter and display-setting
 * buttons, a four-page ViewPager of match lists, and a RadioGroup tab strip kept in step with the
 * pager. onCreateView runs initViews, then initData, then initFragmentPager. The pager needs
 * rg_Tab to exist, and the final check of tab 1 in initFragmentPager is what moves the pager to
 * its starting page. Tab checks drive the pager through onCheckedChanged. Page swipes drive the
 * tabs back through onPageSelected, which also notifies the newly shown child fragment and shows
 * or hides the filter button. The filter button does no filtering here; it broadcasts an action
 * chosen by the current page.
 */
package com.velverio.zqzj.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.ViewOptimizeUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.database.DataBaseMainActivity;
import com.velverio.zqzj.module.home.match.MatchBean;
import com.velverio.zqzj.module.home.match.child_fragments.CurrentFragment_v2;
import com.velverio.zqzj.module.home.match.child_fragments.FinishFragment_v2;
import com.velverio.zqzj.module.home.match.child_fragments.FocusFragment_v2;
import com.velverio.zqzj.module.home.match.child_fragments.ScheduleFragment;
import com.velverio.zqzj.module.match.DisplaySettingActivity;
import com.velverio.zqzj.util.adapter.FragmentAdapter;
import com.velverio.zqzj.view.RoundMenuBottomBarView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * MatchEventMainFragment 首页 > 赛事Fragment主页
 *
 */

@NBSInstrumented
public class MatchEventMainFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Intent actions and result keys shared with the child list pages; onClick broadcasts one
     * ACTION_ value for each pager page, 0 to 3.
     */
    public static final String ACTION_FILTER_FOCUS = "filterMatchFocus";//广播action
    public static final String RESULT_FILTER_FOCUS = "resultMatchFocus";//广播result

    public static final String ACTION_FILTER_CURRENT = "filterMatchCurrent";//广播action
    public static final String RESULT_FILTER_ROLL_CURRENT = "result_Match_Roll_Current";

    public static final String ACTION_FILTER_FINISH = "filterMatchFinish";//广播action
    public static final String RESULT_FILTER_ROLL_FINISH = "result_Match_Roll_Finish";

    public static final String ACTION_FILTER_SCHEDULE = "filterMatchSchedule";//广播action
    public static final String RESULT_FILTER_SCHEDULE = "resultMatchSchedule";//广播result


    private View view;
    private RoundMenuBottomBarView view_MenuBottomBarView;
    private RadioGroup rg_Tab;
    private ViewPager view_ViewPager;
    /**
     * Kept so onPageSelected can look up the fragment shown at a position.
     */
    private FragmentAdapter fragmentAdapter;

    public MatchEventMainFragment() {
        // Required empty public constructor
    }

    public static MatchEventMainFragment newInstance() {
        MatchEventMainFragment fragment = new MatchEventMainFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_tab2_competitionevent, null);
        initViews(view);//初始化视图
        initData();//清理过期数据
        // Must run after initViews, because onPageSelected and the closing tab check use rg_Tab,
        // which initViews assigns.
        initFragmentPager(view);//初始化fragment
        return view;
    }


    /**
     * initData 初始化数据相关
     */
    private void initData() {
        // 清理过期数据
        String caringMatchDay = DataCacheUtil.getInstace(getContext()).getSPF().getString("caringMatchListDay", "");//保存关注保存日期
        // Today's day formatted as yyyy-MM-dd, to be compared as a string with the stored day.
        String currentDay = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        Log.i("xq", "保存的日期==>" + caringMatchDay + "\n" + "当前的日期==>" + currentDay);
        List<MatchBean> matchBeans = DataSupport.findAll(MatchBean.class);
        // The date test does not depend on the row. So this either deletes every stored MatchBean,
        // when the stored day differs from today or none was stored and the default is returned,
        // or it deletes none.
        for (int i = 0; i < matchBeans.size(); i++) {
            MatchBean matchBean = matchBeans.get(i);

            if (!TextUtils.equals(currentDay, caringMatchDay)) {// 关注数据与当前时间不一致则删除
                matchBean.delete();
            }
        }

    }


    /**
     * initViews 初始化视图
     *
     * @param view
     */
    private void initViews(View view) {
        TextView tv_Title = (TextView) view.findViewById(R.id.tv_Title);
        tv_Title.setText("赛事");
        View btn_Right = view.findViewById(R.id.btn_Right);
        btn_Right.setVisibility(View.VISIBLE);
        View btn_database = view.findViewById(R.id.btn_database);
        btn_database.setVisibility(View.VISIBLE);
        btn_database.setOnClickListener(this);
        View btn_screening = view.findViewById(R.id.btn_screening);
        btn_screening.setVisibility(View.VISIBLE);
        btn_screening.setOnClickListener(this);

        View btn_display_setting = view.findViewById(R.id.btn_display_setting);
        btn_display_setting.setVisibility(View.VISIBLE);
        btn_display_setting.setOnClickListener(this);

        // The listener is set before view_ViewPager is assigned, which is why onCheckedChanged
        // null-checks the pager.
        this.rg_Tab = (RadioGroup) view.findViewById(R.id.rg_Tab);
        this.rg_Tab.setOnCheckedChangeListener(this);

        // menuBottomBar
        view_MenuBottomBarView = (RoundMenuBottomBarView) view.findViewById(R.id.view_MenuBottomBarView);
        view_MenuBottomBarView.toIndex(1);
    }


    /**
     * initFragmentPager 初始化fragment
     *
     * @param view
     */
    private void initFragmentPager(View view) {
        view_ViewPager = (ViewPager) view.findViewById(R.id.view_ViewPager);
        // Assigning the field inside the call keeps fragmentAdapter available to onPageSelected.
        view_ViewPager.setAdapter(fragmentAdapter = new FragmentAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Builds page fragments on demand: 0 is the focus list, 1 current, 2 finished, 3
                // schedule. Each is also put in the adapter's map under its position. The null
                // fallback is for positions outside the four that getCount reports.
                BaseFragment mFragment = null;
                switch (position) {
                    case 0:
                        mFragment = FocusFragment_v2.newInstance();
                        getMap().put(position, mFragment);
                        return mFragment;
                    case 1:
                        mFragment = CurrentFragment_v2.Companion.newInstance();
                        getMap().put(position, mFragment);
                        return mFragment;
                    case 2:
                        mFragment = FinishFragment_v2.Companion.newInstance();
                        getMap().put(position, mFragment);
                        return mFragment;
                    case 3:
                        mFragment = ScheduleFragment.newInstance();
                        getMap().put(position, mFragment);
                        return mFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        // Swipe path: checks the radio button at the same position, which assumes the tab children
        // are in page order. If that changes the check, onCheckedChanged runs with the same index
        // and asks the pager for the page it already shows. The filter visibility reads
        // getCurrentItem, so pages 0 and 3 hide the button and pages 1 and 2 show it.
        view_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {// ViewPager选择监听
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg_Tab.getChildAt(position)).setChecked(true);
                BaseFragment fragment = fragmentAdapter.getCurrentFragment(position);
                if (fragment != null) {
                    // 选中Fragment后 调用
                    fragment.onChange("");
                }
                // 筛选按钮只在滚球和完场页显示
                ViewOptimizeUtil.setVisibility(view.findViewById(R.id.btn_screening),
                        view_ViewPager.getCurrentItem() != 0 && view_ViewPager.getCurrentItem() != 3 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        ((RadioButton) rg_Tab.getChildAt(1)).setChecked(true);
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches by view id: the database and display-setting buttons open their screens, and
        // the filter button sends a broadcast.
        switch (view.getId()) {
            case R.id.btn_database://数据库
                DataBaseMainActivity.Companion.start(getContext());
                break;
            case R.id.btn_screening://筛选

                 intent = new Intent();
                // Picks the broadcast action from the visible page; for example, page 2 sends
                // ACTION_FILTER_FINISH. The intent carries only the action, with no extras.
                switch (view_ViewPager.getCurrentItem()) {
                    case 0:
                        intent.setAction(ACTION_FILTER_FOCUS);//关注的筛选
                        break;
                    case 1:
                        intent.setAction(ACTION_FILTER_CURRENT);//赛事滚球筛选
                        break;
                    case 2:
                        intent.setAction(ACTION_FILTER_FINISH);//完场筛选
                        break;
                    case 3:
                        intent.setAction(ACTION_FILTER_SCHEDULE);//赛程筛选
                        break;
                }
                getContext().sendBroadcast( intent );
                break;

            case R.id.btn_display_setting://显示设置
                DisplaySettingActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Converts the checked id into the button's position in the group, so tab order in the
        // layout must match page order. For example, the second button gives index 1, the
        // current-match page.
        View radioButton = group.findViewById(checkedId);
        int index = group.indexOfChild(radioButton);
        view_MenuBottomBarView.changeIndex(index);
        // Guards against checks that happen before initFragmentPager assigns the pager.
        if (view_ViewPager != null) {
            view_ViewPager.setCurrentItem(index);
        }
    }
}
