// Stand-in for the Umeng share SDK's global switches the app sets.
package com.umeng.socialize;

public class Config {

    public static boolean isUmengSina;
    public static boolean isJumptoAppStore;
}
