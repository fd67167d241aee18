package com.velverio.zqzj.view.MyRecyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that starts with a vertical LinearLayoutManager (callers may set another) and can
 * leave a gap between rows with setDividerHeight.
 */
public class MyRecyclerView extends RecyclerView {

    private ItemDecoration mSpaceDecoration;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * 间距: a gap of the given height in dp after every row but the last. A later call replaces
     * the earlier gap.
     */
    public void setDividerHeight(float dp) {
        if (mSpaceDecoration != null) {
            removeItemDecoration(mSpaceDecoration);
        }
        final int space = Math.round(dp * getResources().getDisplayMetrics().density);
        mSpaceDecoration = new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                Adapter adapter = parent.getAdapter();
                boolean isLast = adapter != null && position == adapter.getItemCount() - 1;
                outRect.set(0, 0, 0, isLast ? 0 : space);
            }
        };
        addItemDecoration(mSpaceDecoration);
    }
}
