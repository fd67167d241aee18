/*
 * Compares the device's Android API level with a given level, or returns that level.
 */
package com.velverio.zqzj.util;

import android.os.Build;

/***
 * 手机SDK版本判断
 * @useage 根据android sdk版本判断，要用新方法不许在加上此判断
 * */
public class SDKVersionUtil {
    public static boolean has(int targetSdkVersion) {
        return Build.VERSION.SDK_INT >= targetSdkVersion;
    }

    public static int getSDK_INT() {
        return Build.VERSION.SDK_INT;
    }
}
