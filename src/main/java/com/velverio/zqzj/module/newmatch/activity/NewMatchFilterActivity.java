package com.velverio.zqzj.module.newmatch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

/**
 * 赛事筛选. Its screen comes with a later issue; for now it opens from its callers and shows its
 * title.
 */
public class NewMatchFilterActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(intent(context, NewMatchFilterActivity.class));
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
        setContentView(R.layout.activity_new_match_filter);
    }
}
