/*
 * Pages through rankings in a ViewPager kept in step with a RadioGroup of tab buttons. The page
 * count is the number of buttons, and each page is a MasterRankFramgent made from its position.
 * Swiping a page checks the button at the same index, and checking a button moves the pager to
 * that button's index. Every child of the group is cast to RadioButton, so the group may hold only
 * radio buttons.
 */
package com.velverio.zqzj.module.home.home_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.util.adapter.FragmentAdapter;

/**
 * 专家排行: the expert rankings by winning streak, profit rate and win rate, one page each.
 */
public class MasterRankActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(intent(context, MasterRankActivity.class));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, which cannot start an
     * activity without it.
     */
    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_rank);
        findViewById(R.id.btn_Left).setOnClickListener(v -> finish());
        final RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_Tab);
        final ViewPager pager = (ViewPager) findViewById(R.id.view_ViewPager);
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page gets its position, and the fragment is kept in the adapter's map under
                // that position.
                Fragment fragment = MasterRankFramgent.Companion.newInstance(position);
                getMap().put(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows the tab count, so a button added to rg_Tab in the layout
                // adds a page.
                return tabs.getChildCount();
            }
        });
        // Checking the button fires the group's listener, which sets the pager to the page already
        // shown.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabs.getChildAt(position)).setChecked(true);
            }
        });
        // checkedId is a view id; indexOfChild turns it into a position, so the second button
        // shows page 1.
        tabs.setOnCheckedChangeListener((group, checkedId) ->
                pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId))));
    }
}
