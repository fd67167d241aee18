// Stand-in for the JMessage SDK's table SQL: the per-group member tables.
package cn.jpush.im.android.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.storage.GroupStorage;

public class TableSql {

    public static String createGroupMemberTable(String table) {
        return "CREATE TABLE IF NOT EXISTS " + table + " ("
                + GroupStorage.COLUMN_UID + " INTEGER PRIMARY KEY, "
                + GroupStorage.COLUMN_JOIN_TIME + " INTEGER, "
                + GroupStorage.COLUMN_MEMBER_TYPE + " INTEGER, "
                + GroupStorage.COLUMN_NO_DISTURB + " INTEGER)";
    }

    // Drops every group member table.
    public static void dropTables(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (name.startsWith(GroupStorage.MEMBER_TABLE_PREFIX)) {
                    tables.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    // Nothing is cached here, so there is nothing to reset.
    public static void reset() {
    }
}
