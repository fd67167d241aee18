package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velverio.zqzj.app.App;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The push alias is the user's mobile number; it goes when the user logs out.
     */
    public static void deleteJpushAlias(String mobile) {
        JPushInterface.deleteAlias(App.getContext(), mobile.hashCode());
    }
}
