/*
 * Binds the views of an ExpertDetailListRecommend's layout to its fields under Butter Knife's
 * Unbinder contract. The constructor finds each view by resource id, checks its class and assigns
 * it to the target, and unbind sets the same fields back to null. The target's fields hold these
 * views only between construction and unbind, and unbind may run only once.
 */
package com.velverio.zqzj.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class ExpertDetailListRecommend_ViewBinding implements Unbinder {
  private ExpertDetailListRecommend target;

  @UiThread
  public ExpertDetailListRecommend_ViewBinding(ExpertDetailListRecommend target) {
    // The one-argument form searches the target's window decor view, so every id below must exist
    // within that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertDetailListRecommend_ViewBinding(ExpertDetailListRecommend target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException naming the quoted field, and binding stops there
    // with the earlier fields already set.
    target.recycle_list_recommend = Utils.findRequiredViewAsType(source, R.id.recycle_list_recommend, "field 'recycle_list_recommend'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.all_rate = Utils.findRequiredViewAsType(source, R.id.all_rate, "field 'all_rate'", TextView.class);
    target.recent_red = Utils.findRequiredViewAsType(source, R.id.recent_red, "field 'recent_red'", TextView.class);
    target.lian_hong_rate = Utils.findRequiredViewAsType(source, R.id.lian_hong_rate, "field 'lian_hong_rate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertDetailListRecommend target = this.target;
    // Nulling this.target before the fields makes a second unbind fail here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_list_recommend = null;
    target.mSwipeRefreshLayout = null;
    target.rl_back = null;
    target.tv_title = null;
    target.card_view = null;
    target.all_rate = null;
    target.recent_red = null;
    target.lian_hong_rate = null;
  }
}
