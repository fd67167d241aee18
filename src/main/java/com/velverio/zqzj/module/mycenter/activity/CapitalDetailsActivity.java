/*
 * Shows two record lists on one screen, switched by a radio group rather than by swiping: the
 * group's listener maps the points button to page 1 and any other checked button to page 0 of a
 * two-page pager. The screen closes before any layout is set when the login check fails.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioGroup;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.fragment.RecordIntegralFragment;
import com.velverio.zqzj.module.mycenter.fragment.RecordTransactionsFragment;
import com.velverio.zqzj.module.newhome.view.NoScrollViewPager;
import com.velverio.zqzj.view.TitleView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 明细: the money records (资金明细) and the points records (积分明细) on two tabs.
 */
public class CapitalDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_tltle)
    TitleView tv_tltle;
    @BindView(R.id.rg_events)
    RadioGroup rg_events;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView and ButterKnife.bind, so the return here is what
        // keeps the rest of onCreate from using view fields that were never bound.
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_capital_details);
        ButterKnife.bind(this);
        findViewById(R.id.iv_backFinish).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        // FragmentPagerAdapter calls getItem only when the fragment manager has no page for that
        // position yet, so each list fragment is made once and then reused.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? RecordTransactionsFragment.newInstance() : RecordIntegralFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        rg_events.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passing false switches pages without the scroll animation; any checked id other
                // than rb_integral, including the transactions button, selects page 0.
                mViewPager.setCurrentItem(checkedId == R.id.rb_integral ? 1 : 0, false);
            }
        });
    }
}
