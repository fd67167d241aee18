/*
 * Binds a UserPerIntegralTask's two RecyclerViews, five TextViews and Toolbar into its fields by
 * resource id, and unbind nulls all eight again; the one-argument constructor searches the
 * target's window decor view.
 */
package com.velverio.zqzj.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class UserPerIntegralTask_ViewBinding implements Unbinder {
  private UserPerIntegralTask target;

  @UiThread
  public UserPerIntegralTask_ViewBinding(UserPerIntegralTask target) {
    // Every id below must be present in that decor view, or construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPerIntegralTask_ViewBinding(UserPerIntegralTask target, View source) {
    this.target = target;

    // Two separate RecyclerViews are bound; each field gets the view for its own id, so swapping
    // the ids in the layout swaps which list each field holds.
    target.integral_task_recy = Utils.findRequiredViewAsType(source, R.id.integral_task_recy, "field 'integral_task_recy'", RecyclerView.class);
    target.daily_recy = Utils.findRequiredViewAsType(source, R.id.daily_recy, "field 'daily_recy'", RecyclerView.class);
    target.my_integral = Utils.findRequiredViewAsType(source, R.id.my_integral, "field 'my_integral'", TextView.class);
    target.my_yues = Utils.findRequiredViewAsType(source, R.id.my_yues, "field 'my_yues'", TextView.class);
    target.txt_exchange = Utils.findRequiredViewAsType(source, R.id.txt_exchange, "field 'txt_exchange'", TextView.class);
    target.txt_cashwithdraw = Utils.findRequiredViewAsType(source, R.id.txt_cashwithdraw, "field 'txt_cashwithdraw'", TextView.class);
    target.to_see_details = Utils.findRequiredViewAsType(source, R.id.to_see_details, "field 'to_see_details'", TextView.class);
    // toolbar is the support-library Toolbar class, so a framework Toolbar under this id fails the
    // type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPerIntegralTask target = this.target;
    // Unbind may run only once; afterwards target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integral_task_recy = null;
    target.daily_recy = null;
    target.my_integral = null;
    target.my_yues = null;
    target.txt_exchange = null;
    target.txt_cashwithdraw = null;
    target.to_see_details = null;
    target.toolbar = null;
  }
}
