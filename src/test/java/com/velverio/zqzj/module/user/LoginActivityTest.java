/*
 * Robolectric tests of the login screen against the stub server. Each test starts logged out,
 * opens the screen through TokenUtil and types into its fields. Network answers are awaited by
 * polling the main looper. The tests cover login, form checks, SMS registration, password reset
 * and the unavailable social sign-ins.
 */
package com.velverio.zqzj.module.user;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.util.LoginManagerUtil;
import com.velverio.zqzj.util.TokenUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.velverio.zqzj.module.user.AccountServer.type;
import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LoginActivity as TokenUtil opens it when a screen needs a login: login, registration and the
 * lost password against the stand-in server, with the checks they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The rule starts the server, resets the app singletons for this test's application and logs
     * out before each test. This is why the login screen opens in openLogin.
     */
    @Rule
    public AccountServer accounts = new AccountServer();

    private Application app;
    private LoginActivity activity;
    private View root;

    /**
     * A false answer while logged out must start LoginActivity, and that started intent is what
     * the screen is built from.
     */
    @Before
    public void openLogin() {
        app = RuntimeEnvironment.getApplication();
        // A screen that needs a login asks TokenUtil, which opens the login screen.
        assertFalse(TokenUtil.getInstace(app).isLoginedAndAutoLogin());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        root = activity.getWindow().getDecorView();
        // Toasts from setup are cleared, so each assertion sees only the toasts its own clicks
        // produce.
        ShadowToast.reset();
    }

    private void click(int id) {
        root.findViewById(id).performClick();
    }

    private boolean loggedIn() {
        return TokenUtil.getInstace(app).isLogined();
    }

    @Test
    public void loginKeepsTokenAndUserInfoAndTellsTheScreens() throws Exception {
        type(root, R.id.et_mobile, AccountServer.MOBILE);
        type(root, R.id.et_pwd, AccountServer.PASSWORD);
        click(R.id.tv_login);
        // The request answers off the main thread, so the test polls until the screen finishes
        // rather than checking at once.
        waitFor("the screen to close", activity::isFinishing);

        assertTrue(loggedIn());
        UserInfo info = LoginManagerUtil.getInstance(app).getUserInfo();
        assertEquals("u1001", info.getCid());
        assertEquals("绿茵老张", info.getDisplayName());
        assertEquals(1500, info.getAccountInfo().TotalIntegral);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is the first broadcast sent in this test. It must be the LOGIN_SUCCESS action
        // that other screens listen for.
        assertEquals(LoginActivity.LOGIN_SUCCESS, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void wrongPasswordOrEmptyFieldsKeepTheUserOut() throws Exception {
        // These three checks assert without waiting, so they must be decided locally before any
        // request. They run in order: empty number, then "1380000000" (ten digits, one short),
        // then an empty password.
        click(R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_mobile, "1380000000");
        type(root, R.id.et_pwd, "x");
        click(R.id.tv_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_mobile, AccountServer.MOBILE);
        type(root, R.id.et_pwd, "");
        click(R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A well-formed but wrong password does reach the server, so its toast is awaited. The
        // screen stays open and logged out.
        type(root, R.id.et_pwd, "wrong-password");
        click(R.id.tv_login);
        waitForToast("手机号或密码错误");
        assertFalse(loggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registrationWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        String mobile = "13900001234";
        click(R.id.tv_to_register);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_register).getVisibility());
        type(root, R.id.et_reg_mobile, mobile);
        click(R.id.tv_reg_code);
        waitForToast("验证码已发送");
        // The server records the code it "sent" for each number. The test reads it there instead
        // of from an SMS.
        String code = accounts.sentCode(mobile);
        assertNotNull(code);

        type(root, R.id.et_reg_code, code);
        type(root, R.id.et_reg_pwd, "newpass1");
        click(R.id.tv_regist);
        waitFor("the screen to close", activity::isFinishing);
        assertTrue(loggedIn());
        // The new user's default name is 球友 followed by the number's last four digits: 13900001234
        // gives 球友1234.
        assertEquals("球友1234", LoginManagerUtil.getInstance(app).getUserInfo().getDisplayName());
        assertEquals(mobile, LoginManagerUtil.getInstance(app).getUserInfo().getMobile());
    }

    @Test
    public void registrationRefusesAWrongCodeAndAKnownNumber() throws Exception {
        click(R.id.tv_to_register);
        type(root, R.id.et_reg_mobile, AccountServer.MOBILE);
        click(R.id.tv_reg_code);
        waitForToast("该手机号已注册,请直接登录");
        // No code is recorded for a number that is already registered.
        assertNull(accounts.sentCode(AccountServer.MOBILE));

        type(root, R.id.et_reg_mobile, "13900005678");
        click(R.id.tv_reg_code);
        waitForToast("验证码已发送");
        // The typed code is chosen to differ from the real one: 111111 if the sent code happens to
        // be 000000, otherwise 000000.
        type(root, R.id.et_reg_code, "000000".equals(accounts.sentCode("13900005678")) ? "111111" : "000000");
        type(root, R.id.et_reg_pwd, "newpass1");
        click(R.id.tv_regist);
        waitForToast("验证码错误");
        assertFalse(loggedIn());
    }

    @Test
    public void lostPasswordIsResetWithTheSmsCodeThenLoginWorks() throws Exception {
        // The number is typed only on the login form. The reset flow then works from it without
        // retyping.
        type(root, R.id.et_mobile, AccountServer.MOBILE);
        click(R.id.tv_to_find_pwd);
        click(R.id.tv_find_code);
        waitForToast("验证码已发送");
        type(root, R.id.et_find_code, accounts.sentCode(AccountServer.MOBILE));
        type(root, R.id.et_find_pwd, "reset999");
        click(R.id.tv_find_pwd);
        waitForToast("密码已重置,请登录");
        // After the reset the login form is shown again. Login reuses the number still in
        // et_mobile, with only the new password typed.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_login).getVisibility());

        type(root, R.id.et_pwd, "reset999");
        click(R.id.tv_login);
        waitFor("the screen to close", activity::isFinishing);
        assertTrue(loggedIn());
    }

    @Test
    public void qqAndWechatSignInSayTheyAreNotAvailable() {
        // Both toasts are checked without waiting, so these buttons answer locally.
        click(R.id.ll_qq_login);
        assertEquals("QQ登录在此不可用", ShadowToast.getTextOfLatestToast());
        click(R.id.ll_wx_login);
        assertEquals("微信登录在此不可用", ShadowToast.getTextOfLatestToast());
    }
}
