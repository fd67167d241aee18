package com.velverio.zqzj.module.newcircle.activities;

import com.google.gson.Gson;
import com.velverio.zqzj.module.newcircle.model.TopicDetail;

/**
 * 话题详情 under its older name: the same screen as NNewTopicDetailsActivity (which the app opens),
 * reading the topic as its DetailBean and closing through its own close listener. Nothing in the app
 * opens this name.
 */
public class NewTopicDetailsActivity extends NNewTopicDetailsActivity {

    /** The topic as this screen reads it. */
    public static class DetailBean extends TopicDetail {
    }

    @Override
    protected TopicDetail parseDetail(String model) {
        return new Gson().fromJson(model, new NewTopicDetailTypeToken().getType());
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_backFinish.setOnClickListener(new NewTopicDetailsCloseClickListener(this));
    }
}
