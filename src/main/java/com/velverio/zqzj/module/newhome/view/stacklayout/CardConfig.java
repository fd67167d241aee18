package com.velverio.zqzj.module.newhome.view.stacklayout;

import android.content.Context;
import android.util.TypedValue;

/**
 * Measures of the stacked match cards (卡牌式滑动), worked out for the screen they are shown on.
 */
public class CardConfig {
    /** Cards shown at once. */
    public static int MAX_SHOW_COUNT;
    /** Each card behind is this much smaller. */
    public static float SCALE_GAP;
    /** Each card behind is moved down by this many pixels. */
    public static int TRANS_Y_GAP;

    public static void initConfig(Context context) {
        MAX_SHOW_COUNT = 3;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
