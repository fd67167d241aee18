// Stand-in for the JMessage SDK's logger (utils package): writes to android.util.Log.
package cn.jpush.im.android.utils;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
