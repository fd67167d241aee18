/*
 * Filters the live and finished match pages. It sets up a league tab and a handicap tab in one
 * container, a back button and a 确定 button. The confirm listener gets the filter type read once
 * here, which tells it which page to update, together with the preferences it writes to.
 */
package com.velverio.zqzj.module.newmatch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioGroup;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

/**
 * 赛事筛选 of the live and finished pages (match_filter_type 111 or 222 in the preferences): a
 * league tab and a handicap tab; 确定 keeps the choice and tells the page.
 */
public class NewMatchFilterActivity extends BaseActivity {

    public NewMatchFilterFragmentControl fragmentControl;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewMatchFilterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_match_filter);
        // Created before the tab listener is attached, because checking a tab switches fragments
        // through this public field.
        fragmentControl = new NewMatchFilterFragmentControl(this, this, R.id.fl_filter_content);
        findViewById(R.id.iv_backFinish).setOnClickListener(new NewMatchFilterFinishListener(this));
        // match_filter_type is read once at creation, with 0 when it is absent. A later change to
        // it does not reach this listener.
        findViewById(R.id.tv_filter_confirm).setOnClickListener(new NewMatchFilterConfirmListener(this,
                DataCacheUtil.getInstace(this).getSPF().getInt("match_filter_type", 0),
                DataCacheUtil.getInstace(this).getSPF()));
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_filter_tab);
        tabs.setOnCheckedChangeListener(new NewMatchFilterRadioListener(this));
        // Checked last, so the listener fires with fragmentControl set and the league tab shows
        // first.
        tabs.check(R.id.rb_filter_league);
    }
}
