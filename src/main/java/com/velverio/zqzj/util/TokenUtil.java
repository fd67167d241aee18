/*
 * Lazily created singleton that keeps the login token in shared preferences reached through
 * DataCacheUtil; a non-empty token counts as logged in. Logout passes the stored user's mobile to
 * LoginActivity.deleteJpushAlias, clears the token and several cached user values, then empties
 * Glide's memory and disk caches.
 */
package com.velverio.zqzj.util;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.app.App;
import com.velverio.zqzj.framework.util.LoginManagerUtil;
import com.velverio.zqzj.module.user.LoginActivity;

public class TokenUtil {
    private static TokenUtil mInstance = null;
    private static final String Key_UserLoginedToken = "gfhrtdyhrthr";
    Context mContext;

    private TokenUtil(Context context) {
        mContext = context;
    }

    public static final TokenUtil getInstace(Context mContext) {
        if (mInstance == null) {
            synchronized (TokenUtil.class) {
                if (mInstance == null) {
                    // Only the application context is kept, so the singleton holds no Activity;
                    // any context passed on later calls is ignored.
                    mInstance = new TokenUtil(mContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public String getToken() {
        return DataCacheUtil.getInstace(mContext).getSPF().getString(Key_UserLoginedToken, null);
    }

    /**
     * Escapes + and & for a query string, e.g. a+b&c becomes a%2Bb%26c, and leaves all other
     * characters as they are. It needs a stored token, because getToken returns null when none is
     * saved.
     */
    public String getTokenForUrl() {
        String str = getToken();
        str = str.replaceAll("\\+", "%2B");
        str = str.replaceAll("\\&", "%26");
        return str;
    }

    public void setToken(String token) {
        DataCacheUtil.getInstace(mContext).getSPF().edit().putString(Key_UserLoginedToken, token).apply();
    }

    public boolean isLogined() {
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }

    /**
     * When not logged in, it also opens the login screen before returning false.
     */
    public boolean isLoginedAndAutoLogin() {
        if (isLogined() == false) {
            goLogin();
            return false;
        }
        return true;
    }

    public void outLogin() {
        if (LoginManagerUtil.getInstance(App.getContext()).getUserInfo()!= null) {
            LoginActivity.deleteJpushAlias(LoginManagerUtil.getInstance(App.getContext()).getUserInfo().getMobile());
        }
        setToken(null);
        clearInfo();
    }

    public void goLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * 退出登录时清除信息
     */
    public void clearInfo() {
        DataCacheUtil.getInstace(mContext).getSPF().edit()
                .putBoolean("ManualLogout", true)
                .putString("UserHeadUrl", "")
                .putString("UserCid", "")
                .apply();
        // clearMemory runs on the calling thread, while clearDiskCache goes to a new thread
        // because Glide requires disk clearing off the main thread.
        Glide.get(mContext).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
            }
        }).start();
    }

}
