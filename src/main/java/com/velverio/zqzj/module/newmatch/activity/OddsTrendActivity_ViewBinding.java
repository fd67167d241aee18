/*
 * Binds the odds-trend screen's back icon, title text and two MyRecyclerView lists to fields of
 * OddsTrendActivity, and unbind() nulls the same four fields. A constructor taking a root view
 * does required, typed lookups by id, and the target field's null value marks the bindings as
 * cleared.
 */
package com.velverio.zqzj.module.newmatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;

public class OddsTrendActivity_ViewBinding implements Unbinder {
    private OddsTrendActivity target;

    @UiThread
    public OddsTrendActivity_ViewBinding(OddsTrendActivity target) {
        // Looks up in the window's decor view, so the activity's content view must already be set
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OddsTrendActivity_ViewBinding(OddsTrendActivity target, View source) {
        this.target = target;

        target.iv_backFinish = Utils.findRequiredViewAsType(source, R.id.iv_backFinish, "field 'iv_backFinish'", ImageView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.myRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.myRecyclerView1, "field 'myRecyclerView1'", MyRecyclerView.class);
        target.myRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.myRecyclerView2, "field 'myRecyclerView2'", MyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OddsTrendActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_backFinish = null;
        target.tv_top_title = null;
        target.myRecyclerView1 = null;
        target.myRecyclerView2 = null;
    }
}
