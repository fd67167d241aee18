package com.velverio.zqzj.view.util;

import android.view.View;

/**
 * 测量View
 */
public class MeasureViewUtil {

    /**
     * Measures the view with no limits and returns {measuredWidth, measuredHeight} in pixels.
     */
    public static int[] getMeasureWH(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
