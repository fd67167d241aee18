/*
 * Shows five check boxes for the match lists' goal alerts and saves each one to shared preferences
 * under its own key as soon as it is ticked. onCreate pairs BOXES with KEYS by index, loads each
 * box's saved value and then attaches a listener that writes changes back, so there is no save
 * step and leaving the screen loses nothing.
 */
package com.velverio.zqzj.module.match;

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
 * 显示设置: the goal alerts the match lists give (the settings the live list reads: alerts off,
 * only followed matches, sound, vibration, animation), each kept as it is ticked.
 */
public class DisplaySettingActivity extends BaseActivity {

    /** Each box and the setting it keeps. */
    private static final int[] BOXES = {R.id.cb_prompt_off, R.id.cb_only_focus, R.id.cb_goal_voice,
            R.id.cb_goal_shake, R.id.cb_goal_animation};
    /**
     * KEYS[i] is the preference key of BOXES[i], and the loop runs over BOXES.length, so the two
     * arrays must stay the same length and in the same order.
     */
    private static final String[] KEYS = {"IFGLOBALPROMPT", "ifOnlyFocusNotify", "ifGoalVoiceNotify",
            "ifGoalShakeNotify", "IFANIMATION"};

    public static void start(Context context) {
        context.startActivity(intent(context, DisplaySettingActivity.class));
    }

    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A context that is not an Activity has no task to start into, so the new task flag is
        // added for it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_setting);
        findViewById(R.id.tv_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final SharedPreferences spf = DataCacheUtil.getInstace(this).getSPF();
        for (int i = 0; i < BOXES.length; i++) {
            final String key = KEYS[i];
            CheckBox box = (CheckBox) findViewById(BOXES[i]);
            // A key that was never written reads as false, so on a first visit every box starts
            // unticked.
            box.setChecked(spf.getBoolean(key, false));
            // The listener is attached after setChecked, so loading the saved value does not write
            // it straight back.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    spf.edit().putBoolean(key, isChecked).apply();
                }
            });
        }
    }
}
