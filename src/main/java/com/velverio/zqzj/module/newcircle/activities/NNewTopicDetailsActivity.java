/*
 * Topic detail screen: initView reads the topic id and sets up the comment list and the
 * pull-to-refresh view, initListener wires the buttons, and initData loads the topic and starts
 * the comment refresh. queryDetail fills the header through showDetail and records a read only on
 * the first successful load. queryComments fills the shared comments list page by page for the
 * adapter. Follow, like, report and send first go through loginFirst, which sets isFristin to
 * false so onResume rebuilds the list and reloads the topic on return. beCommentId, set by
 * replyTo, decides whether send posts a comment on the topic or a reply.
 */
package com.velverio.zqzj.module.newcircle.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lfp.widget.springview.SpringView;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.discuss.topic.TopicCommitBean;
import com.velverio.zqzj.module.mycenter.NewBaseActivity;
import com.velverio.zqzj.module.newcircle.adapter.TopicDetailsPictureAdapter;
import com.velverio.zqzj.module.newcircle.model.TopicDetail;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.PersonalMainPageActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.adapter.RecyclerAdapter;
import com.velverio.zqzj.util.previewpictures.ImageInfo;
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 话题详情: the topic with its pictures, its author (follow), like, report, and its comments with
 * their replies;
 * a comment or a reply to a tapped comment is written at the bottom.
 */
public class NNewTopicDetailsActivity extends NewBaseActivity implements RecyclerAdapter.OnBeCidOnclickListener {

    ImageView iv_backFinish;
    TextView tv_top_title;
    TextView tv_title_focus;
    Toolbar toolbar;
    AppBarLayout appbar;
    CollapsingToolbarLayout collapsing_toolbar;
    ImageView iv_author_head;
    TextView tv_author_name;
    TextView tv_create_time;
    WebView tv_content;
    TextView tv_CircleName;
    TextView tv_teams;
    TextView tv_title;
    TextView tv_focus;
    SpringView view_springView;
    RecyclerView recyclerView;
    TextView tv_ThumbupCount;
    TextView tv_commenTitle;
    TextView tv_content_0;
    TextView add_content;
    EditText et_input;
    TextView tv_send;
    ImageView iv_top_extra;
    RecyclerView picture_recyclerview;
    TextView tv_readCount;
    NestedScrollView neteedsc;
    WebView view_WebView;

    /** False once the comment list sent the user to log in: coming back loads the page again. */
    public boolean isFristin = true;

