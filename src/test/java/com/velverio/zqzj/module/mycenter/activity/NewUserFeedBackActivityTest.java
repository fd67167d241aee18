/*
 * Drives the feedback screen end to end under Robolectric. Each test opens it the way the user
 * centre does, fills the form through its views and submits. It then reads the feedback table from
 * the AccountServer rule to see what reached the server. The first test logs in, writes two PNG
 * files to the public pictures folder and grants camera and storage permissions before opening, so
 * the picture grid has files to pick. The second runs without a login to check the order of the
 * form's checks and an anonymous send. Both wait for the thanks toast before reading the table.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.home_page.UsersFeedBackActivity;
import com.velverio.zqzj.module.user.AccountServer;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback as the user centre opens it: the pictures are picked, one removed, the rest compressed
 * and uploaded, then the feedback reaches the server with their URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserFeedBackActivityTest {

    /**
     * The rule supplies the server whose feedback table the tests read, and the login used by the
     * first test.
     */
    @Rule
    public AccountServer accounts = new AccountServer();

    /**
     * Declared as UsersFeedBackActivity but assigned a NewUserFeedBackActivity, so getList and
     * getSelectedFiles are reached through the declared type.
     */
    private UsersFeedBackActivity activity;

    private void open() {
        // A plain caller activity receives the intent from the companion start helper, and the
        // screen is built from that exact intent, extras included; visible() attaches the window
        // so clicks and layout work.
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewUserFeedBackActivity.Companion.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(NewUserFeedBackActivity.class, intent).setup().visible().get();
        // Toasts raised while the screen starts up are cleared here, so a later latest-toast check
        // sees only toasts caused by the test.
        ShadowToast.reset();
    }

    /** The picture slot at a position of the grid. */
    private View slot(int position, int id) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_pictures);
        // A RecyclerView binds no view holders until it is measured and laid out, so the grid gets
        // 720 px of width and up to 400 px of height first; without this,
        // findViewHolderForAdapterPosition returns null and the next line throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private JsonArray feedback() {
        return accounts.server.table("feedback").getAsJsonArray();
    }

    @Test
    public void feedbackWithPicturesIsUploadedThenSent() throws Exception {
        accounts.login(AccountServer.TOKEN);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, name));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        slot(0, R.id.iv_picture).performClick();
        // After the pick the grid's list holds 3 entries; deleting the first slot leaves 1
        // selected file, so a single upload URL is expected below.
        assertEquals(3, activity.getList().size());
        slot(0, R.id.iv_delete).performClick();
        assertEquals(1, activity.getSelectedFiles().size());

        ((RadioButton) activity.findViewById(R.id.rb_type2)).setChecked(true);
        type(activity.getWindow().getDecorView(), R.id.et_content, "比分刷新慢");
        type(activity.getWindow().getDecorView(), R.id.et_contact, "QQ 10001");
        // Type 2 is checked and content and contact are typed before submitting; the screen
        // finishes once the thanks toast appears.
        activity.findViewById(R.id.tv_submit).performClick();
        waitForToast("感谢您的反馈");
        assertTrue(activity.isFinishing());

        JsonObject row = feedback().get(0).getAsJsonObject();
        assertEquals("u1001", row.get("UserCid").getAsString());
        assertEquals(2, row.get("Type").getAsInt());
        assertEquals("比分刷新慢", row.get("Content").getAsString());
        assertEquals("QQ 10001", row.get("ContactWay").getAsString());
        String url = row.get("ImgUrlStr").getAsString();
        // The base URL is quoted so its dots and slashes match literally, followed by /uploads/, a
        // word-character name and .jpg, even though the source files were PNGs.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(accounts.server.baseUrl()) + "/uploads/\\w+\\.jpg"));
    }

    @Test
    public void typeAndTextAreNeededAndALoggedOutUserMaySend() throws Exception {
        open();
        activity.findViewById(R.id.tv_submit).performClick();
        // A blank submit is checked for the type before the content: the first toast asks for a
        // type, and the content toast comes only after rb_type6 is checked.
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.rb_type6)).setChecked(true);
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs any work queued by the two refused submits, so the empty
        // table really shows that nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, feedback().size());

        type(activity.getWindow().getDecorView(), R.id.et_content, "希望加上女足");
        activity.findViewById(R.id.tv_submit).performClick();
        waitForToast("感谢您的反馈");
        JsonObject row = feedback().get(0).getAsJsonObject();
        // With no login the row's UserCid is empty, and with no pictures ImgUrlStr is empty, yet
        // the send still succeeds.
        assertEquals("", row.get("UserCid").getAsString());
        assertEquals(6, row.get("Type").getAsInt());
        assertEquals("", row.get("ImgUrlStr").getAsString());
    }
}
