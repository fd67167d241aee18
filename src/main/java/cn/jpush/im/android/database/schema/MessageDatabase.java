/*
 * Keeps a single per-user message database, named from the user id plus a suffix taken from a
 * string table that the static initializer decodes once. getInstance or initialize builds the one
 * instance from static state (userId, dbName, callback), which the private constructor and the
 * lifecycle hooks read; reset clears that state. getSession gives every caller the same
 * ChatSession and opens it only when its counter goes from 0 to 1. createTables, onUpgrade and
 * onDowngrade run statements from the decoded table, with upgrade steps chosen by comparing
 * oldVersion against fixed thresholds. onOpen fires a one-shot readiness callback.
 */
package cn.jpush.im.android.database.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.AccountInfo;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.GlobalContext;
import cn.jpush.im.android.upgrade.ChatSessionTable;
import cn.jpush.im.android.upgrade.DatabaseUpgrader;
import cn.jpush.im.android.upgrade.TableCreator;
import cn.jpush.im.android.upgrade.TableSql;
import cn.jpush.im.android.util.Logger;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton helper whose state is all static, so the instance, the user it belongs to and the open
 * session are shared across the process and changed only by the methods of this class.
 */
@NBSInstrumented
public final class MessageDatabase extends DatabaseHelper {
    /**
     * Decoded table filled by the static block; every statement text, log argument, exception
     * message and the name suffix is looked up by a fixed index, so references such as strings[9]
     * depend on the decode order.
     */
    private static final String[] strings;
    /**
     * Set by initialize and consumed by the next onOpen, which calls it once and clears it; reset
     * clears it too.
     */
    private static DatabaseCallback callback;
    /**
     * The single instance; null until getInstance or initialize builds it, and null again after
     * reset.
     */
    private static MessageDatabase instance;
    /**
     * Shared ChatSession returned by getSession; initialize closes the previous one first if it is
     * still open.
     */
    private static ChatSession session;
    /**
     * Counts getSession calls since the last initialize or reset; in this class it is only
     * incremented by getSession or set to 0.
     */
    private static AtomicInteger refCount;
    /**
     * Name handed to the constructor; when set it is the user id followed by strings[9], so id 42
     * gives "42" plus that suffix. It must be assigned before the constructor runs.
     */
    private static String dbName;
    /**
     * Owner of the current database; 0 means no user, which getInstance rejects.
     */
    private static long userId;

