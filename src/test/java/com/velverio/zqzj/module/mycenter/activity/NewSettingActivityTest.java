/*
 * Runs the settings screen under Robolectric with the AccountServer rule. Each test opens the
 * screen through NewSettingActivity.Companion.start from a plain activity, so it gets the intent
 * the app builds. confirmAskDialog presses OK on the latest dialog and idles the main looper; the
 * logout, cache and call tests use it after their first click. Logout is checked against the token
 * store, the push alias and the broadcast it sends. The version tests check which dialog the
 * server's version answer leads to, and follow the download service until the installer is
 * started. The cache test advances the looper clock to see the loading dialog end.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.service.DownLoadAppService;
import com.velverio.zqzj.util.TokenUtil;
import com.velverio.zqzj.view.dialog.LatestVersionDialog;
import com.velverio.zqzj.view.dialog.UpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen as the user centre opens it: logout, the version check with the download of
 * the new version, clearing the cache and calling the service line.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    /**
     * The Robolectric application object, used for the token store, the push alias, broadcasts and
     * the downloaded file.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private NewSettingActivity open() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewSettingActivity.Companion.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(NewSettingActivity.class, intent).setup().get();
    }

    private static void confirmAskDialog() {
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_ok).performClick();
        // Idling the main looper runs the work the OK button posted, so the checks that follow see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutForgetsTheLoginAndThePushAliasAndTellsTheScreens() {
        accounts.login(AccountServer.TOKEN);
        // An alias is set first so the test can see logout clear it; the alias id is the phone
        // number's hash code.
        JPushInterface.setAlias(app, AccountServer.MOBILE.hashCode(), AccountServer.MOBILE);
        NewSettingActivity activity = open();
        activity.findViewById(R.id.tv_logout).performClick();
        confirmAskDialog();

        assertFalse(TokenUtil.getInstace(app).isLogined());
        assertNull(JPushInterface.alias);
        // The first broadcast sent must have the action OUT_LOGIN, which is how the other screens
        // learn of the logout.
        assertEquals("OUT_LOGIN", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newVersionIsOfferedThenDownloadedAndHandedToTheInstaller() throws Exception {
        NewSettingActivity activity = open();
        activity.findViewById(R.id.ll_version).performClick();
        // The update dialog appears only after the version answer arrives from the stub server,
        // hence the wait.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tv_confirm).performClick();

        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(DownLoadAppService.class.getName(), start.getComponent().getClassName());
        // The download URL is the stub server's base URL followed by the new version's file path.
        assertEquals(accounts.server.baseUrl() + "/downloads/zqzj-2.apk", start.getStringExtra("URL"));

        // Robolectric only records a service start, so the service is built and run by hand, with
        // flags 0 and start id 1.
        Robolectric.buildService(DownLoadAppService.class, start).create().startCommand(0, 1);
        // The loop uses peek rather than get, so waiting does not consume the installer intent
        // that is read below.
        waitFor("the installer", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is written as qcw.apk in the app's external files directory, and its bytes
        // must equal what the server served.
        File apk = new File(app.getExternalFilesDir(null), "qcw.apk");
        assertEquals("new version", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionOnTheServerSaysItIsTheLatest() throws Exception {
        // The server reports AppVersion "1", which the test expects to count as the installed
        // version, so the latest-version dialog shows instead of the update one.
        accounts.write("appversion.json", "{\"default\":{\"AppVersion\":\"1\",\"UpdateLog\":\"\",\"File\":\"zqzj-2.apk\"}}");
        accounts.restart();
        NewSettingActivity activity = open();
        activity.findViewById(R.id.ll_version).performClick();
        waitFor("the latest-version dialog", () -> ShadowDialog.getLatestDialog() instanceof LatestVersionDialog);
    }

    @Test
    public void clearingTheCacheReportsWhenDone() {
        NewSettingActivity activity = open();
        activity.findViewById(R.id.ll_clear_cache).performClick();
        confirmAskDialog();
        // The loading dialog is showing right after confirming, and is gone once three seconds of
        // looper time have passed.
        assertTrue(activity.getLoadingDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.getLoadingDialog().isShowing());
        assertEquals("清空缓存完成,很干净哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceLineIsCalledOnceConfirmed() {
        // With CALL_PHONE granted, confirming starts an ACTION_CALL intent to the number in the
        // service_tel string.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        NewSettingActivity activity = open();
        activity.findViewById(R.id.ll_call).performClick();
        confirmAskDialog();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(R.string.service_tel), call.getDataString());
    }
}
