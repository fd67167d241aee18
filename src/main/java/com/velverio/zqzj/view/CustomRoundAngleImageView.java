/*
 * RoundImageView preset with 4f as its fourth constructor argument. The shorter constructors chain
 * to the three-argument one with null attributes and default style 0.
 */
package com.velverio.zqzj.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片 (4dp corners), used for topic pictures.
 */
public class CustomRoundAngleImageView extends RoundImageView {

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 4f);
    }
}
