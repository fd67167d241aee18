/*
 * ScrollView that forwards each scroll change to one optional listener, passing only the new and
 * old vertical positions; horizontal values are dropped.
 */
package com.velverio.zqzj.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/***
 * 可以监听滑动位置的ScrollView
 * 
 */
public class ScrollListenScrollView extends ScrollView {
	OnScrollChangedListener mOnScrollChangedListener;

	public ScrollListenScrollView(Context context) {
		super(context);
	}

	public ScrollListenScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListenScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolling behaves like a plain ScrollView.
		if (mOnScrollChangedListener != null)
			mOnScrollChangedListener.onScrollChanged(t, oldt);
	}

	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener l) {
		mOnScrollChangedListener = l;
	}

	public static interface OnScrollChangedListener {
		void onScrollChanged(int t, int oldt);
	}
}
