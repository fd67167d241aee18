package com.velverio.zqzj.module.newhome.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The new screens draw under a see-through status bar; a view at their top (topView) takes the
 * bar's height so that the content starts below it.
 */
public class StatusBarUtil {

    /**
     * @param darkText dark status bar icons (on a light page) or light ones
     */
    public static void setStatusBar(Activity activity, View topView, boolean darkText) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (topView != null) {
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            params.height = com.calrinex.library.util.StatusBarUtil.getStatusBarHeight(activity);
            topView.setLayoutParams(params);
        }
    }
}
