/*
 * Expandable list that measures to the full height of its groups and children, so every row shows
 * inside a scrolling parent.
 */
package com.velverio.zqzj.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class NestedExpandaleListView extends ExpandableListView {

    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with an unbounded height so that all items are shown
        int MATCH_PARENT = Integer.MAX_VALUE >> 2;
        // The largest size a MeasureSpec can carry, used as an AT_MOST cap, lets the list take all
        // the height its items need.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(MATCH_PARENT, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);

    }
}
