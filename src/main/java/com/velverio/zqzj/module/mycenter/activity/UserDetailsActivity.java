package com.velverio.zqzj.module.mycenter.activity;

import android.content.Context;

import com.velverio.zqzj.module.user.NewUserDetails;

/**
 * 用户主页 under the name the lists and comments call: the same screen as NewUserDetails, which
 * start opens on the tab given as type (0 posts, 1 joined topics).
 */
public class UserDetailsActivity extends NewUserDetails {

    public static void start(Context context, int type, String cid) {
        NewUserDetails.start(context, type, cid, 1);
    }
}
