// Stand-in for the JMessage SDK's database helper: a SQLiteOpenHelper whose subclass creates the
// tables and opens sessions on the writable database.
package cn.jpush.im.android.database.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    // The upgrade steps of the subclass migrate every version below 15.
    private static final int VERSION = 15;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    public abstract void createTables(SQLiteDatabase db);

    public ChatSession openSession() {
        return new ChatSession(getWritableDatabase());
    }
}
