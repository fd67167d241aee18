// Stand-in for the JMessage SDK's group storage: names the member table of a group and turns a
// member into that table's row.
package cn.jpush.im.android.storage;

import android.content.ContentValues;

import cn.jpush.im.android.entity.GroupMember;

public class GroupStorage {

    public static final String MEMBER_TABLE_PREFIX = "group_members_";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_JOIN_TIME = "join_time";
    public static final String COLUMN_MEMBER_TYPE = "member_type";
    public static final String COLUMN_NO_DISTURB = "no_disturb";

    public static String getMemberTableName(long groupId) {
        return MEMBER_TABLE_PREFIX + groupId;
    }

    public static ContentValues toContentValues(GroupMember member) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_UID, member.getUid());
        values.put(COLUMN_JOIN_TIME, member.getJoinTime());
        values.put(COLUMN_MEMBER_TYPE, member.getMemberType());
        values.put(COLUMN_NO_DISTURB, member.isNoDisturb() ? 1 : 0);
        return values;
    }
}
