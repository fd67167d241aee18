/*
 * A text view that always shows a single line, cuts overflowing text at its end with an ellipsis,
 * and draws it bold.
 */
package com.velverio.zqzj.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 标题: single-line, bold title text of a screen's title bar.
 */
public class TitleView extends AppCompatTextView {

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default text-view styling, as a plain TextView
        // would use.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // Bold is applied on top of the current typeface, so any family set by attributes or style
        // is kept.
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
