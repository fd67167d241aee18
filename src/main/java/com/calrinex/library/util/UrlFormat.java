/*
 * Splits a URL at its first '?' into a path and a map of query parameters, lets callers add,
 * replace or remove parameters, and joins them back with toUrl. The map is a HashMap, so rebuilt
 * parameters follow its iteration order rather than the order in the input.
 */
package com.calrinex.library.util;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * UrlFormat 格式化 Url
 */
public class UrlFormat {
	String mPath;
	HashMap<String, String> mParams = new HashMap<String, String>();
	String mOriginalUrl;
	/**
	 * 
	 * @param baseUrl
	 *            原始url
	 * @param GuessUrl
	 *            是否需要创建 http:// 顾名思义，猜
	 */
	public UrlFormat(String baseUrl, boolean GuessUrl) {
		// Kept before guessUrl runs, so getOriginalUrl returns the text exactly as passed in.
		this.mOriginalUrl = baseUrl;
		if (GuessUrl) {
			baseUrl = URLUtil.guessUrl(baseUrl);
		}
		if (baseUrl.contains("?")) {
			String[] strs = baseUrl.split("\\?", 2);
			this.mPath = strs[0];
			HashMap<String, String> m = formatParams(strs[1]);
			for (String s : m.keySet()) {
				mParams.put(s, m.get(s));
			}
		} else {
			this.mPath = baseUrl;
		}
	}
	/**
	 * 
	 * @param baseUrl
	 */
	public UrlFormat(String baseUrl) {
		this(baseUrl, false);
	}

	/***
	 * 添加参数，已经存在的 Key 会被 舍弃
	 * 
	 * @param key
	 * @param value
	 */
	public void addParams(String key, Object value) {
		// A key whose current value is empty or absent counts as free, so only a non-empty
		// existing value blocks the add.
		if (!TextUtils.isEmpty(mParams.get(key))) {
			return;
		}
		String keyValue = "";
		if (value == null) {
			keyValue = "";
		} else if (value instanceof Number) {
			// Numbers get no grouping and up to 13 decimals with trailing zeros dropped, so 3.50
			// becomes "3.5" and 1234567 stays "1234567".
			keyValue = MessageFormat.format("{0,number,0.#############}", value);
		} else if (value instanceof String) {
			keyValue = (String) value;
		} else {
			keyValue = MessageFormat.format("{0}", value);
		}
		mParams.put(key, keyValue);
	}

	/**
	 * 删除Key
	 * 
	 * @param key
	 */
	public void removeParams(String key) {
		mParams.remove(key);
	}

	/***
	 * 设置参数 ，已经存在的 Key 会被 修改
	 * 
	 * @param key
	 * @param value
	 */
	public void setParams(String key, Object value) {
		if (!TextUtils.isEmpty(mParams.get(key))) {
			// Removing first is what lets addParams store the new value, since it refuses keys
			// with a non-empty value.
			removeParams(key);
			addParams(key, value);
		} else {
			addParams(key, value);
		}
	}

	/**
	 * 获取 参数
	 * 
	 * @return
	 */
	public HashMap<String, String> getParams() {
		// Returns the live map, so changes made through it appear in toUrl.
		return mParams;
	}

	/***
	 * 获取原始URl
	 * 
	 * @return
	 */
	public String getOriginalUrl() {
		return mOriginalUrl;
	}

	/**
	 * 生成完整Url
	 * 
	 * @return
	 */
	public String toUrl() {
		StringBuffer buffer = new StringBuffer(mPath);
		if (!mParams.isEmpty()) {
			buffer.append("?");
			buffer.append(getParamsStr());
		}
		return buffer.toString();
	}

	/***
	 * 获取参数串
	 * 
	 * @return
	 */
	public String getParamsStr() {
		if (mParams.isEmpty()) {
			return "";
		}
		return ArrayUtil.join(getParams(), "=", "&");
	}

	/***
	 * 生成完整Url
	 * 
	 * @return
	 */
	@Override
	public String toString() {
		return toUrl();
	}

	/***
	 * 格式化网址参数
	 * 
	 * @param params
	 *            xxx.php?a=a&b=b===>a=a&b=b
	 * @return
	 */
	public HashMap<String, String> formatParams(String params) {
		HashMap<String, String> map = new HashMap<String, String>();
		String[] mParams = params.split("&");
		for (String mParam : mParams) {
			if (TextUtils.isEmpty(mParam)) {
				continue;
			}
			try {
				// Splitting at the first '=' keeps later '=' in the value, so "a=b=c" gives key a
				// and value "b=c".
				String[] strs = mParam.split("=", 2);
				String key = null;
				String value = null;
				if (strs.length == 1) {
					key = strs[0];
					value = null;
				} else if (strs.length == 2) {
					key = strs[0];
					value = strs[1];
				} else if (strs.length > 2) {
					/**
					 * 将第一个=后面的内容都作为值
					 */
					key = strs[0];
					StringBuffer sbf = new StringBuffer();
					for (int i = 1; i < strs.length; i++) {
						sbf.append("=");
						sbf.append(strs[i]);
					}
					if (sbf.length() != 0) {
						sbf.deleteCharAt(0);
					}
					value = sbf.toString();
				}
				// Pieces with no '=' or an empty key are dropped, and a repeated key keeps its
				// last value.
				if (!TextUtils.isEmpty(key)) {
					if (value != null) {
						map.put(key, value);
					}
				}
			} catch (Exception e) {
				if (LogUtil.isDebug()) {
					e.printStackTrace();
				}
				LogUtil.getLogger().e(e);
			}
		}
		return map;
	}
}
