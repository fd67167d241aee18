package com.velverio.zqzj.module.mycenter.activity;

import android.content.Context;

import com.velverio.zqzj.module.user.NewerExpertDetail;

/**
 * 专家主页 under the name the comment, expert and follow lists call: the same screen as
 * NewerExpertDetail, which its start opens (as a page opened from another user's row, from 1).
 */
public class ExpertDetailsActivity extends NewerExpertDetail {

    public static void start(Context context, int type, String cid) {
        NewerExpertDetail.start(context, type, cid, 1);
    }
}
