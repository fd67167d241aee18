package com.calrinex.library.util;

import java.util.Map;

/**
 * 集合工具
 */
public class ArrayUtil {

	/**
	 * Joins a map as key + kvSep + value, entries separated by itemSep, in the map's own order.
	 * A null map gives "".
	 */
	public static String join(Map<String, String> map, String kvSep, String itemSep) {
		if (map == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append(itemSep);
			}
			sb.append(entry.getKey()).append(kvSep).append(entry.getValue());
		}
		return sb.toString();
	}
}
