// Stand-in for the JMessage SDK's holder of the application context.
package cn.jpush.im.android;

import android.content.Context;

public class GlobalContext {

    public static Context applicationContext;
}
