/*
 * Caches one string value per unique key as a LitePal row, with typed setters and getters that
 * convert booleans, doubles and ints to and from that string. build looks a key up with find and
 * falls back to a new, unsaved instance; callers then set a value and call saveSmart. saveSmart
 * stamps the first save time and either updates the row with the same key or inserts one.
 */
package com.velverio.zqzj.util.databean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.litepal.annotation.Column;
import org.litepal.annotation.Encrypt;
import org.litepal.crud.DataSupport;

/**
 * Description: DatabaseCacheUtil 以key-value形式在数据库中缓存数据<br>
 */
public class DatabaseCacheUtil extends DataSupport {
    @Column(nullable = false, unique = true)
    private String key;
    /**
     * LitePal encrypts this column with AES when storing it.
     */
    @Encrypt(algorithm = "AES")
    private String value;
    @Column
    private long saveTime = 0;

    public DatabaseCacheUtil() {
    }

    public DatabaseCacheUtil(String key) {
        setKey(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public DatabaseCacheUtil setValue(String value) {
        // Null becomes an empty string, so hasValue reports false for it.
        this.value = value == null ? "" : value;
        return this;
    }

    public boolean hasValue() {
        return !TextUtils.isEmpty(getValue());
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public DatabaseCacheUtil setBooleanValue(boolean boolValue) {
        value = String.valueOf(boolValue);
        return this;
    }

    public boolean getBooleanValue() {
        // Anything other than "true", ignoring case, reads as false, including an empty value.
        return Boolean.parseBoolean(value);
    }

    public DatabaseCacheUtil setDoubleValue(double doubleValue) {
        value = String.valueOf(doubleValue);
        return this;
    }

    public double getDoubleValue() {
        // Throws NumberFormatException when the stored text is not a number, such as after
        // setValue(null); getIntValue behaves the same way.
        return Double.parseDouble(value);
    }

    public DatabaseCacheUtil setIntValue(int intValue) {
        value = String.valueOf(intValue);
        return this;
    }

    public int getIntValue() {
        return Integer.parseInt(value);
    }

    public long getSavedTime() {
        // Milliseconds since the first saveSmart; on a never-saved instance saveTime is 0, so this
        // is the whole current epoch time.
        return System.currentTimeMillis() - saveTime;
    }

    /**
     * 按key保存或更新，首次保存时记录保存时间
     */
    public synchronized boolean saveSmart() {
        try {
            if (saveTime == 0) {
                saveTime = System.currentTimeMillis();
            }
            // The condition matches on the unique key column, so an existing row for this key is
            // updated rather than duplicated.
            return saveOrUpdate("key = ?", key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @Deprecated
    public synchronized boolean save() {
        return super.save();
    }

    public static final DatabaseCacheUtil find(@NonNull String key) {
        DatabaseCacheUtil result = null;
        try {
            // A query failure is printed and gives null, the same as a missing key.
            result = where("key = ?", key).findFirst(DatabaseCacheUtil.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final DatabaseCacheUtil build(@NonNull String key) {
        DatabaseCacheUtil build = find(key);
        return build == null ? new DatabaseCacheUtil(key) : build;
    }
}