    static {
        // Builds the 37-entry table: each pass of the labelled loop decodes one literal into one
        // slot, and trash records which pass has just finished so the switch knows which slot
        // comes next.
        String[] vals = new String[37];
        int index = 0;
        char[] chars;
        String string = "";
        int first, next;
        int trash = -1;

        couldBeThis:
        while (true) {
            // string holds the literal for the current pass; it is copied into a fresh char array
            // that is decoded in place.
            chars = string.toCharArray();
            next = chars.length;
            first = 0;
            // XOR-decode with a rotating five-char key; the first char is always processed
            do {
                char c = chars[first];
                // The key byte is chosen by position modulo 5, so position 7 uses 7 % 5 = 2 and is
                // XORed with 0x57. Applying the same key again returns the input, so a new entry
                // must be stored already XORed with this key, position by position.
                switch (first % 5) {
                    case 0:
                        c = (char) (c ^ 0x3e);
                        break;
                    case 1:
                        c = (char) (c ^ 0x66);
                        break;
                    case 2:
                        c = (char) (c ^ 0x57);
                        break;
                    case 3:
                        c = (char) (c ^ '\b');
                        break;
                    default:
                        c = (char) (c ^ 0x77);
                        break;
                }
                chars[first] = c;
                ++first;
            } while (next > first);
            // trash -1 marks the first pass, which fills vals[0]. Each case stores into
            // vals[index] and then moves trash and index on by one, so case k fills slot k + 1 and
            // case 35 fills vals[36] and leaves the loop. Adding an entry means growing the array,
            // adding a case and keeping every strings[n] reference in step.
            switch (trash) {
                case -1:
                    vals[index] = (new String(chars)).intern();
                    trash = 0;
                    string = "";
                    index = 1;
                    continue couldBeThis;
                case 0:
                    vals[index] = (new String(chars)).intern();
                    trash = 1;
                    string = "";
                    index = 2;
                    continue couldBeThis;
                case 1:
                    vals[index] = (new String(chars)).intern();
                    trash = 2;
                    string = "";
                    index = 3;
                    continue couldBeThis;
                case 2:
                    vals[index] = (new String(chars)).intern();
                    trash = 3;
                    string = "";
                    index = 4;
                    continue couldBeThis;
                case 3:
                    vals[index] = (new String(chars)).intern();
                    trash = 4;
                    string = "";
                    index = 5;
                    continue couldBeThis;
                case 4:
                    vals[index] = (new String(chars)).intern();
                    trash = 5;
                    string = "";
                    index = 6;
                    continue couldBeThis;
                case 5:
                    vals[index] = (new String(chars)).intern();
                    trash = 6;
                    string = "";
                    index = 7;
                    continue couldBeThis;
                case 6:
                    vals[index] = (new String(chars)).intern();
                    trash = 7;
                    string = "";
                    index = 8;
                    continue couldBeThis;
                case 7:
                    vals[index] = (new String(chars)).intern();
                    trash = 8;
                    string = "";
                    index = 9;
                    continue couldBeThis;
                case 8:
                    vals[index] = (new String(chars)).intern();
                    trash = 9;
                    string = "";
                    index = 10;
                    continue couldBeThis;
                case 9:
                    vals[index] = (new String(chars)).intern();
                    trash = 10;
                    string = "";
                    index = 11;
                    continue couldBeThis;
                case 10:
                    vals[index] = (new String(chars)).intern();
                    trash = 11;
                    string = "";
                    index = 12;
                    continue couldBeThis;
                case 11:
                    vals[index] = (new String(chars)).intern();
                    trash = 12;
                    string = "";
                    index = 13;
                    continue couldBeThis;
                case 12:
                    vals[index] = (new String(chars)).intern();
                    trash = 13;
                    string = "";
                    index = 14;
                    continue couldBeThis;
                case 13:
                    vals[index] = (new String(chars)).intern();
                    trash = 14;
                    index = 15;
                    string = "";
                    continue couldBeThis;
                case 14:
                    vals[index] = (new String(chars)).intern();
                    trash = 15;
                    index = 16;
                    string = "";
                    continue couldBeThis;
                case 15:
                    vals[index] = (new String(chars)).intern();
                    trash = 16;
                    index = 17;
                    string = "";
                    continue couldBeThis;
                case 16:
                    vals[index] = (new String(chars)).intern();
                    trash = 17;
                    index = 18;
                    string = "";
                    continue couldBeThis;
                case 17:
                    vals[index] = (new String(chars)).intern();
                    trash = 18;
                    index = 19;
                    string = "";
                    continue couldBeThis;
                case 18:
                    vals[index] = (new String(chars)).intern();
                    trash = 19;
                    index = 20;
                    string = "";
                    continue couldBeThis;
                case 19:
                    vals[index] = (new String(chars)).intern();
                    trash = 20;
                    index = 21;
                    string = "";
                    continue couldBeThis;
                case 20:
                    vals[index] = (new String(chars)).intern();
                    trash = 21;
                    index = 22;
                    string = "";
                    continue couldBeThis;
                case 21:
                    vals[index] = (new String(chars)).intern();
                    trash = 22;
                    index = 23;
                    string = "";
                    continue couldBeThis;
                case 22:
                    vals[index] = (new String(chars)).intern();
                    trash = 23;
                    index = 24;
                    string = "";
                    continue couldBeThis;
                case 23:
                    vals[index] = (new String(chars)).intern();
                    trash = 24;
                    index = 25;
                    string = "";
                    continue couldBeThis;
                case 24:
                    vals[index] = (new String(chars)).intern();
                    trash = 25;
                    index = 26;
                    string = "";
                    continue couldBeThis;
                case 25:
                    vals[index] = (new String(chars)).intern();
                    trash = 26;
                    index = 27;
                    string = "";
                    continue couldBeThis;
                case 26:
                    vals[index] = (new String(chars)).intern();
                    trash = 27;
                    index = 28;
                    string = "";
                    continue couldBeThis;
                case 27:
                    vals[index] = (new String(chars)).intern();
                    trash = 28;
                    index = 29;
                    string = "";
                    continue couldBeThis;
                case 28:
                    vals[index] = (new String(chars)).intern();
                    trash = 29;
                    index = 30;
                    string = "";
                    continue couldBeThis;
                case 29:
                    vals[index] = (new String(chars)).intern();
                    trash = 30;
                    index = 31;
                    string = "";
                    continue couldBeThis;
                case 30:
                    vals[index] = (new String(chars)).intern();
                    trash = 31;
                    index = 32;
                    string = "";
                    continue couldBeThis;
                case 31:
                    vals[index] = (new String(chars)).intern();
                    trash = 32;
                    index = 33;
                    string = "";
                    continue couldBeThis;
                case 32:
                    vals[index] = (new String(chars)).intern();
                    trash = 33;
                    index = 34;
                    string = "";
                    continue couldBeThis;
                case 33:
                    vals[index] = (new String(chars)).intern();
                    trash = 34;
                    index = 35;
                    string = "";
                    continue couldBeThis;
                case 34:
                    vals[index] = (new String(chars)).intern();
                    trash = 35;
                    index = 36;
                    string = "";
                    continue couldBeThis;
                case 35:
                    vals[index] = (new String(chars)).intern();
                    break couldBeThis;
            }
        }
        // Assigned only after all 37 slots are filled, so the rest of the class reads a complete
        // table.
        strings = vals;
        // Starts at 0, so the first getSession call opens a session.
        refCount = new AtomicInteger();
    }

