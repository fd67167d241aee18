/*
 * Login handling for activities: each ILoginManager call gets LoginManagerUtil.getInstance for
 * this activity and forwards to it. An opt-in check closes the screen on resume once the user is
 * no longer logged in.
 */
package com.velverio.zqzj.framework.imp.activity;

import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.i.ILoginManager;
import com.velverio.zqzj.framework.util.LoginManagerUtil;

/**
 * 登陆管理抽象实现类
 *
 */
public class ImpLoginManagerActivity extends RelationActivity implements ILoginManager {
    //界面在打开为登陆状态下点击,如果当前登陆已经退出,界面关闭
    boolean mUnLoginedAsFinish = false;

    @Override
    public UserInfo getUserInfo() {
        return LoginManagerUtil.getInstance(this).getUserInfo();
    }


    @Override
    public void setUserInfo(UserInfo userInfo) {
        LoginManagerUtil.getInstance(this).setUserInfo(userInfo);
    }

    @Override
    public void outLogin() {
        LoginManagerUtil.getInstance(this).outLogin();
    }

    @Override
    public boolean isLogined() {
        return LoginManagerUtil.getInstance(this).isLogined();
    }

    /**
     * 是否启用登陆自动登陆机制
     */
    protected boolean isLoginedAndAutoLogin() {
        return LoginManagerUtil.getInstance(this).isLoginedAndAutoLogin();
    }

    /**
     * 当界面在打开为登陆状态下点击,如果当前登陆已经退出,界面关闭
     */
    public void setOpenLoginCheck() {
        mUnLoginedAsFinish = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only after setOpenLoginCheck. For example, if the user logs out in another
        // screen and returns here, isLogined turns false and this activity finishes.
        if (mUnLoginedAsFinish) {
            if (!isLogined()) {
                finish();
            }
        }
    }

    public String getCid() {
        // Returns null when no user info is stored, so callers must check before using the id.
        UserInfo userInfo = getUserInfo();
        if (userInfo == null)
            return null;
        else
            return userInfo.getCid();
    }

    /**
     * Public counterpart of isLoginedAndAutoLogin with the same lookup.
     */
    public boolean isLoginAutoLogin() {
        return LoginManagerUtil.getInstance(this).isLoginedAndAutoLogin();
    }
}
