// Stand-in for the Umeng share SDK's entry point: one instance per process holding the config;
// sign-in through other platforms reports that it is not available.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    public UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /** Sign-in through QQ or WeChat is a service that cannot be had here: it reports so. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String name = platform == SHARE_MEDIA.QQ ? "QQ" : platform == SHARE_MEDIA.WEIXIN ? "微信" : platform.name();
        listener.onError(platform, 2, new UnsupportedOperationException(name + "登录在此不可用"));
    }
}
