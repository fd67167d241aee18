/*
 * Shows one article, fetched by id with articleDetail. A successful load fills the title, the HTML
 * body and the previous/next links, and only then calls recordRead, which writes the time and
 * read-count line. The `article` field set by that load is what the previous/next clicks and
 * recordRead read. A failed load puts the server message where the title goes and stops there. The
 * previous/next links open another copy of this screen on top of this one, with the neighbour's
 * id.
 */
package com.velverio.zqzj.module.home.home_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;

import java.text.MessageFormat;

/**
 * 资讯详情: an article's title, time, read count and text, with the articles before and after it;
 * opening it records the read.
 */
public class HotInfoDetailActivity extends BaseActivity {

    private HotInfoBean article;

    public static void start(Context context, String articleId) {
        Intent intent = intent(context, HotInfoDetailActivity.class);
        intent.putExtra("articleId", articleId);
        context.startActivity(intent);
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK. An
     * Activity context keeps the new screen in the caller's task.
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
        setContentView(R.layout.activity_hot_info_detail);
        findViewById(R.id.btn_Left).setOnClickListener(v -> finish());
        // Each tap opens a new detail screen for the neighbour id taken from the loaded article,
        // so back returns to this one.
        findViewById(R.id.tv_pre).setOnClickListener(v -> start(this, article.PreId));
        findViewById(R.id.tv_next).setOnClickListener(v -> start(this, article.NextId));
        // The id may arrive as "articleId" (as start puts it) or as "ArticleId"; the first is used
        // when present.
        final String articleId = getIntent().hasExtra("articleId") ? getIntent().getStringExtra("articleId") : getIntent().getStringExtra("ArticleId");
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // A failure shows its message in the title view; the body, the links and the read
                // record are skipped.
                if (!response.isSuccessful()) {
                    ((TextView) findViewById(R.id.tv_article_title)).setText(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                article = new Gson().fromJson(response.getModel(), HotInfoBean.class);
                ((TextView) findViewById(R.id.tv_article_title)).setText(MyTextUtil.handleNull(article.ArticleTitle));
                ((WebView) findViewById(R.id.web_article)).loadDataWithBaseURL(null,
                        MyTextUtil.handleNull(article.ArticleContent), "text/html", "utf-8", null);
                // A neighbour with an empty title hides its link row.
                link(R.id.tv_pre, "上一篇: ", article.PreTitle);
                link(R.id.tv_next, "下一篇: ", article.NextTitle);
                // This runs only after a successful load, so recordRead can fall back on
                // article.ReadCount.
                recordRead(articleId);
            }
        }, getRequestApi().articleDetail(articleId));
    }

    /**
     * Hides the row when the title is null or empty; otherwise shows the label followed by the
     * title, for example "下一篇: " and "Rules" give "下一篇: Rules".
     */
    private void link(int id, String label, String title) {
        TextView view = (TextView) findViewById(id);
        view.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        view.setText(label + title);
    }

    /**
     * Sends the read with getCid() when logged in and "" otherwise. Either way it then writes
     * "<time>  阅读 <count>", with the time formatted as yyyy-MM-dd HH:mm.
     */
    private void recordRead(String articleId) {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // On success the model string is the count shown, for example "128" gives "… 阅读
                // 128". On failure the count stored in the article is shown instead.
                String reads = response.isSuccessful() ? response.getModel() : String.valueOf(article.ReadCount);
                ((TextView) findViewById(R.id.tv_article_info)).setText(MessageFormat.format("{0}  阅读 {1}",
                        TimeUtil.parseTime(article.TimeStamp, "yyyy-MM-dd HH:mm"), reads));
            }
        }, getRequestApi().RecordRead(articleId, isLogined() ? getCid() : ""));
    }
}
