/*
 * A process-wide singleton that tracks the logged-in user. Login state, logout and auto-login come
 * from TokenUtil. The user's details are stored separately as Gson JSON in the shared preferences
 * from DataCacheUtil, and getUserInfo reads them back only while TokenUtil reports a login.
 * outLogin goes only through TokenUtil, so stored details remain until setUserInfo(null) is
 * called.
 */
package com.velverio.zqzj.framework.util;

import android.content.Context;

import com.google.gson.Gson;
import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.i.ILoginManager;
import com.velverio.zqzj.util.TokenUtil;

/**
 * 登录管理工具类
 */
@NBSInstrumented
public class LoginManagerUtil implements ILoginManager{

    private static LoginManagerUtil mInstance;

    Context mContext;

    /**
     * Preference key for the stored user JSON; changing it leaves data saved under the old key
     * unreadable.
     */
    private static final String Key_UserIinfo = "rfsadf45514654saf";

    private LoginManagerUtil(Context mContext) {
        this.mContext = mContext;
    }

    public static final LoginManagerUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LoginManagerUtil.class) {
                if (mInstance == null) {
                    // Keeping the application context stops the static instance from holding an
                    // Activity; contexts passed on later calls are ignored.
                    mInstance = new LoginManagerUtil(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取用户信息
     * @return 未登录时为null
     */
    @Override
    public UserInfo getUserInfo() {
        if (isLogined()) {
            // The empty default makes Gson return null, so a logged-in state with nothing saved
            // still yields null.
            String json = DataCacheUtil.getInstace(mContext).getSPF().getString(Key_UserIinfo,"");
            return new Gson().fromJson(json,UserInfo.class);
        } else {
            return null;
        }
    }

    /**
     * 设置用户信息
     * @param u
     */
    @Override
    public void setUserInfo(UserInfo u) {
        LogUtil.getLogger().e("userInfo--" + u);
        // A null user writes a null string, which SharedPreferences treats as removing the key;
        // apply saves asynchronously.
        DataCacheUtil.getInstace(mContext).getSPF().edit().putString(Key_UserIinfo,u == null ? null: new Gson().toJson(u)).apply();
    }

    /**
     * 退出登录
     */
    @Override
    public void outLogin() {
        TokenUtil.getInstace(mContext).outLogin();
    }

    /**
     * 是否已经登录
     */
    @Override
    public boolean isLogined() {
        return TokenUtil.getInstace(mContext).isLogined();
    }

    /**
     * 已登录并且自动登录
     */
    public boolean isLoginedAndAutoLogin() {
        return TokenUtil.getInstace(mContext).isLoginedAndAutoLogin();
    }

}
