package com.velverio.zqzj.module.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.match.filter.AllFragment;
import com.velverio.zqzj.module.match.filter.RollBallFragment;
import com.velverio.zqzj.util.FragmentControl;

/**
 * 赛事筛选: the leagues of the page that opened it (type 1 即时, 2 完场) on two pages, 全部 and 滚球
 * (leagues with running-ball matches). Each page stores its choice for that type and closes the
 * screen.
 */
public class FilterMatchActivity extends BaseActivity {

    /** Sent by the 全部 page's list when the choice changes, with the hidden count. */
    public static final String ALLACTION = "action_match_filter_all_count";
    /** Sent by the 滚球 page's list when the choice changes, with the hidden count. */
    public static final String ROLLACTION = "action_match_filter_roll_count";

    private FragmentControl fragmentControl;

    public static void start(Context context, String leagueJson, int type) {
        Intent intent = intent(context, FilterMatchActivity.class);
        intent.putExtra("data", leagueJson);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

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
        setContentView(R.layout.activity_filter_match);
        // The pages read the type when they are made, so it is stored first.
        DataCacheUtil.getInstace(this).getSPF().edit()
                .putInt("match_filter_type", getIntent().getIntExtra("type", 1)).commit();
        final String data = getIntent().getStringExtra("data");
        fragmentControl = new FragmentControl(this, R.id.layout_filter_pages) {
            @Override
            public Fragment initFragment(String tag) {
                return "roll".equals(tag) ? RollBallFragment.Companion.newInstance(data) : AllFragment.Companion.newInstance(data);
            }
        };
        findViewById(R.id.tv_filter_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_filter_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                fragmentControl.change(checkedId == R.id.rb_filter_roll ? "roll" : "all");
            }
        });
        tabs.check(R.id.rb_filter_all);
    }
}
