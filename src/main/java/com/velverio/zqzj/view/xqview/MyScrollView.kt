/*
 * A ScrollView that reports every scroll offset change to at most one registered listener, passing
 * itself with the new and old positions.
 */
package com.velverio.zqzj.view.xqview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MyScrollView : ScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    private var scrollListener: ScrollListener? = null

    /**
     * Each call replaces the previous listener; only one is held at a time.
     */
    fun setScrollListener(scrollListener: ScrollListener) {
        this.scrollListener = scrollListener
    }

    interface ScrollListener {
        fun scrolled(scrollView: ScrollView, x: Int, y: Int, oldx: Int, oldy: Int)
    }

    /**
     * The base class handles the change first, and the listener is then told the new x and y and
     * the previous oldx and oldy.
     */
    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        if (null != this.scrollListener) {
            scrollListener!!.scrolled(this, x, y, oldx, oldy)
        }
    }
}
