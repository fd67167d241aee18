// Stand-in for the JMessage SDK's group id mapping between app keys. This process has one app key
// and no server, so every group keeps its id.
package cn.jpush.im.android.utils;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GroupIdResolver {

    public static List<Long> resolve(SQLiteDatabase db, List<Long> groupIds, String appKey) {
        return groupIds == null ? new ArrayList<Long>() : new ArrayList<>(groupIds);
    }
}
