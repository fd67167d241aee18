// Stand-in for the JMessage SDK's database session: wraps the open database.
package cn.jpush.im.android.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class ChatSession {

    private final SQLiteDatabase db;

    public ChatSession(SQLiteDatabase db) {
        this.db = db;
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }
}
