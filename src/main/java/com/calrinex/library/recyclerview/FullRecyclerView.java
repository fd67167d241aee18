package com.calrinex.library.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that measures every row, for use inside a ScrollView: its height is the height of
 * all its rows, so the outer view does the scrolling.
 */
public class FullRecyclerView extends RecyclerView {

	public FullRecyclerView(Context context) {
		super(context);
	}

	public FullRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public FullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// AT_MOST with a huge size lets the auto-measuring layout manager lay out all rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, expandSpec);
	}
}