    /**
     * Parsed from the string extra that start puts in; a missing or non-integer extra makes
     * Integer.parseInt throw in initView.
     */
    private int topicId;
    /**
     * Null until the first successful queryDetail; focus, like and the author-head click check it,
     * and recordRead runs only after it is set.
     */
    private TopicDetail detail;
    /** Whether the logged-in user liked the topic (TopicDetail does not carry it). */
    private boolean liked;
    private RecyclerAdapter adapter;
    /**
     * The one list the adapter shows: page 0 clears it, later pages append to it, and onResume
     * gives the same list to a new adapter.
     */
    private final List<TopicCommitBean> comments = new ArrayList<>();
    /** Last comment page loaded (from 0). */
    private int pageIndex = 0;
    /** The comment a reply goes to ("" for a comment on the topic). */
    private String beCommentId = "";

    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, NNewTopicDetailsActivity.class);
        intent.putExtra("topicId", topicId);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_topic_details;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        topicId = Integer.parseInt(getIntent().getStringExtra("topicId"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the comment list moves with the enclosing scroll view instead
        // of scrolling inside it.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new RecyclerAdapter(this, this, "1");
        adapter.setBeCidOnclickListener(this);
        recyclerView.setAdapter(adapter);
        // refresh and load are final fields set when the object is built, so they already exist
        // when initView runs.
        view_springView.setSpringChild(refresh, load);
    }

    @Override
    public void initListener() {
        iv_backFinish.setOnClickListener(v -> finish());
        tv_focus.setOnClickListener(v -> focus());
        tv_title_focus.setOnClickListener(v -> focus());
        tv_ThumbupCount.setOnClickListener(v -> like());
        iv_top_extra.setOnClickListener(v -> report());
        tv_send.setOnClickListener(v -> send());
        iv_author_head.setOnClickListener(v -> {
            if (detail != null) {
                PersonalMainPageActivity.start(this, detail.getUserCid());
            }
        });
        add_content.setOnClickListener(v -> replyTo("", ""));
    }

    @Override
    public void initData() {
        queryDetail();
        // Loads the topic; comments come through refresh, the same header whose onRefresh asks for
        // comment page 0.
        refresh.start();
    }

    /** Counts this read once the topic is shown, and shows the new count. */
    private void recordRead() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // The model is the new read count as text; an empty model leaves the shown count
                // unchanged.
                if (response.isSuccessful() && !TextUtils.isEmpty(response.getModel())) {
                    detail.setIpReadCount(Integer.parseInt(response.getModel()));
                    tv_readCount.setText("阅读 " + detail.getIpReadCount());
                }
            }
        }, getRequestApi().updateTopicRead(topicId, cid()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after loginFirst or other code set the flag to false; the flag is reset at
        // once so later resumes do nothing.
        if (!isFristin) {
            isFristin = true;
            adapter = new RecyclerAdapter(this, this, "1");
            adapter.setBeCidOnclickListener(this);
            recyclerView.setAdapter(adapter);
            adapter.setData(comments);
            // detail is already set by now, so this reload refreshes follow and like state for the
            // new login without recording a second read.
            queryDetail();
        }
    }

    private String cid() {
        // "" stands for a visitor in the detail and read requests.
        return isLogined() ? getCid() : "";
    }

    private void queryDetail() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    showToast(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                // Taken before detail is replaced, so only the first successful load records a
                // read, however often the topic is reloaded.
                boolean first = detail == null;
                detail = parseDetail(response.getModel());
                // The like flag is read from the raw JSON and is true only for the exact text
                // "true".
                liked = MyJsonUtil.getJsonValue(response.getModel(), "IsThumbuped").equals("true");
                showDetail();
                if (first) {
                    recordRead();
                }
            }
        }, getRequestApi().queryTopicDetail(String.valueOf(topicId), cid()));
    }

    /** The topic of /api/topic/detail. */
    protected TopicDetail parseDetail(String model) {
        return new Gson().fromJson(model, TopicDetail.class);
    }

    private void showDetail() {
        tv_top_title.setText(MyTextUtil.handleNull(detail.getCircleName()));
        GlideLoader.loadURL(this, detail.getUserHeadUrl(), R.mipmap.ic_default_head, iv_author_head);
        tv_author_name.setText(MyTextUtil.handleNull(detail.getUserDisName()));
        // A missing time shows an empty text instead of being parsed.
        tv_create_time.setText(detail.getTimeStamp() == null ? "" : TimeUtil.parseTime(detail.getTimeStamp(), "MM-dd HH:mm"));
        tv_title.setText(MyTextUtil.handleNull(detail.getTopicTitle()));
        tv_title.setVisibility(TextUtils.isEmpty(detail.getTopicTitle()) ? View.GONE : View.VISIBLE);
        // The content is HTML, loaded with no base URL as UTF-8 text; null content becomes an
        // empty page through handleNull.
        tv_content.loadDataWithBaseURL(null, MyTextUtil.handleNull(detail.getTopicContent()), "text/html", "utf-8", null);
        // Example: "a.jpg,b.jpg,c.jpg" gives three pictures; an empty or null list gives none and
        // the grid is hidden.
        showPictures(TextUtils.isEmpty(detail.getImgUrlStr()) ? new String[0] : detail.getImgUrlStr().split(","));
        tv_CircleName.setText(MyTextUtil.handleNull(detail.getCircleName()));
        tv_readCount.setText("阅读 " + detail.getIpReadCount());
        tv_ThumbupCount.setText(String.valueOf(detail.getThumbupCount()));
        tv_ThumbupCount.setSelected(liked);
        showFocus();
    }

    /** One picture full width, more in rows of three that open the preview. */
    private void showPictures(String[] urls) {
        // Example: one URL gets a single full-width column; two or more get three columns.
        picture_recyclerview.setLayoutManager(new GridLayoutManager(this, urls.length == 1 ? 1 : 3));
        TopicDetailsPictureAdapter pictures = new TopicDetailsPictureAdapter(this);
        List<ImageInfo> infos = new ArrayList<>();
        for (String url : urls) {
            infos.add(new ImageInfo(url));
        }
        pictures.setImageInfos(infos);
        pictures.setData(urls);
        picture_recyclerview.setAdapter(pictures);
        picture_recyclerview.setVisibility(urls.length == 0 ? View.GONE : View.VISIBLE);
    }

    private void showFocus() {
        // True only for a logged-in user looking at someone else's topic.
        boolean other = isLogined() && !TextUtils.equals(getCid(), detail.getUserCid());
        for (TextView v : new TextView[]{tv_focus, tv_title_focus}) {
            // Visible unless the logged-in user wrote the topic; a visitor also sees it and is
            // sent to log in on tap.
            v.setVisibility(other || !isLogined() ? View.VISIBLE : View.GONE);
            v.setSelected(detail.isAttended());
            v.setText(detail.isAttended() ? "已关注" : "+ 关注");
        }
        // Set after the loop, so the toolbar's follow button is always hidden and only tv_focus
        // can show.
        tv_title_focus.setVisibility(View.GONE);
    }

    /** False (and the login screen opens) when nobody is logged in. */
    private boolean loginFirst() {
        if (isLogined()) {
            return true;
        }
        showToast("请先登录");
        // Returning from the login screen then makes onResume reload the topic with the new user's
        // state.
        isFristin = false;
        LoginActivity.start(this);
        return false;
    }

    private void focus() {
        if (detail == null || !loginFirst()) {
            return;
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    showToast(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                // The follow state is whatever the server answers: "true" means followed, anything
                // else not followed.
                detail.setAttended(TextUtils.equals(response.getModel(), "true"));
                showToast(detail.isAttended() ? "已关注" : "已取消关注");
                showFocus();
            }
        }, getRequestApi().Focus(detail.getUserCid(), getCid()));
    }

    private void like() {
        if (detail == null || !loginFirst()) {
            return;
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // The server's message is shown whether the like succeeded or not.
                showToast(MyTextUtil.handleNull(response.getMsg()));
                if (response.isSuccessful()) {
                    // The model is the new like count as text; success only ever marks the topic
                    // liked, this screen has no unlike.
                    detail.setThumbupCount(Integer.parseInt(response.getModel()));
                    liked = true;
                    tv_ThumbupCount.setText(String.valueOf(detail.getThumbupCount()));
                    tv_ThumbupCount.setSelected(true);
                }
            }
        }, getRequestApi().topicDianZan(topicId, getCid(), 0));
    }

    private void report() {
        // Reporting needs only the topic id, so it does not wait for detail to load.
        if (!loginFirst()) {
            return;
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // On success the model text is shown as the message, on failure the error message.
                showToast(MyTextUtil.handleNull(response.isSuccessful() ? response.getModel() : response.getMsg()));
            }
        }, getRequestApi().Report(getCid(), String.valueOf(topicId)));
    }

    @Override
    public void onBeCidClick(String Cid, String content, String Comment) {
        // The second argument is taken as the id of the comment being replied to and the third as
        // the name shown in the prompt; the first is not used.
        replyTo(content, Comment);
    }

    private void replyTo(String commentId, String name) {
        beCommentId = commentId;
        // Example: replyTo("", "") shows "评论:" and makes send post on the topic; replyTo("58",
        // "Li") shows "回复 Li:" and makes send reply to comment 58.
        add_content.setText(TextUtils.isEmpty(commentId) ? "评论:" : "回复 " + name + ":");
        et_input.requestFocus();
    }

    private void send() {
        final String text = et_input.getText().toString().trim();
        // Empty input is rejected before the login check, so an empty box never sends the user to
        // log in.
        if (TextUtils.isEmpty(text)) {
            showToast("请输入评论内容");
            return;
        }
        if (!loginFirst()) {
            return;
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                showToast(MyTextUtil.handleNull(response.isSuccessful() ? response.getModel() : response.getMsg()));
                if (response.isSuccessful()) {
                    et_input.setText("");
                    // After a successful post the input goes back to commenting on the topic and
                    // the comments reload from page 0.
                    replyTo("", "");
                    refresh.start();
                }
            }
        }, getRequestApi().submitTopicCommit(topicId, beCommentId, getCid(), text, null));
    }

    private final SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {
            queryComments(0);
        }
    };

    private final SimpleBottom load = new SimpleBottom() {
        @Override
        public void onLoading() {
            // Asks for the page after the last one that arrived.
            queryComments(pageIndex + 1);
        }
    };

    private void queryComments(final int page) {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    showToast(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                List<TopicCommitBean> list = new ArrayList<>();
                int total = 0;
                try {
                    JSONObject model = new JSONObject(response.getModel());
                    JSONArray array = model.optJSONArray("CommentList");
                    // TotalCount is 0 when absent, and a missing CommentList adds no rows.
                    total = model.optInt("TotalCount");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(new TopicCommitBean(array.getJSONObject(i).toString()));
                    }
                } catch (JSONException e) {
                    // A malformed answer changes neither the list nor pageIndex.
                    showToast("评论加载失败");
                    return;
                }
                // Page 0 replaces the list; a later page with no rows only tells the user there
                // are no more and keeps pageIndex, so the next pull-up asks again.
                if (page == 0) {
                    comments.clear();
                } else if (list.isEmpty()) {
                    showToast("没有更多评论了");
                    return;
                }
                pageIndex = page;
                comments.addAll(list);
                adapter.setData(comments);
                tv_commenTitle.setText("评论(" + total + ")");
                // The "no comments" view shows only when the whole list is empty.
                tv_content_0.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onRequestCompleted() {
                super.onRequestCompleted();
                // Both refresh and load are ended whichever one started the request, here and on
                // error, so neither stays in its loading state.
                refresh.finishRefresh();
                load.finishLoading();
            }

            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                refresh.finishRefresh();
                load.finishLoading();
            }
        }, getRequestApi().queryTopicCommitList(topicId, page, 0, null));
    }
}
