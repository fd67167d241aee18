package com.velverio.zqzj.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

/**
 * 个人主页. Its screen comes with a later issue; for now it opens from its callers and shows its
 * title.
 */
public class PersonalMainPageActivity extends BaseActivity {

    public static void start(BaseActivity activity, String cid) {
        Intent intent = new Intent(activity, PersonalMainPageActivity.class);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_main_page);
    }
}
