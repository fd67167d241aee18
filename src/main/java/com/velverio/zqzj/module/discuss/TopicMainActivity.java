/*
 * Shows one topic circle, identified by the "circleId" extra, together with its topic list. Each
 * radio tab's index among its siblings picks a list type from TYPES, and show() swaps a
 * TopicCircleFragment for that type into the topics container. The circle's name, words and topic
 * count come from a separate request that fills the header once it succeeds. The add button opens
 * the topic editor for this circle.
 */
package com.velverio.zqzj.module.discuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.home.topic_circle.CircleListBean;
import com.velverio.zqzj.module.home.topic_circle.TopicCircleFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;

/**
 * 话题圈主页: one circle's name and words, its topics (newest, hottest or picked), and posting a
 * topic into it.
 */
public class TopicMainActivity extends BaseActivity {

    /** Topic list types of the three tabs: newest, hottest, picked. */
    private static final int[] TYPES = {0, 1, 2};

    private String circleId;

    public static void start(Context context, String circleId) {
        Intent intent = intent(context, TopicMainActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * the flag is added only in that case.
     */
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
        setContentView(R.layout.activity_topic_main);
        circleId = getIntent().getStringExtra("circleId");
        findViewById(R.id.btn_Left).setOnClickListener(v -> finish());
        findViewById(R.id.iv_add_topic).setOnClickListener(v -> AddTopicActivity.Companion.start(this, circleId, ""));
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_Tab);
        // The checked button's position among the group's children selects the type, e.g. the
        // third button gives index 2 and so TYPES[2].
        tabs.setOnCheckedChangeListener((group, checkedId) ->
                show(TYPES[group.indexOfChild(group.findViewById(checkedId))]));
        // After recreation the fragment manager restores the fragment that was swapped in, so the
        // first tab is loaded only on a fresh start.
        if (savedInstanceState == null) {
            show(TYPES[0]);
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    return;
                }
                // Gson returns null for an empty model, and the header then keeps its layout text.
                CircleListBean circle = new com.google.gson.Gson().fromJson(response.getModel(), CircleListBean.class);
                if (circle == null) {
                    return;
                }
                ((TextView) findViewById(R.id.tv_Title)).setText(circle.getName());
                ((TextView) findViewById(R.id.tv_circle_words)).setText(circle.getSpecialWords());
                ((TextView) findViewById(R.id.tv_circle_count)).setText("话题 " + circle.getTopicCount());
            }
        }, getRequestApi().QueryCircleInfoById(MyTextUtil.handleNull(circleId)));
    }

    /**
     * Uses the type as the fragment tag, and commitNow applies the swap at once instead of queuing
     * it.
     */
    private void show(int type) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_topics, TopicCircleFragment.newInstance(type, circleId), String.valueOf(type))
                .commitNow();
    }
}
