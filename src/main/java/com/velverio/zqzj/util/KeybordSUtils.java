/*
 * Static helpers around InputMethodManager. One reports whether the input method is active while
 * the activity has an attached focused view; the other hides the keyboard for an EditText's
 * window.
 */
package com.velverio.zqzj.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard: whether it is shown, and closing it.
 */
public class KeybordSUtils {

    public static boolean isSoftInputShow(Activity activity) {
        // Without an activity or a focused view the answer is false.
        if (activity == null || activity.getCurrentFocus() == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive() && activity.getCurrentFocus().getWindowToken() != null;
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
