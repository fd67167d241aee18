/*
 * Drives the topic editor against the AccountServer rule, whose server holds the topic, match and
 * upload data. Before each test, data writes the match list and loads the topic tables. openEditor
 * opens circle "1", taps its add button, builds AddTopicActivity from the intent that was sent,
 * and waits until the hot match list has a row, so tests can pick a match at once. Publishing is
 * checked in the server's topics table, which starts with two entries: the third is the new topic,
 * and a size of two means nothing was stored.
 */
package com.velverio.zqzj.module.discuss;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.stubserver.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.velverio.zqzj.module.user.AccountServer.type;
import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing a topic from a circle's page: text, pictures (compressed, uploaded) and a match (a hot
 * one, or one chosen in ChooseMatchActivity), published into the circle, where it then shows; and
 * the rules: no text, no login, a failed picture upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTopicActivityTest {

    /**
     * Supplies the server, the login state and the wait helpers. JUnit requires a rule field to be
     * public.
     */
    @Rule
    public AccountServer accounts = new AccountServer();

    /**
     * Set by openEditor: the circle page the editor was opened from, and the editor itself.
     */
    private TopicMainActivity circle;
    private AddTopicActivity editor;

    @Before
    public void data() throws Exception {
        // Two matches: m1 is hot and today (Day 0), and m3 is not hot and from yesterday (Day -1).
        // The hot list shows m1, and the chooser's yesterday list shows m3.
        accounts.write("topicmatches.json", "[{\"MatchId\":\"m1\",\"LeagueName\":\"英超\",\"HomeTeamName\":\"阿森纳\",\"GuestTeamName\":\"利物浦\",\"Day\":0,\"Time\":\"20:00\",\"IsHot\":true},"
                + "{\"MatchId\":\"m3\",\"LeagueName\":\"中超\",\"HomeTeamName\":\"泰山\",\"GuestTeamName\":\"海港\",\"Day\":-1,\"Time\":\"19:35\",\"IsHot\":false}]");
        // Loads the topic tables into the server before any screen opens.
        TopicData.load(accounts);
    }

    private TopicMainActivity openCircle() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        TopicMainActivity.start(caller, "1");
        return Robolectric.buildActivity(TopicMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private void openEditor() throws Exception {
        circle = openCircle();
        circle.findViewById(R.id.iv_add_topic).performClick();
        Intent intent = shadowOf(circle).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("circleId"));
        editor = Robolectric.buildActivity(AddTopicActivity.class, intent).setup().get();
        waitFor("the hot matches", () -> row((RecyclerView) editor.findViewById(R.id.rv_topic_hot), 0) != null);
    }

    /**
     * A RecyclerView binds holders only after measure and layout. A position with no bound holder
     * yields null, which waitFor keeps polling on.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Writes blank 40x30 PNG files into the public pictures folder and grants camera and storage
     * permissions so that the editor's picture list can show them.
     */
    private static void pictures(String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private JsonObject lastTopic() {
        // Index 2 is the first entry added after the two the table starts with.
        return accounts.server.table("topics").getAsJsonArray().get(2).getAsJsonObject();
    }

    @Test
    public void topicWithPicturesAndAHotMatchIsPublishedAndShowsInItsCircle() throws Exception {
        accounts.login(AccountServer.TOKEN);
        pictures("a.png", "b.png");
        openEditor();
        type(editor.getWindow().getDecorView(), R.id.et_topic_title, "周末德比");
        type(editor.getWindow().getDecorView(), R.id.et_topic_content, "主场必胜");
        // Both typed texts are four characters long; the counter shows 4 and 796, which add up to
        // 800.
        assertEquals("4/796", ((TextView) editor.findViewById(R.id.et_topic_count)).getText().toString());
        // Tapping the first picture row selects the pictures, and both written files end up
        // selected.
        row((RecyclerView) editor.findViewById(R.id.rv_topic_pictures), 0).findViewById(R.id.iv_picture).performClick();
        assertEquals(2, editor.getSelectedFiles().size());
        row((RecyclerView) editor.findViewById(R.id.rv_topic_hot), 0).performClick();
        assertEquals("m1", editor.getMatchId());
        // Choosing a hot match clears the "no match" checkbox.
        assertFalse(((CheckBox) editor.findViewById(R.id.addtopic_checkbox_nochoose)).isChecked());

        editor.findViewById(R.id.tv_topic_submit).performClick();
        waitForToast("发表成功");
        assertTrue(editor.isFinishing());
        JsonObject topic = lastTopic();
        assertEquals("周末德比", topic.get("TopicTitle").getAsString());
        assertEquals("阿森纳", topic.get("HomeTeamName").getAsString());
        // ImgUrlStr joins one uploaded address per picture with commas; each address points under
        // the server's uploads path.
        String[] urls = topic.get("ImgUrlStr").getAsString().split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[1], urls[1].startsWith(accounts.server.baseUrl() + "/uploads/"));

        TopicMainActivity again = openCircle();
        // The reopened circle loads its topics again, and the wait ends once the first row is the
        // new topic.
        waitFor("the new topic", () -> "主场必胜".equals(text(row((RecyclerView) again.findViewById(R.id.view_ListView), 0), R.id.tv_content)));
        assertEquals("阿森纳VS利物浦", text(row((RecyclerView) again.findViewById(R.id.view_ListView), 0), R.id.tv_teams));
    }

    /**
     * Returns null for a missing row so that waitFor conditions can poll before the row is bound.
     */
    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aMatchChosenFromYesterdaysIsReturnedToTheEditor() throws Exception {
        accounts.login(AccountServer.TOKEN);
        openEditor();
        editor.findViewById(R.id.tv_topic_choose_match).performClick();
        // The editor starts the chooser for a result; this same intent is later passed to
        // receiveResult as the request.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        ChooseMatchActivity chooser = Robolectric.buildActivity(ChooseMatchActivity.class, intent).setup().get();
        waitFor("today's matches", () -> row((RecyclerView) chooser.findViewById(R.id.rv_today), 0) != null);
        chooser.findViewById(R.id.tv_choose_confirm).performClick();
        // Confirming with nothing selected only shows a toast and does not finish.
        assertEquals("未选中任何一场比赛", ShadowToast.getTextOfLatestToast());

        chooser.findViewById(R.id.tv_choose_more).performClick();
        waitFor("yesterday's matches", () -> row((RecyclerView) chooser.findViewById(R.id.rv_yesterday), 0) != null);
        // No match has Day 1, so tomorrow's list shows its empty notice.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.tv_tomorrow_empty).getVisibility());
        row((RecyclerView) chooser.findViewById(R.id.rv_yesterday), 0).performClick();
        chooser.findViewById(R.id.tv_choose_confirm).performClick();
        assertTrue(chooser.isFinishing());
        // The chooser finishes with result code 10, which the test hands back to the editor
        // unchanged.
        assertEquals(10, shadowOf(chooser).getResultCode());

        // Delivers the chooser's result intent to the editor as if the chooser had returned.
        shadowOf(editor).receiveResult(intent, 10, shadowOf(chooser).getResultIntent());
        assertEquals("泰山 VS 海港", ((TextView) editor.findViewById(R.id.tv_topic_choose_match)).getText().toString());
        type(editor.getWindow().getDecorView(), R.id.et_topic_content, "昨晚的比赛");
        editor.findViewById(R.id.tv_topic_submit).performClick();
        waitForToast("发表成功");
        assertEquals("m3", lastTopic().get("MatchId").getAsString());
    }

    @Test
    public void noTextOrNoLoginIsRefused() throws Exception {
        // Not logged in yet: the submit is refused and the login screen opens.
        openEditor();
        type(editor.getWindow().getDecorView(), R.id.et_topic_content, "有话说");
        editor.findViewById(R.id.tv_topic_submit).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        accounts.login(AccountServer.TOKEN);
        openEditor();
        // Content made only of spaces counts as empty.
        type(editor.getWindow().getDecorView(), R.id.et_topic_content, "   ");
        editor.findViewById(R.id.tv_topic_submit).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // Runs the pending main-looper tasks before checking that the table still holds only its
        // two initial topics.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, accounts.server.table("topics").getAsJsonArray().size());
    }

    @Test
    public void aFailedPictureUploadPublishesNothing() throws Exception {
        // The upload route fails with code 1 and a message, which the editor's toast repeats after
        // its own prefix.
        accounts.server.route("/api/user/uploadimg", call -> {
            throw new StubServer.ApiError(1, "存储已满");
        });
        accounts.login(AccountServer.TOKEN);
        pictures("c.png");
        openEditor();
        row((RecyclerView) editor.findViewById(R.id.rv_topic_pictures), 0).findViewById(R.id.iv_picture).performClick();
        type(editor.getWindow().getDecorView(), R.id.et_topic_content, "带图的话题");
        editor.findViewById(R.id.tv_topic_submit).performClick();
        waitForToast("图片上传失败: 存储已满");
        // The editor stays open after the failure, and no topic is stored.
        assertFalse(editor.isFinishing());
        assertEquals(2, accounts.server.table("topics").getAsJsonArray().size());
    }
}
