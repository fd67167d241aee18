/*
 * Defines cache lifetimes in milliseconds and a directory tree rooted under external storage when
 * it is available, otherwise internal storage; mkdirAll creates most of that tree.
 */
package com.velverio.zqzj.config;

import com.velverio.zqzj.util.MemoryUtil;

import java.io.File;

/**
 * 
 * 项目文件目录
 * 
 */
public class FileDirConfig {

	/**
	 * 12 hours is 43,200,000 ms. Time_CACHE_6 holds the same value.
	 */
	public static final long Time_CACHE_1 = 12 * 60 * 60 * 1000;
	public static final long Time_CACHE_6 = 12 * 60 * 60 * 1000;
	public static final long Time_CACHE = 7 * 24 * 60 * 60 * 1000;
	public static final long Time_LimitCACHE = 7 * 1000;
	public static final long Time_LimitRepeatCACHE = 1 * 1000;
	/**
	 * 30 days is 2,592,000,000 ms, above int's maximum of 2,147,483,647, so the 30L makes the
	 * product long; without it the int product would overflow. Time_CACHE's 604,800,000 ms still
	 * fits in an int.
	 */
	public final static long Time_Day_30 = 30L * 24 * 60 * 60 * 1000;

	public static final long Time_Temporary = 3 * 60 * 1000;// 缓存3分钟
	/**
	 * Chosen once, when the class initializes; later changes in storage availability do not move
	 * any of the paths below.
	 */
	public final static File SD_STORAGE_PATH = MemoryUtil.externalMemoryAvailable() ? MemoryUtil.ExternalStorageDir
			: MemoryUtil.InternalStorageDir;
	
	public static final String DIR_ROOT = SD_STORAGE_PATH + File.separator
			+ "Kanbf";
	public static final String DIR_IMAGES = DIR_ROOT + File.separator
			+ "images";
	public static final String DIR_CACHE = DIR_ROOT + File.separator + "cache";
	public static final String DIR_DOWNLOAD = DIR_ROOT + File.separator
			+ "download";
	public static final String DIR_TEMPORARY = DIR_ROOT + File.separator
			+ "temporary";// 临时文件，缓存3分钟

	public static final String DIR_LOG = DIR_ROOT + File.separator + "log";
	public static final String DIR_TEMP = DIR_ROOT + File.separator + "temp";

	public static final String DIR_GLIDE = DIR_ROOT + File.separator
			+ "glide";

	public static void mkdirAll() {
		// DIR_ROOT must come first because creatFileDir uses mkdir, which creates no missing
		// parents. DIR_TEMP and DIR_GLIDE are not in this list.
		String[] files = { DIR_ROOT, DIR_IMAGES, DIR_CACHE, DIR_DOWNLOAD, DIR_TEMPORARY, DIR_LOG,};
		for (String path : files) {
			creatFileDir(path);
		}
	}

	/**
	 * Returns the File whether or not creation worked, since mkdir's result is ignored. If a
	 * non-directory file already sits at the path, nothing is created.
	 */
	public static File creatFileDir(String filePath) {
		File file = new File(filePath);
		if (!file.exists() && !file.isDirectory())
			file.mkdir();
		return file;
	}

}
