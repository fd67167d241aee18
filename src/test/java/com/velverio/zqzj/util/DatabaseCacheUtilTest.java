/*
 * Checks, under Robolectric, that DatabaseCacheUtil.find gives null for a key never saved, that a
 * second saveSmart on the same key replaces the first value, and that a key saved with a null
 * value is still found but reports no value.
 */
package com.velverio.zqzj.util;

import com.velverio.zqzj.util.databean.DatabaseCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The key-value cache the Kotlin screens keep in the database: one row per key, updated in place.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseCacheUtilTest {

    @Test
    public void saveSmartStoresThenUpdatesTheRowOfItsKey() {
        assertNull(DatabaseCacheUtil.find("match_focus"));
        assertTrue(DatabaseCacheUtil.build("match_focus").setValue("1|2").saveSmart());
        // Same key again: find must then give this value, not "1|2".
        assertTrue(DatabaseCacheUtil.build("match_focus").setValue("1|2|3").saveSmart());
        assertTrue(DatabaseCacheUtil.build("other").setValue(null).saveSmart());

        assertEquals("1|2|3", DatabaseCacheUtil.find("match_focus").getValue());
        assertFalse(DatabaseCacheUtil.find("other").hasValue());
    }
}
