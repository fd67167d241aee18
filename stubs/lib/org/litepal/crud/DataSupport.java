/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud), which no registry serves: a small ORM on
 * android.database.sqlite. The fields of a subclass are the columns of a table named after the
 * class (made on first use, missing columns added later), next to an auto "id". Values are always
 * bound as parameters; a condition is the caller's SQL with "?" marks followed by their values.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DataSupport {

    /** Id of this object's row, 0 while it is not stored. Transient: Gson and Serializable skip it. */
    private transient long baseObjId;

    /** Inserts this object, or updates its row if it is stored. False if the database refuses. */
    public synchronized boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Like save(), but a refusal is thrown. */
    public synchronized void saveThrows() {
        // A database refusal reaches the caller as SQLite's own RuntimeException, where LitePal's
        // saveThrows throws its DataSupportException.
        synchronized (DataSupport.class) {
            Table table = Table.of(getClass());
            ContentValues values = table.values(this, false);
            if (baseObjId > 0 && table.db.update(table.name, values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return;
            }
            baseObjId = table.db.insertOrThrow(table.name, null, values);
        }
    }

    /** Writes this object over the rows that meet the conditions, or inserts it if there are none. */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            synchronized (DataSupport.class) {
                Table table = Table.of(getClass());
                List<Long> ids = table.ids(selection(conditions), selectionArgs(conditions));
                if (ids.isEmpty()) {
                    return save();
                }
                table.db.update(table.name, table.values(this, false), selection(conditions),
                        selectionArgs(conditions));
                baseObjId = ids.get(0);
                return true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the fields of this object that hold a value other than the default (null, 0, false)
     * into every row that meets the conditions. Returns the number of rows changed.
     */
    public synchronized int updateAll(String... conditions) {
        synchronized (DataSupport.class) {
            Table table = Table.of(getClass());
            ContentValues values = table.values(this, true);
            if (values.size() == 0) {
                return 0;
            }
            return table.db.update(table.name, values, selection(conditions), selectionArgs(conditions));
        }
    }

    /** Deletes this object's row. Returns the number of rows deleted. */
    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        synchronized (DataSupport.class) {
            Table table = Table.of(getClass());
            int rows = table.db.delete(table.name, "id = ?", new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return rows;
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            return Table.of(modelClass).query(null, null, null);
        }
    }

    /** Deletes the rows that meet the conditions (all rows without one). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            Table table = Table.of(modelClass);
            return table.db.delete(table.name, selection(conditions), selectionArgs(conditions));
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2
                ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** One model class's table in the application's database. Used under DataSupport.class's lock. */
    static final class Table {

        /**
         * The database name is fixed here, while LitePal reads the name, version and mapped
         * classes from litepal.xml.
         */
        private static final String DATABASE_NAME = "litepal.db";

        private static SQLiteDatabase sDatabase;
        private static Context sDatabaseContext;
        private static final Map<Class<?>, Table> sTables = new HashMap<>();

        final SQLiteDatabase db;
        final String name;
        private final Class<?> type;
        private final List<Field> fields = new ArrayList<>();

        static Table of(Class<?> type) {
            SQLiteDatabase db = database();
            Table table = sTables.get(type);
            if (table == null) {
                table = new Table(db, type);
                sTables.put(type, table);
            }
            return table;
        }

        /** The database in the application's context; opened again when that context changes. */
        private static SQLiteDatabase database() {
            Context context = LitePalApplication.getContext();
            if (context == null) {
                throw new IllegalStateException("No LitePalApplication has been created");
            }
            if (sDatabase == null || sDatabaseContext != context) {
                if (sDatabase != null) {
                    sDatabase.close();
                }
                sDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
                sDatabaseContext = context;
                sTables.clear();
            }
            return sDatabase;
        }

        private Table(SQLiteDatabase db, Class<?> type) {
            this.db = db;
            this.type = type;
            this.name = "\"" + type.getSimpleName() + "\"";
            for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    Column column = field.getAnnotation(Column.class);
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || (column != null && column.ignore()) || sqlType(field) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            create();
        }

        private void create() {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(name)
                    .append(" (id integer primary key autoincrement");
            for (Field field : fields) {
                sql.append(", \"").append(column(field)).append("\" ").append(sqlType(field));
                Column column = field.getAnnotation(Column.class);
                if (column != null && !column.nullable()) {
                    sql.append(" not null");
                }
                if (column != null && column.unique()) {
                    sql.append(" unique");
                }
            }
            db.execSQL(sql.append(')').toString());

            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("pragma table_info(" + name + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
                }
            } finally {
                cursor.close();
            }
            for (Field field : fields) {
                if (!existing.contains(column(field))) {
                    db.execSQL("alter table " + name + " add column \"" + column(field) + "\" " + sqlType(field));
                }
            }
        }

        private static String column(Field field) {
            return field.getName().toLowerCase(Locale.ROOT);
        }

        /**
         * Only int, long, boolean, float and String fields become columns here; a field of any
         * other type, such as double or Date, is skipped and never stored, where LitePal maps
         * those types too.
         */
        private static String sqlType(Field field) {
            Class<?> t = field.getType();
            if (t == int.class || t == long.class || t == boolean.class) {
                return "integer";
            }
            if (t == float.class) {
                return "real";
            }
            if (t == String.class) {
                return "text";
            }
            return null;
        }

        /** The object's fields as column values; with changedOnly, only those off their default. */
        ContentValues values(Object object, boolean changedOnly) {
            ContentValues values = new ContentValues();
            try {
                for (Field field : fields) {
                    Object value = field.get(object);
                    if (changedOnly && (value == null || Boolean.FALSE.equals(value)
                            || (value instanceof Number && ((Number) value).doubleValue() == 0))) {
                        continue;
                    }
                    String column = column(field);
                    if (value == null) {
                        values.putNull(column);
                    } else if (value instanceof Boolean) {
                        values.put(column, (Boolean) value ? 1 : 0);
                    } else if (value instanceof Integer) {
                        values.put(column, (Integer) value);
                    } else if (value instanceof Long) {
                        values.put(column, (Long) value);
                    } else if (value instanceof Float) {
                        values.put(column, (Float) value);
                    } else {
                        values.put(column, (String) value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        List<Long> ids(String selection, String[] args) {
            List<Long> ids = new ArrayList<>();
            Cursor cursor = db.query(name, new String[]{"id"}, selection, args, null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
            return ids;
        }

        @SuppressWarnings("unchecked")
        <T> List<T> query(String selection, String[] args, String limit) {
            List<T> list = new ArrayList<>();
            Cursor cursor = db.query(name, null, selection, args, null, null, "id", limit);
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    Object object = constructor.newInstance();
                    ((DataSupport) object).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    for (Field field : fields) {
                        int index = cursor.getColumnIndex(column(field));
                        if (index < 0 || cursor.isNull(index)) {
                            continue;
                        }
                        Class<?> t = field.getType();
                        if (t == int.class) {
                            field.setInt(object, cursor.getInt(index));
                        } else if (t == long.class) {
                            field.setLong(object, cursor.getLong(index));
                        } else if (t == boolean.class) {
                            field.setBoolean(object, cursor.getInt(index) != 0);
                        } else if (t == float.class) {
                            field.setFloat(object, cursor.getFloat(index));
                        } else {
                            field.set(object, cursor.getString(index));
                        }
                    }
                    list.add((T) object);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return list;
        }
    }
}
