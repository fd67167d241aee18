/*
 * String helpers: one fills numbered {n} placeholders from arguments, the other masks the end of a
 * user name with asterisks.
 */
package com.velverio.zqzj.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormat {

    /**
     * @param format eg:
     *               StringFormat.Format("my name is {1}, my name is {1} {0} {1},{1}", "a");
     */

    public static String Format(String format, Object... args) {
        if (format == null || "".equals(format)) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        Pattern pattern = Pattern.compile("\\{(\\d+)\\}");
        Matcher matcher = pattern.matcher(format);
        // The matcher keeps scanning the original text while format is rewritten, and each match
        // replaces every copy of its placeholder. Example: "{1} {0}" with the one argument "a"
        // gives "{1} a", because index 1 is out of range and stays. A null argument becomes a
        // space.
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            if (index < args.length) {
                String tmp = matcher.group();
                format = format.replace(tmp, args[index] != null ? args[index].toString() : " ");
            }
        }
        return format;
    }

    //用户名后几位用*显示
    public static String FormatUserName_HiddenEnd(String userName, int hiddenLength) {
        if (!TextUtils.isEmpty(userName) && userName.length() >= hiddenLength) {
            // Example: "abcdef" with 2 gives "abcd**"; a name shorter than hiddenLength comes back
            // unchanged.
            for (int startFrom = userName.length() - hiddenLength; startFrom < userName.length(); startFrom++) {
                StringBuilder sb = new StringBuilder(userName);
                sb.replace(startFrom, startFrom + 1, "*");
                userName = sb.toString();
            }
        }
        return userName;
    }
}
