// Stand-in for the Umeng share SDK's share settings: keeps the two settings the app makes.
package com.umeng.socialize;

public class UMShareConfig {

    public boolean openShareEditActivity;
    public boolean needAuthOnGetUserInfo;

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
        return this;
    }

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
