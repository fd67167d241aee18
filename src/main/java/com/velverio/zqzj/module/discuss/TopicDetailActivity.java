package com.velverio.zqzj.module.discuss;

import android.content.Context;

import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;

/**
 * 话题详情 as the older screens call it: the same screen as the new circle's
 * NNewTopicDetailsActivity, which it opens.
 */
public class TopicDetailActivity {

    public static void start(Context context, int topicId) {
        NNewTopicDetailsActivity.start(context, String.valueOf(topicId));
    }
}
