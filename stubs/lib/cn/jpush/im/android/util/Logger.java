// Stand-in for the JMessage SDK's logger (util package): writes to android.util.Log.
package cn.jpush.im.android.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
