// Stand-in for the JMessage SDK's table creator: makes the table the caller names. The stand-in
// knows nothing of its columns but a row id.
package cn.jpush.im.android.upgrade;

import android.database.sqlite.SQLiteDatabase;

public class TableCreator {

    public static void createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
    }
}
