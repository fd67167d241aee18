package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.net.api.ApiService;
import com.velverio.zqzj.net.uitl.NetExceptionToast;
import com.velverio.zqzj.framework.util.LoginManagerUtil;
import com.velverio.zqzj.stubserver.StubServer;
import com.velverio.zqzj.util.TokenUtil;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server with a small account data set for the account screens' tests: two users
 * (13800000001 / zqzj1234 is 绿茵老张, who screened 看球阿强), and helpers to log in the way the
 * app keeps a login and to wait for the app's answers.
 */
public class AccountServer extends ExternalResource {

    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "zqzj1234";
    public static final String TOKEN = "tok-u1001";

    private final TemporaryFolder folder = new TemporaryFolder();
    public StubServer server;
    public File data;

    @Override
    protected void before() throws Throwable {
        folder.create();
        data = folder.newFolder("data");
        write("accounts.json", "[{\"Cid\":\"u1001\",\"Mobile\":\"" + MOBILE + "\",\"Pwd\":\"" + PASSWORD + "\","
                + "\"DisplayName\":\"绿茵老张\",\"UserHeadUrl\":\"\",\"SpecialWords\":\"每周必看英超\",\"WebUserType\":0,"
                + "\"AccountInfo\":{\"TotalIntegral\":1500}},"
                + "{\"Cid\":\"u1003\",\"Mobile\":\"13800000003\",\"Pwd\":\"zqzj0000\",\"DisplayName\":\"看球阿强\","
                + "\"UserHeadUrl\":\"\",\"SpecialWords\":\"\",\"WebUserType\":0}]");
        write("tokens.json", "[{\"Token\":\"" + TOKEN + "\",\"Cid\":\"u1001\",\"ExpiresAt\":" + (System.currentTimeMillis() + 3600000L) + "},"
                + "{\"Token\":\"tok-old\",\"Cid\":\"u1001\",\"ExpiresAt\":1000}]");
        write("screenusers.json", "[{\"UserCid\":\"u1001\",\"Cid\":\"u1003\",\"TimeStamp\":1765000000000}]");
        write("appversion.json", "{\"default\":{\"AppVersion\":\"2\",\"UpdateLog\":\"修复若干问题\",\"File\":\"zqzj-2.apk\"}}");
        new File(data, "downloads").mkdir();
        write("downloads/zqzj-2.apk", "new version");
        server = new StubServer(data).start(0);
        System.setProperty("zqzj.api.host", server.baseUrl());
        forgetSingletons();
        logout();
    }

    @Override
    protected void after() {
        logout();
        server.stop();
        System.clearProperty("zqzj.api.host");
        folder.delete();
    }

    /**
     * The app's singletons keep the first context they see; each test has an application of its
     * own, so they start again with it.
     */
    private static void forgetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{TokenUtil.class, LoginManagerUtil.class, DataCacheUtil.class,
                ToastUtil.class, ApiService.class, NetExceptionToast.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Starts the server again, on the data files as they are now. */
    public void restart() throws Exception {
        server.stop();
        server = new StubServer(data).start(0);
        System.setProperty("zqzj.api.host", server.baseUrl());
    }

    public void write(String name, String json) throws Exception {
        Files.write(new File(data, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Logs 绿茵老张 in as the app keeps a login: the token and the user's info. */
    public void login(String token) {
        Context app = RuntimeEnvironment.getApplication();
        TokenUtil.getInstace(app).setToken(token);
        LoginManagerUtil.getInstance(app).setUserInfo(new com.google.gson.Gson().fromJson(
                "{\"Cid\":\"u1001\",\"Mobile\":\"" + MOBILE + "\",\"DisplayName\":\"绿茵老张\",\"SpecialWords\":\"每周必看英超\"}",
                UserInfo.class));
    }

    public void logout() {
        Context app = RuntimeEnvironment.getApplication();
        TokenUtil.getInstace(app).setToken(null);
        LoginManagerUtil.getInstance(app).setUserInfo(null);
    }

    public String sentCode(String mobile) {
        return com.velverio.zqzj.stubserver.AccountRoutes.sentCode(server, mobile);
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("waited for " + what, false);
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen, refused the expired login, logged the user out and went to the login screen. */
    public static void sentToLogin(Activity screen) throws Exception {
        waitForToast("登录已过期,请重新登录");
        assertTrue(screen.isFinishing());
        assertFalse(TokenUtil.getInstace(screen).isLogined());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