    /**
     * Private, so instances come only from getInstance or initialize, and both set the static
     * dbName first; the constructor uses whatever dbName holds at that moment.
     */
    private MessageDatabase(Context context) {
        super(context, dbName);
    }

    /**
     * Lazily builds the singleton for the account's user id. When the id is 0 it throws with
     * strings[8] and leaves instance null, so a later call tries again. Once the instance exists
     * it is returned without rechecking the account until reset or initialize replaces it, and the
     * Context argument is used only on that first build.
     */
    public synchronized static MessageDatabase getInstance(Context context) throws JMessageException {
        if (instance == null) {
            // The id is read on every build, so after reset the next call picks up whatever id
            // AccountInfo reports then.
            userId = AccountInfo.getUserId();
            if (userId == 0)
                throw new JMessageException(strings[8]);
            dbName = String.valueOf(userId) + strings[9];
            Logger.log(strings[10], strings[11] + dbName);
            instance = new MessageDatabase(context);
        }
        return instance;
    }

    /**
     * Rebuilds the singleton for an explicit user id, whether or not an instance already exists,
     * always with the application context. Any still-open session is taken out of its transaction
     * and closed. A new session is then opened once from the new instance and closed again, and
     * the counter is zeroed. The callback is stored before anything is opened, so onOpen sees it
     * when the new database opens.
     */
    public synchronized static void initialize(long userId, DatabaseCallback cb) {
        callback = cb;
        MessageDatabase.userId = userId;
        dbName = String.valueOf(MessageDatabase.userId) + strings[9];
        if (MessageDatabase.session != null && MessageDatabase.session.isOpen()) {
            // endTransaction without a prior setTransactionSuccessful ends the pending transaction
            // as unsuccessful before the close.
            if (MessageDatabase.session.inTransaction())
                MessageDatabase.session.endTransaction();
            MessageDatabase.session.close();
        }
        instance = new MessageDatabase(GlobalContext.applicationContext);
        MessageDatabase.session = instance.openSession();
        // Zeroed after an open that did not go through getSession, so the next getSession counts 1
        // and opens again; until then session holds the object closed on the next line.
        refCount.set(0);
        MessageDatabase.session.close();
    }

    /**
     * Forgets the user, the name, the callback and the singleton. The next getInstance reads the
     * user id from AccountInfo again, and the next getSession opens a new session.
     */
    public synchronized static void reset() {
        refCount.set(0);
        instance = null;
        session = null;
        userId = 0;
        dbName = null;
        callback = null;
    }

