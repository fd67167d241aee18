/*
 * Shows a topic, chosen by the "topicId" extra, with the participants' heads in a horizontal row.
 * NewBaseActivity takes the layout from getLayoutId and calls the init hooks. initView binds the
 * views with ButterKnife and sets up the participant list. initListener makes the back arrow
 * finish the screen. initData requests the topic and hands a successful answer to show, which
 * fills the titles, text, picture, count and adapter.
 */
package com.velverio.zqzj.module.newcircle.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lfp.widget.springview.SpringView;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.NewBaseActivity;
import com.velverio.zqzj.module.newcircle.childfrags.UserImgAdapter;
import com.velverio.zqzj.module.newcircle.model.TodayTopicDetail;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * 今日话题: a topic (/api/topic/TodayDetail) with its picture, title and text, and the heads of the
 * users taking part. Nothing in the app opens it; its like, share and comment views stay hidden.
 */
public class TodaysTopicDetailActivity extends NewBaseActivity {

    Toolbar toolbar;
    AppBarLayout appbar;
    TextView tv_content;
    TextView tv_title;
    TextView tv_participate_in_count;
    TextView today_topic_dianzan;
    CollapsingToolbarLayout collapsing_toolbar;
    SpringView view_springView;
    RecyclerView recyclerView;
    RecyclerView recy_participate_in;
    ImageView iv_title_share;
    ImageView iv_title_bg;
    RelativeLayout rela_share;
    LinearLayout today_topic_linear;
    LinearLayout send_linear;
    RelativeLayout comment_rela;
    RelativeLayout main_relas;
    EditText et_input;
    TextView tv_send;
    TextView tv_top_title;
    ImageView iv_backFinish;
    LinearLayout user_linear;
    View user_view;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, since Android needs it
     * there.
     */
    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, TodaysTopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_todays_topic_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Horizontal, so the participant heads form a single scrolling row.
        recy_participate_in.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void initListener() {
        iv_backFinish.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // A refusal shows the server's message and leaves the views empty.
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    showToast(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                show(new Gson().fromJson(response.getModel(), TodayTopicDetail.class));
            }
        }, getRequestApi().queryTodayTopicDetail(getIntent().getStringExtra("topicId")));
    }

    private void show(TodayTopicDetail detail) {
        // A null user list becomes an empty one before UserImgAdapter gets the detail, so the
        // adapter always has a list.
        if (detail.getUserList() == null) {
            detail.setUserList(new ArrayList<>());
        }
        // The title is shown twice: in the top bar and in the body.
        tv_top_title.setText(MyTextUtil.handleNull(detail.getTopicTitle()));
        tv_title.setText(MyTextUtil.handleNull(detail.getTopicTitle()));
        tv_content.setText(MyTextUtil.handleNull(detail.getTopicContent()));
        // Only the first comma-separated URL is used; "a.jpg,b.jpg" loads a.jpg. With no URL,
        // nothing is loaded.
        if (!TextUtils.isEmpty(detail.getImgUrlStr())) {
            GlideLoader.loadURL(this, detail.getImgUrlStr().split(",")[0], R.mipmap.ico_preview_error, iv_title_bg);
        }
        // For example, a user count of 8 shows "8人参与".
        tv_participate_in_count.setText(detail.getUserCount() + "人参与");
        recy_participate_in.setAdapter(new UserImgAdapter(detail, this));
    }
}
