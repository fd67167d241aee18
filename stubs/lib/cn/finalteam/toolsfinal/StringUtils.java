/*
 * Stand-in for toolsfinal's StringUtils (cn.finalteam.toolsfinal), which no registry serves.
 */
package cn.finalteam.toolsfinal;

public class StringUtils {

    /** Null or no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Null, no characters, or only white space. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
