/*
 * Assigns a MyRecommendPayOrder's RecyclerView, SwipeRefreshLayout and RelativeLayout from its
 * layout by resource id, and unbind nulls the same three fields; the one-argument constructor
 * searches the target's window decor view.
 */
package com.velverio.zqzj.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class MyRecommendPayOrder_ViewBinding implements Unbinder {
  private MyRecommendPayOrder target;

  @UiThread
  public MyRecommendPayOrder_ViewBinding(MyRecommendPayOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecommendPayOrder_ViewBinding(MyRecommendPayOrder target, View source) {
    this.target = target;

    // Each of the three ids must exist with a matching view class, otherwise the constructor
    // throws partway through.
    target.recycle_pay_recommend = Utils.findRequiredViewAsType(source, R.id.recycle_pay_recommend, "field 'recycle_pay_recommend'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendPayOrder target = this.target;
    // A second unbind throws here, and @CallSuper requires overriding methods to call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_pay_recommend = null;
    target.mSwipeRefreshLayout = null;
    target.rl_back = null;
  }
}
