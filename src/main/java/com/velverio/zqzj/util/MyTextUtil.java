package com.velverio.zqzj.util;

/**
 * 文本处理
 */
public class MyTextUtil {

    /**
     * null → "", anything else unchanged.
     */
    public static String handleNull(String text) {
        return text == null ? "" : text;
    }
}
