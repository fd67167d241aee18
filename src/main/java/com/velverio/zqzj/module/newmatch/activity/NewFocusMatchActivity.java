/*
 * Shows the followed matches on one screen. It inflates the layout, makes the back icon close the
 * screen, and on first creation puts NewFocusMatchFragment into the fl_focus_match container.
 */
package com.velverio.zqzj.module.newmatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.newmatch.childfragments.NewFocusMatchFragment;

/**
 * 关注的比赛: the followed matches (kept on the device) in one screen, opened from the new home.
 */
public class NewFocusMatchActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_focus_match);
        findViewById(R.id.iv_focus_match_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the activity is recreated, the fragment manager restores the fragment it already
        // holds, so adding it again would stack a second copy. commitNow runs the add at once
        // rather than queuing it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_focus_match, NewFocusMatchFragment.Companion.newInstance())
                    .commitNow();
        }
    }
}
