// Stand-in for the JMessage SDK's account record: the id of the user logged in through
// JMessageClient, 0 when nobody is.
package cn.jpush.im.android;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

public class AccountInfo {

    public static long getUserId() {
        UserInfo me = JMessageClient.getMyInfo();
        return me == null ? 0 : me.getUserID();
    }
}
