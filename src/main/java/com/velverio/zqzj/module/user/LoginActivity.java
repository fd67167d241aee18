/*
 * Runs three forms on one screen: login, registration and password reset. showMode switches
 * between them and records the current form in mode, so the back key returns to login first. Each
 * action checks its inputs locally and then sends a request whose response class carries on.
 * CodeResponse starts a countdown on the code button. LoggedInResponse turns a login or
 * registration into a second request for the user's info and then closes the screen with
 * RESULT_OK. A successful reset refills the login form.
 */
package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.App;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.utils.TimeCountUtil;
import com.velverio.zqzj.module.user.beans.RegistOkBean;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * 登录: mobile and password; registration and the lost password go through an SMS code. A
 * successful login or registration keeps the token (UnifyResponse does), fetches and keeps the
 * user's info, sets the push alias and tells the screens through LOGIN_SUCCESS.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    /**
     * The three forms. showMode makes only the form that matches mode visible.
     */
    private static final int MODE_LOGIN = 0;
    private static final int MODE_REGIST = 1;
    private static final int MODE_FIND_PWD = 2;
    /**
     * How long before a code can be asked for again: 60 000 ms, which CodeResponse counts down in
     * 1000 ms ticks.
     */
    private static final long CODE_WAIT = 60 * 1000;

    private int mode;
    private TextView tv_title, tv_reg_code, tv_find_code;
    private View ll_login, ll_register, ll_find_pwd;
    private EditText et_mobile, et_pwd, et_reg_mobile, et_reg_code, et_reg_pwd, et_find_mobile, et_find_code, et_find_pwd;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The push alias is the user's mobile number; it goes when the user logs out.
     */
    public static void deleteJpushAlias(String mobile) {
        // Passes mobile.hashCode() as the sequence, as setAlias does in LoggedInResponse, so the
        // same number gives the same sequence.
        JPushInterface.deleteAlias(App.getContext(), mobile.hashCode());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_login = findViewById(R.id.ll_login);
        ll_register = findViewById(R.id.ll_register);
        ll_find_pwd = findViewById(R.id.ll_find_pwd);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_reg_mobile = (EditText) findViewById(R.id.et_reg_mobile);
        et_reg_code = (EditText) findViewById(R.id.et_reg_code);
        et_reg_pwd = (EditText) findViewById(R.id.et_reg_pwd);
        et_find_mobile = (EditText) findViewById(R.id.et_find_mobile);
        et_find_code = (EditText) findViewById(R.id.et_find_code);
        et_find_pwd = (EditText) findViewById(R.id.et_find_pwd);
        tv_reg_code = (TextView) findViewById(R.id.tv_reg_code);
        tv_find_code = (TextView) findViewById(R.id.tv_find_code);
        // One listener serves all ten views, and onClick tells them apart by id.
        for (int id : new int[]{R.id.iv_back, R.id.tv_login, R.id.tv_to_register, R.id.tv_to_find_pwd,
                R.id.ll_qq_login, R.id.ll_wx_login, R.id.tv_reg_code, R.id.tv_regist, R.id.tv_find_code, R.id.tv_find_pwd}) {
            findViewById(id).setOnClickListener(this);
        }
        // The screen always opens on the login form.
        showMode(MODE_LOGIN);
    }

    private void showMode(int mode) {
        this.mode = mode;
        ll_login.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        ll_register.setVisibility(mode == MODE_REGIST ? View.VISIBLE : View.GONE);
        ll_find_pwd.setVisibility(mode == MODE_FIND_PWD ? View.VISIBLE : View.GONE);
        // Any mode other than login or registration gets the reset form's title.
        tv_title.setText(mode == MODE_LOGIN ? "登录" : mode == MODE_REGIST ? "注册" : "找回密码");
    }

    @Override
    public void onBackPressed() {
        // Back from registration or reset returns to login instead of closing; only from login
        // does the screen leave.
        if (mode != MODE_LOGIN) {
            showMode(MODE_LOGIN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The title's back arrow behaves like the back key.
                onBackPressed();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_to_register:
                showMode(MODE_REGIST);
                break;
            case R.id.tv_to_find_pwd:
                // Carries over the number typed on the login form so it need not be typed again.
                et_find_mobile.setText(et_mobile.getText());
                showMode(MODE_FIND_PWD);
                break;
            case R.id.ll_qq_login:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.ll_wx_login:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_reg_code:
                sendRegistCode();
                break;
            case R.id.tv_regist:
                regist();
                break;
            case R.id.tv_find_code:
                sendFindPwdCode();
                break;
            case R.id.tv_find_pwd:
                findPwd();
                break;
        }
    }

    private void toast(String msg) {
        ToastUtil.getInstace(this).show(MyTextUtil.handleNull(msg));
    }

    /** The number typed in, or null (after a toast) when it is empty or not a mobile number. */
    private String checkMobile(EditText et) {
        String mobile = et.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return null;
        }
        // Requires a 1 followed by ten digits, eleven in all. A ten-digit entry, one with a
        // country prefix or one with inner spaces fails; only outer spaces are trimmed.
        if (!mobile.matches("1\\d{10}")) {
            toast("请输入正确的手机号");
            return null;
        }
        return mobile;
    }

    private boolean checkCodeAndPwd(String code, String pwd) {
        // A null code skips the code check. Both callers here pass the trimmed text, so an empty
        // code is always caught.
        if (code != null && TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            toast("请输入密码");
            return false;
        }
        // Length is counted in chars, so 6 and 16 pass while 5 and 17 fail.
        if (pwd.length() < 6 || pwd.length() > 16) {
            toast("密码为6到16位");
            return false;
        }
        return true;
    }

    private void login() {
        final String mobile = checkMobile(et_mobile);
        if (mobile == null) {
            return;
        }
        // Login only checks that a password is present, untrimmed; the 6-to-16 rule applies to new
        // passwords alone.
        String pwd = et_pwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            toast("请输入密码");
            return;
        }
        request(new LoggedInResponse(mobile, "登录中"), getRequestApi().login(mobile, pwd));
    }

    private void sendRegistCode() {
        final String mobile = checkMobile(et_reg_mobile);
        if (mobile == null) {
            return;
        }
        // Two steps. ifExist runs first, and a code is sent only when the server does not answer
        // "true" for this number.
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    toast(response.getMsg());
                } else if ("true".equals(response.getModel())) {
                    toast("该手机号已注册,请直接登录");
                } else {
                    // The code request is made from inside the first reply, so the countdown
                    // starts only after both requests succeed.
                    LoginActivity.this.request(new CodeResponse(tv_reg_code), getRequestApi().ValidateMobile(mobile));
                }
            }
        }.defultStyle(), getRequestApi().ifExist(mobile));
    }

    private void regist() {
        String mobile = checkMobile(et_reg_mobile);
        if (mobile == null) {
            return;
        }
        String code = et_reg_code.getText().toString().trim();
        String pwd = et_reg_pwd.getText().toString();
        if (checkCodeAndPwd(code, pwd)) {
            request(new LoggedInResponse(mobile, "注册中"), getRequestApi().regist(mobile, pwd, code));
        }
    }

    private void sendFindPwdCode() {
        String mobile = checkMobile(et_find_mobile);
        if (mobile != null) {
            // The reset code is sent without the existence check that registration makes.
            request(new CodeResponse(tv_find_code), getRequestApi().FindPwdValidate(mobile));
        }
    }

    private void findPwd() {
        final String mobile = checkMobile(et_find_mobile);
        if (mobile == null) {
            return;
        }
        String code = et_find_code.getText().toString().trim();
        String pwd = et_find_pwd.getText().toString();
        if (!checkCodeAndPwd(code, pwd)) {
            return;
        }
        request(new ClosebleUnifyResponse(this, "提交中") {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // The new password is not used to log in. The user lands on the login form with
                // the number filled in and the password cleared.
                if (response.isSuccessful()) {
                    toast("密码已重置,请登录");
                    et_mobile.setText(mobile);
                    et_pwd.setText("");
                    showMode(MODE_LOGIN);
                } else {
                    toast(response.getMsg());
                }
            }
        }.defultStyle(), getRequestApi().FindPwd(mobile, code, pwd));
    }

    /** A code sent: the button counts down before it can send again. */
    private class CodeResponse extends ClosebleUnifyResponse {
        /**
         * The code button of the form that asked, so the countdown runs on that button.
         */
        private final TextView button;

        CodeResponse(TextView button) {
            super(LoginActivity.this, "发送中");
            this.button = button;
            // The style is applied here, so the code requests of both forms share it without
            // calling it at each use.
            defultStyle();
        }

        @Override
        protected void onRequestNext(ParserResponse response) {
            if (response.isSuccessful()) {
                toast("验证码已发送");
                new TimeCountUtil(CODE_WAIT, 1000, LoginActivity.this, button).start();
            } else {
                toast(response.getMsg());
            }
        }
    }

    /** The answer to login or regist; on success the user's info comes next. */
    private class LoggedInResponse extends ClosebleUnifyResponse {
        /**
         * The mobile number, kept for the push alias that is set once the user's info has arrived.
         */
        private final String mobile;

        LoggedInResponse(String mobile, String hint) {
            super(LoginActivity.this, hint);
            this.mobile = mobile;
            defultStyle();
        }

        @Override
        protected void onRequestNext(ParserResponse response) {
            if (!response.isSuccessful()) {
                toast(response.getMsg());
                return;
            }
            // Only Cid is read from this reply; it keys the user-info request.
            RegistOkBean bean = new Gson().fromJson(response.getModel(), RegistOkBean.class);
            LoginActivity.this.request(new UnifyResponse(LoginActivity.this) {
                @Override
                protected void onRequestNext(ParserResponse info) {
                    if (!info.isSuccessful()) {
                        toast(info.getMsg());
                        return;
                    }
                    // The user info is stored before the broadcast, so screens that react to
                    // LOGIN_SUCCESS can find it.
                    setUserInfo(new Gson().fromJson(info.getModel(), UserInfo.class));
                    JPushInterface.setAlias(App.getContext(), mobile.hashCode(), mobile);
                    sendBroadcast(new Intent(LOGIN_SUCCESS));
                    toast("登录成功");
                    // RESULT_OK lets a caller that started this screen for a result carry on after
                    // the login.
                    setResult(RESULT_OK);
                    finish();
                }
            }.defultStyle(), getRequestApi().requestUserInfo(bean.Cid));
        }
    }

    /** QQ and WeChat sign-in go through the share SDK's authorisation. */
    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            toast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
}
