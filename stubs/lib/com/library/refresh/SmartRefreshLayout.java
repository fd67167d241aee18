/*
 * Stand-in for the pull-to-refresh layout com.library.refresh.SmartRefreshLayout, which no
 * registry serves. It holds one content view. Dragging the content down by the header height
 * (100 dp unless set) while it cannot scroll further up starts a refresh; dragging it up by the
 * footer height (60 dp) while it cannot scroll further down starts a load-more, if a load-more
 * listener is set. The content stays moved aside until finishRefresh / finishLoadMore.
 */
package com.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.library.refresh.api.RefreshLayout;
import com.library.refresh.listener.OnLoadMoreListener;
import com.library.refresh.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** Direction of the drag in progress: pulling down to refresh, up to load more, or none. */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = -1;

    private final int mTouchSlop;
    private final TextView mHeader;
    private final TextView mFooter;
    private int mHeaderHeight;
    private final int mFooterHeight;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mState = STATE_IDLE;
    private int mDrag = DRAG_NONE;
    private float mDownY;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
        // Added before the content (which comes from the layout after this), so drawn beneath it.
        mHeader = edgeView(context, mHeaderHeight, Gravity.TOP);
        mFooter = edgeView(context, mFooterHeight, Gravity.BOTTOM);
        addView(mHeader);
        addView(mFooter);
    }

    private static TextView edgeView(Context context, int height, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(INVISIBLE);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        return view;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        mHeader.getLayoutParams().height = mHeaderHeight;
        mHeader.requestLayout();
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != STATE_IDLE) {
            return false;
        }
        showRefreshing();
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_IDLE;
            moveContent(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_IDLE;
            moveContent(0);
        }
        return this;
    }

    private void showRefreshing() {
        mState = STATE_REFRESHING;
        moveContent(mHeaderHeight);
        mHeader.setText("正在刷新...");
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /** Which drag a move of dy from the touch-down starts, given the content's scroll position. */
    private int dragFor(float dy) {
        View content = content();
        if (dy > mTouchSlop && mRefreshListener != null
                && (content == null || !content.canScrollVertically(-1))) {
            return DRAG_DOWN;
        }
        if (dy < -mTouchSlop && mLoadMoreListener != null
                && (content == null || !content.canScrollVertically(1))) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mState != STATE_IDLE) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDrag = DRAG_NONE;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mDrag = dragFor(event.getY() - mDownY);
        }
        return mDrag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taken so that a pull on content that does not take touches still arrives here.
                mDownY = event.getY();
                mDrag = DRAG_NONE;
                return mState == STATE_IDLE;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == DRAG_NONE && mState == STATE_IDLE) {
                    mDrag = dragFor(event.getY() - mDownY);
                }
                if (mDrag == DRAG_DOWN) {
                    moveContent(Math.max(0, event.getY() - mDownY));
                } else if (mDrag == DRAG_UP) {
                    moveContent(Math.min(0, event.getY() - mDownY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && mDrag == DRAG_DOWN && mOffset >= mHeaderHeight) {
                    showRefreshing();
                    mRefreshListener.onRefresh(this);
                } else if (released && mDrag == DRAG_UP && -mOffset >= mFooterHeight) {
                    mState = STATE_LOADING;
                    moveContent(-mFooterHeight);
                    mFooter.setText("正在加载...");
                    mLoadMoreListener.onLoadMore(this);
                } else if (mDrag != DRAG_NONE) {
                    moveContent(0);
                }
                mDrag = DRAG_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the content by offset (down when positive) and shows the header or footer behind it. */
    private void moveContent(float offset) {
        mOffset = offset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mHeader.setText(offset >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        mFooter.setText(-offset >= mFooterHeight ? "释放立即加载" : "上拉加载更多");
    }
}
