/*
 * Holds the goal-prompt settings. Each of five checkboxes shows and writes its own boolean key in
 * the preferences, and the back icon closes the screen.
 */
package com.velverio.zqzj.module.newmatch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

/**
 * 赛事设置: the goal prompts the live page reads (all off, followed matches only, sound, vibration,
 * animation), kept in the preferences as ticked.
 */
public class NewMatchSettingActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NewMatchSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_match_setting);
        SharedPreferences spf = DataCacheUtil.getInstace(this).getSPF();
        // The key strings are what is stored. Renaming one would reset that setting for users who
        // already saved it.
        bind(spf, R.id.cb_global_prompt, "IFGLOBALPROMPT");
        bind(spf, R.id.cb_only_focus, "ifOnlyFocusNotify");
        bind(spf, R.id.cb_goal_voice, "ifGoalVoiceNotify");
        bind(spf, R.id.cb_goal_shake, "ifGoalShakeNotify");
        bind(spf, R.id.cb_goal_animation, "IFANIMATION");
        findViewById(R.id.iv_backFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the saved value with false as default, so every box starts unticked on first use. The
     * listener is attached after setChecked, so showing the saved state does not write it back.
     */
    private void bind(final SharedPreferences spf, int id, final String key) {
        CheckBox box = (CheckBox) findViewById(id);
        box.setChecked(spf.getBoolean(key, false));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a reader sees the new value straight away.
                spf.edit().putBoolean(key, isChecked).apply();
            }
        });
    }
}
