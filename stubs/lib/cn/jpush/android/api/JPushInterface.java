// Stand-in for the JPush Android SDK's entry point. There is no push service here: starting the
// service and reporting screens resumed or paused do nothing; the alias set or deleted is kept in
// alias, as the service would hold it for this device.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** The device's alias as last set; null once deleted. */
    public static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
