package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

/**
 * 用户主页. Not built yet: it opens from its callers and shows its title.
 */
public class NewUserDetails extends BaseActivity {

    public static void start(Context context, int currentItem, String cid, int flag) {
        Intent intent = new Intent(context, NewUserDetails.class);
        intent.putExtra("currentItem", currentItem);
        intent.putExtra("cid", cid);
        intent.putExtra("flag", flag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_details);
    }
}
