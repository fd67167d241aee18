/*
 * Exercises the personal data screen opened for a result with request code 10002, with
 * AccountServer supplying the login, the accounts table and the verification codes it sent. Most
 * tests start with openLoggedIn, which waits until both the screen and the cached UserInfo hold
 * the server's data, so edits start from the server's copy. Each test acts through the views and
 * waits for the confirming toast. Where it applies, it then checks the change in three places: the
 * stored account row, the UserInfo cached by LoginManagerUtil, and the result code set on the
 * activity.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.util.LoginManagerUtil;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.module.user.ModifySignActivity;
import com.velverio.zqzj.module.user.PersonalInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.io.InputStream;
import java.net.URL;

import static com.velverio.zqzj.module.user.AccountServer.type;
import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal data screen as the user centre opens it (for a result): nickname, signature,
 * password, phone number and head picture against the stand-in server, and the way a missing or
 * expired login sends the user to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private PersonalDataActivity activity;

    /**
     * The screen is started for a result from a plain caller and built from that caller's next
     * started intent, so it gets the same intent the user centre sends; it is kept in the field
     * for the helpers below.
     */
    private PersonalDataActivity open() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        caller.startActivityForResult(new Intent(caller, PersonalDataActivity.class), 10002);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup().get();
        return activity;
    }

    private PersonalDataActivity openLoggedIn() throws Exception {
        accounts.login(AccountServer.TOKEN);
        open();
        // The seeded account's number appearing on screen shows the user info has loaded; the
        // phone test later expects this label to change.
        waitFor("the user's info", () -> "13800000001".equals(((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString()));
        // The screen shows the cached info first; the server's (with the account) comes after.
        waitFor("the server's info", () -> cached().getAccountInfo() != null);
        // Cleared only after both waits, so toasts raised during loading cannot satisfy a test's
        // own toast checks.
        ShadowToast.reset();
        return activity;
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private UserInfo cached() {
        return LoginManagerUtil.getInstance(app).getUserInfo();
    }

    private JsonObject stored() {
        // Always reads the first accounts row; the tests assume the logged-in user is that row.
        return accounts.server.table("accounts").getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void nicknameIsCheckedThenChanged() throws Exception {
        openLoggedIn();
        type(root(), R.id.et_nickname, "");
        activity.findViewById(R.id.tv_save_nickname).performClick();
        // An empty nickname is refused at once with a toast, so the latest toast is read without
        // waiting; a nickname already in use needs the server and therefore waitForToast.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(root(), R.id.et_nickname, "看球阿强");
        activity.findViewById(R.id.tv_save_nickname).performClick();
        waitForToast("该昵称已被使用");

        type(root(), R.id.et_nickname, "老张看球");
        activity.findViewById(R.id.tv_save_nickname).performClick();
        waitForToast("昵称修改成功");
        waitFor("the new name in the cached info", () -> "老张看球".equals(cached().getDisplayName()));
        assertEquals("老张看球", stored().get("DisplayName").getAsString());
        // The activity's result is set to PersonalInfoActivity.RESULT_CHANGED once the nickname
        // change succeeds.
        assertEquals(PersonalInfoActivity.RESULT_CHANGED, shadowOf(activity).getResultCode());
    }

    @Test
    public void signatureIsEditedOnItsOwnScreenAndComesBack() throws Exception {
        openLoggedIn();
        activity.findViewById(R.id.ll_sign).performClick();
        // The signature row starts ModifySignActivity for a result, and its intent is replayed to
        // build that screen, which opens showing the current signature.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ModifySignActivity sign = Robolectric.buildActivity(ModifySignActivity.class, intent).setup().get();
        assertEquals("每周必看英超", ((TextView) sign.findViewById(R.id.et_sign)).getText().toString());
        type(sign.getWindow().getDecorView(), R.id.et_sign, "只看德比");
        sign.findViewById(R.id.tv_save).performClick();
        waitFor("the signature screen to close", sign::isFinishing);

        assertEquals("只看德比", stored().get("SpecialWords").getAsString());
        assertEquals("只看德比", cached().getSpecialWords());
        assertEquals(ModifySignActivity.REQUEST_CODE, shadowOf(sign).getResultCode());
        // The signature screen reports success with its own REQUEST_CODE as the result code; that
        // code and its result intent are fed back through receiveResult so the data screen updates
        // its signature label.
        shadowOf(activity).receiveResult(intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("只看德比", ((TextView) activity.findViewById(R.id.tv_sign)).getText().toString());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        openLoggedIn();
        type(root(), R.id.et_old_pwd, "not-mine");
        type(root(), R.id.et_new_pwd, "brandnew1");
        activity.findViewById(R.id.tv_change_pwd).performClick();
        waitForToast("原密码错误");
        // A wrong old password leaves the stored password exactly as seeded.
        assertEquals(AccountServer.PASSWORD, stored().get("Pwd").getAsString());

        type(root(), R.id.et_old_pwd, AccountServer.PASSWORD);
        type(root(), R.id.et_new_pwd, "brandnew1");
        activity.findViewById(R.id.tv_change_pwd).performClick();
        waitForToast("密码修改成功");
        assertEquals("brandnew1", stored().get("Pwd").getAsString());
    }

    @Test
    public void phoneNumberChangesWithTheCodeSentToTheNewNumber() throws Exception {
        openLoggedIn();
        String mobile = "13911112222";
        type(root(), R.id.et_new_mobile, mobile);
        activity.findViewById(R.id.tv_mobile_code).performClick();
        waitForToast("验证码已发送");
        // sentCode returns the code the server recorded as sent to this number.
        String code = accounts.sentCode(mobile);

        // The chosen code always differs from the real one: 654321 if the sent code is 123456,
        // otherwise 123456, so the wrong-code path is taken whatever was sent.
        type(root(), R.id.et_mobile_code, code.equals("123456") ? "654321" : "123456");
        activity.findViewById(R.id.tv_change_mobile).performClick();
        waitForToast("验证码错误");

        type(root(), R.id.et_mobile_code, code);
        activity.findViewById(R.id.tv_change_mobile).performClick();
        waitForToast("手机号已更换");
        waitFor("the new number on screen", () -> mobile.equals(((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString()));
        assertEquals(mobile, cached().getMobile());
    }

    @Test
    public void headPictureIsPickedCompressedUploadedAndSet() throws Exception {
        openLoggedIn();
        activity.findViewById(R.id.ll_head).performClick();
        // With no picture in the public pictures folder, the head row only raises a
        // nothing-to-choose toast, shown at once without waiting.
        assertEquals("没有可选的图片", ShadowToast.getTextOfLatestToast());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(picture, "png", new File(pictures, "me.png"));
        // With one PNG present, the second click picks it and runs through to the success toast.
        activity.findViewById(R.id.ll_head).performClick();
        waitForToast("头像修改成功");

        String url = cached().getUserHeadUrl();
        assertTrue(url, url.startsWith(accounts.server.baseUrl() + "/uploads/"));
        assertEquals(url, stored().get("UserHeadUrl").getAsString());
        // Opening the URL and reading one byte shows the uploaded file is actually served at the
        // recorded address.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue("the picture is served", in.read() >= 0);
        }
        assertEquals(PersonalInfoActivity.RESULT_CHANGED, shadowOf(activity).getResultCode());
    }

    @Test
    public void expiredLoginSendsTheUserToLogin() throws Exception {
        // An old token is used instead of the rule's TOKEN, and sentToLogin checks how the screen
        // reacts.
        accounts.login("tok-old");
        open();
        AccountServer.sentToLogin(activity);
    }

    @Test
    public void missingLoginSendsTheUserToLogin() throws Exception {
        open();
        // With no login at all, the screen finishes during setup and the application's next
        // started activity is LoginActivity.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
