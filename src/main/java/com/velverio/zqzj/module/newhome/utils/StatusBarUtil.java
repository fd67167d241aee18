package com.velverio.zqzj.module.newhome.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a screen under a see-through status bar: the given view (a strip at the top of the
 * screen) takes the status bar's height, so the content starts below it.
 */
public class StatusBarUtil {

    public static void setStatusBar(Activity activity, View topView, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (topView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            params.height = translucent && id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            topView.setLayoutParams(params);
        }
    }
}
