/*
 * Builds a readable dump of an object by reflecting over the fields its runtime class declares,
 * one line per field with name, value and type. Inherited fields are not listed, and on failure
 * the partial dump is kept with an error message appended.
 */
package com.calrinex.library.util;

import java.lang.reflect.Field;
import java.text.MessageFormat;

public class ObjectInfoUtil {

	/**
	 * 字符串化一个对象 使用反射输出对象各属性
	 * 
	 * @param obj
	 * @return
	 */
	public static String toString(Object obj) {
		if (obj == null) {
			return "Error:this is null object!";
		}
		StringBuffer str = new StringBuffer();
		try {
			Class<?> clz = obj.getClass();
			str.append(MessageFormat.format("读取[{0}]\n", clz.getName()));
			Field fields[] = clz.getDeclaredFields();// 拿到当前类所有字段（包括private）
			for (int i = 0; i < fields.length; i++) {
				Field f = fields[i];
				f.setAccessible(true); // 强制访问
				Object value = f.get(obj);
				String tvalue = f.getType().toString();
				str.append(MessageFormat.format("Field:{1} = {2} - ({0})\n",
						tvalue, f.getName(), value));
			}
		} catch (Exception e) {
			e.printStackTrace();
			str.append("解析对象失败：" + e.getMessage());
		}
		return str.toString();
	}
}