    /**
     * Calls the parent hook first, then fires the stored callback at most once. The callback is
     * copied to a local and cleared only after onReady returns, so if onReady throws, the callback
     * stays set and fires again on the next open.
     */
    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        DatabaseCallback cb = callback;
        if (cb != null) {
            cb.onReady();
            callback = null;
        }
    }

    /**
     * Runs seven stored statements in the order 7, 5, 6, 3, 4, 0, 2, then hands strings[1] to
     * TableCreator.createTable. onDowngrade calls this again after its drops, and onUpgrade reuses
     * strings[2] for databases older than version 2.
     */
    @Override
    public final void createTables(SQLiteDatabase db) {
        String sql = strings[7];
        // db is declared as SQLiteDatabase, so any non-null db takes the branch that runs the
        // statement through NBSSQLiteInstrumentation; the same two-way pattern repeats for every
        // statement in this class.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[5];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[6];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[3];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[4];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[0];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[2];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        TableCreator.createTable(db, strings[1]);
    }

    /**
     * Logs the source and target versions, then runs two statements, TableSql.dropTables, three
     * more statements, and one built from strings[33] followed by strings[1], the same entry that
     * createTables passes to TableCreator. It then reruns createTables. No explicit transaction is
     * opened here, and newVersion is only logged.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log(strings[10], strings[31] + dbName + strings[24] + oldVersion + strings[15] + newVersion);

        String sql = strings[29];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[32];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        TableSql.dropTables(db);
        sql = strings[36];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[34];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[35];
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        sql = strings[33] + strings[1] + "";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }

        createTables(db);
        Logger.log(strings[10], strings[30]);
    }

    /**
     * Runs every step whose threshold lies above the old version, in three separate transactions,
     * then the ChatSessionTable and DatabaseUpgrader steps and TableSql.reset. newVersion is only
     * logged, so the steps depend on oldVersion alone. From oldVersion 12 upward no SQL block
     * matches and only the trailing calls run.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log(strings[10], strings[27] + dbName + strings[24] + oldVersion + strings[15] + newVersion);

        // If a statement throws, setTransactionSuccessful is skipped, the finally still ends the
        // transaction as unsuccessful, and the exception leaves onUpgrade before the later blocks
        // and trailing calls run.
        try {
            db.beginTransaction();
            String sql;
            // The first block uses strict tests: oldVersion 3 skips the version-2 pair but runs
            // strings[20] (3 < 5) and then strings[19] and strings[28] (3 < 12).
            if (2 > oldVersion) {
                sql = strings[25];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }

                sql = strings[22];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            if (5 > oldVersion) {
                sql = strings[20];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            if (12 > oldVersion) {
                sql = strings[19];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }

                sql = strings[28];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        try {
            db.beginTransaction();
            String sql;
            // The second block is also strict: oldVersion 1 runs strings[2], strings[21] and
            // strings[18], while oldVersion 4 runs none of them.
            if (2 > oldVersion) {
                sql = strings[2];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            if (3 > oldVersion) {
                sql = strings[21];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            if (4 > oldVersion) {
                sql = strings[18];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        try {
            db.beginTransaction();
            String sql;
            // The third block uses >=, so each threshold includes its own version: oldVersion 4
            // runs all six statements (14, 26, 17, 12, 13, 16), while oldVersion 10 runs only
            // strings[16].
            if (4 >= oldVersion) {
                sql = strings[14];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            if (5 >= oldVersion) {
                sql = strings[26];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            if (7 >= oldVersion) {
                sql = strings[17];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            if (8 >= oldVersion) {
                sql = strings[12];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            if (9 >= oldVersion) {
                sql = strings[13];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            if (11 >= oldVersion) {
                sql = strings[16];
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Both receive the original oldVersion and run after all three SQL blocks, outside any
        // transaction opened in this method.
        ChatSessionTable.upgrade(db, oldVersion);
        DatabaseUpgrader.upgrade(db, oldVersion);
        TableSql.reset();
        Logger.log(strings[10], strings[23]);
    }

    // the first caller after a reset opens the shared session
    public final synchronized ChatSession getSession() {
        if (refCount.incrementAndGet() == 1) {
            session = openSession();
        }
        return session;
    }

    /**
     * Single-method listener passed to initialize; onOpen calls onReady on the first open after
     * the listener is stored and then drops it.
     */
    public interface DatabaseCallback {
        void onReady();
    }
}
