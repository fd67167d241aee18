/*
 * Sets up the share SDK in one static call: it registers the credentials for two platforms, sets
 * global flags and applies a share config.
 */
package kit.umentshare;

import android.content.Context;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.utils.Log;

public class UMengShareHelper {
    public static final String weiXinId = "YOUR_WEIXIN_APP_ID";
    public static final String weiXinSecrest = "YOUR_WEIXIN_APP_SECRET";
    public static final String qqId = "YOUR_QQ_APP_ID";
    public static final String qqSecrest = "YOUR_QQ_APP_KEY";
    public static final String tingYunAppkey = "YOUR_TINGYUN_APP_KEY";

    public static final void init(Context context) {
        PlatformConfig.setWeixin(weiXinId, weiXinSecrest);
        PlatformConfig.setQQZone(qqId, qqSecrest);
        // The platform keys are set before this first get(context).
        UMShareAPI.get(context);

        Config.isUmengSina = true;
        Config.isJumptoAppStore = true;
        // turn off Umeng SDK logging
        Log.LOG = false;

        // The config is applied through UMShareAPI.get(context), after the flags and the logging
        // switch have been set.
        UMShareConfig config = new UMShareConfig();
        config.isOpenShareEditActivity(true);
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(context).setShareConfig(config);
    }
}
