// Stand-in for the JMessage SDK's chat-session table upgrade. The stand-in keeps no chat-session
// table of its own, so there is nothing to migrate.
package cn.jpush.im.android.upgrade;

import android.database.sqlite.SQLiteDatabase;

public class ChatSessionTable {

    public static void upgrade(SQLiteDatabase db, int oldVersion) {
    }
}
