package com.velverio.zqzj.module.home.home_page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.user.AboutKanbfActivity;

/**
 * 申请专家: what an expert can do and how to apply. The app's API has no application path, so the
 * application goes through customer service (the about screen with its hotline).
 */
public class ApplySpecialistActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_specialist);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutKanbfActivity.Companion.start(ApplySpecialistActivity.this);
            }
        });
    }
}
