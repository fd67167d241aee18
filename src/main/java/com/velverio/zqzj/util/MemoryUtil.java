/*
 * Storage root directories from Environment, read once when the class loads, plus a check that
 * external storage is mounted.
 */
package com.velverio.zqzj.util;

import android.os.Environment;

import java.io.File;

/**
 * 存储位置
 */
public class MemoryUtil {

    /**
     * 外部存储根目录
     */
    public static final File ExternalStorageDir = Environment.getExternalStorageDirectory();

    /**
     * 内部存储根目录
     */
    public static final File InternalStorageDir = Environment.getDataDirectory();

    /**
     * 外部存储是否可用 (mounted)
     */
    public static boolean externalMemoryAvailable() {
        // The constant comes first, so a null state gives false; read-only mounts also give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
