/*
 * Opens the topic detail through TopicDetailActivity.start, builds the screen from the intent it
 * records, and checks the topic, its comment list and the actions on both. The open helper sets
 * the activity and list fields that the text, row and send helpers read, so it must run first in
 * each test. Comment rows are reached by laying out the list, and paging is driven by a synthetic
 * pull on the SpringView. Server answers are awaited with waitFor and waitForToast, and the
 * server's tables confirm what was stored.
 */
package com.velverio.zqzj.module.discuss;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lfp.widget.springview.SpringView;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.util.previewpictures.ImagePreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic detail as the topic lists open it (TopicDetailActivity.start with the topic id): the
 * topic, its comments with their replies, likes, follow, report, comment and reply, and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    /**
     * Both are set by open and reset by each call to it.
     */
    private NNewTopicDetailsActivity activity;
    private RecyclerView list;

    /**
     * start is given a topic id, but the intent it records targets NNewTopicDetailsActivity, so
     * that class is built from it.
     */
    private void open(int topicId) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        TopicDetailActivity.start(caller, topicId);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(NNewTopicDetailsActivity.class, intent).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a comment row's view (null when the row is not there). */
    private String row(int position, int id) {
        // 20000 pixels tall, so all twelve rows of the paging test are bound. Positions beyond the
        // laid-out rows give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Fills the input and presses send. An empty or logged-out send only raises a toast.
     */
    private void send(String text) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void topicWithCommentsAndRepliesThenLikeFollowCommentAndReply() throws Exception {
        TopicData.load(accounts);
        accounts.login(AccountServer.TOKEN);
        open(1);
        // ReadCount starts at 0, so 阅读 1 shows that opening the topic recorded a read.
        waitFor("the topic", () -> "看球阿强".equals(text(R.id.tv_author_name)) && "阅读 1".equals(text(R.id.tv_readCount)));
        assertEquals("英超圈", text(R.id.tv_CircleName));
        assertEquals("3", text(R.id.tv_ThumbupCount));
        // Reply 12 sits at row 1 right under comment 11. 评论(1) counts only the top-level comment.
        waitFor("the comments", () -> "主队伤病太多".equals(row(1, R.id.tv_content)));
        assertEquals("我看好主队", row(0, R.id.tv_content));
        assertEquals("评论(1)", text(R.id.tv_commenTitle));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_dianZan).performClick();
        waitFor("the comment like", () -> "1".equals(row(0, R.id.tv_dianZan)));

        activity.findViewById(R.id.tv_ThumbupCount).performClick();
        // Topic 1 has 3 likes, so the first like gives 4. A second like is refused with a toast.
        waitFor("the like", () -> "4".equals(text(R.id.tv_ThumbupCount)));
        assertTrue(activity.findViewById(R.id.tv_ThumbupCount).isSelected());
        activity.findViewById(R.id.tv_ThumbupCount).performClick();
        waitForToast("您已经点过赞了");

        activity.findViewById(R.id.tv_focus).performClick();
        waitFor("the follow", () -> "已关注".equals(text(R.id.tv_focus)));
        assertEquals(1, accounts.server.table("attentions").getAsJsonArray().size());

        activity.findViewById(R.id.iv_top_extra).performClick();
        waitForToast("举报成功");

        // The new comment goes to row 0, which moves comment 11 to row 1 and reply 12 to row 2.
        send("客队反击很快");
        waitFor("the new comment", () -> "客队反击很快".equals(row(0, R.id.tv_content)));

        // Row 2 is reply 12 by 看球阿强. Clicking it turns the next send into a reply to that user.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("回复 看球阿强:", text(R.id.add_content));
        send("同意");
        // The reply lands at row 3, right after the row it answers. The logged-in user shows as
        // 绿茵老张.
        waitFor("the reply", () -> "同意".equals(row(3, R.id.tv_content)));
        assertEquals("绿茵老张 回复 看球阿强", row(3, R.id.tv_Username));
    }

    @Test
    public void picturesOpenThePreview() throws Exception {
        TopicData.load(accounts);
        String base = accounts.server.baseUrl();
        // The pictures are set straight on the loaded topics table, with no restart.
        accounts.server.table("topics").getAsJsonArray().get(0).getAsJsonObject()
                .addProperty("ImgUrlStr", base + "/img/a.png," + base + "/img/b.png");
        open(1);
        RecyclerView pictures = (RecyclerView) activity.findViewById(R.id.picture_recyclerview);
        waitFor("the pictures", () -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2);
        // The picture list needs its own layout before its holders exist. Position 1 is the second
        // picture, so the preview shows 2/2.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 720, 2000);
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreviewActivity shown = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertEquals("2/2", ((TextView) shown.findViewById(R.id.tv_preview_index)).getText().toString());
    }

    @Test
    public void emptyCommentIsRefusedAndLoggedOutGoesToLogin() throws Exception {
        TopicData.load(accounts);
        open(1);
        waitFor("the topic", () -> "看球阿强".equals(text(R.id.tv_author_name)));
        // Two spaces count as empty and are refused before any login check.
        send("  ");
        waitForToast("请输入评论内容");
        send("我也来说两句");
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Neither send reached the server; only the two loaded comments remain.
        assertEquals(2, accounts.server.table("comments").getAsJsonArray().size());
    }

    @Test
    public void commentsComeInPagesOfTen() throws Exception {
        // Twelve top-level comments with timestamps NOW+1 to NOW+12, so 评论12 is the newest.
        StringBuilder comments = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            comments.append(i > 1 ? "," : "").append("{\"Id\":").append(i).append(",\"TopicId\":1,\"BeCommentId\":0,\"UserCid\":\"u1001\",\"MainContent\":\"评论")
                    .append(i).append("\",\"TimeStamp\":").append(TopicData.NOW + i).append('}');
        }
        TopicData.load(accounts, comments.append(']').toString());
        open(1);
        // The newest first in pages of ten: rows 0 to 9 hold 评论12 down to 评论3, and row 10 stays
        // empty.
        waitFor("the first page", () -> "评论3".equals(row(9, R.id.tv_content)));
        assertEquals(null, row(10, R.id.tv_content));
        pullUp();
        // The second page adds 评论2 and 评论1 at rows 10 and 11. A third pull finds nothing more.
        waitFor("the second page", () -> "评论1".equals(row(11, R.id.tv_content)));
        pullUp();
        waitForToast("没有更多评论了");
        assertEquals(null, row(12, R.id.tv_content));
    }

    /** A pull up on the comment list's SpringView, as a finger at the end of the list makes it. */
    private void pullUp() {
        SpringView spring = (SpringView) activity.findViewById(R.id.view_springView);
        // Only two events: a down at y 600 routed through onInterceptTouchEvent, then an up at y
        // 100 ten milliseconds later, a 500 pixel drag upward.
        spring.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        spring.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
