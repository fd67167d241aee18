/*
 * Stand-in for the SpringView pull-to-refresh layout (com.lfp.widget.springview), which no
 * registry serves: it wraps one scrolling child; pulling down while the child is at its top
 * starts the header's refresh, pulling up while it is at its end asks the footer to load more.
 */
package com.lfp.widget.springview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

public class SpringView extends FrameLayout {

    private final int touchSlop;
    private SimpleHeader header;
    private SimpleBottom bottom;
    private float downY;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSpringChild(SimpleHeader header) {
        setSpringChild(header, null);
    }

    public void setSpringChild(SimpleHeader header, SimpleBottom bottom) {
        this.header = header;
        this.bottom = bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pullOf(ev.getY() - downY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pullOf(ev.getY() - downY);
            if (pull > 0 && header != null && !header.isRefeshing()) {
                header.start();
            } else if (pull < 0 && bottom != null) {
                bottom.onLoading();
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, 0 otherwise. */
    private int pullOf(float dy) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && !child.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && !child.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }
}
