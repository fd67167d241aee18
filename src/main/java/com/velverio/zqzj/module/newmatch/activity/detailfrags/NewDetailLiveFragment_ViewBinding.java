/*
 * Looks up the live-detail fragment's views in the inflated layout and assigns them to its fields.
 * Those views are the team names, the goals-only and reports check boxes, the reports container,
 * the two lists, the end row, the start and end images and the scroll view. Each lookup fails if
 * its id is missing or has the wrong type. unbind nulls the same fields so the fragment no longer
 * holds them.
 */
package com.velverio.zqzj.module.newmatch.activity.detailfrags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class NewDetailLiveFragment_ViewBinding implements Unbinder {
  private NewDetailLiveFragment target;

  /**
   * Fields are assigned in the constructor, so the fragment's views are usable as soon as this
   * binding object exists.
   */
  @UiThread
  public NewDetailLiveFragment_ViewBinding(NewDetailLiveFragment target, View source) {
    this.target = target;

    target.tv_home_name = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tv_home_name'", TextView.class);
    target.tv_guest_name = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tv_guest_name'", TextView.class);
    target.cb_only_goal = Utils.findRequiredViewAsType(source, R.id.cb_only_goal, "field 'cb_only_goal'", CheckBox.class);
    target.if_show_reports = Utils.findRequiredViewAsType(source, R.id.if_show_reports, "field 'if_show_reports'", CheckBox.class);
    target.ll_reports_layout = Utils.findRequiredViewAsType(source, R.id.ll_reports_layout, "field 'll_reports_layout'", LinearLayout.class);
    target.rlv_lives = Utils.findRequiredViewAsType(source, R.id.rlv_lives, "field 'rlv_lives'", RecyclerView.class);
    target.rlv_reports = Utils.findRequiredViewAsType(source, R.id.rlv_reports, "field 'rlv_reports'", RecyclerView.class);
    target.rl_end = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
    target.iv_start = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.iv_end = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'iv_end'", ImageView.class);
    target.nl = Utils.findRequiredViewAsType(source, R.id.nl, "field 'nl'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDetailLiveFragment target = this.target;
    // Clearing target before nulling the fields makes any later unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_home_name = null;
    target.tv_guest_name = null;
    target.cb_only_goal = null;
    target.if_show_reports = null;
    target.ll_reports_layout = null;
    target.rlv_lives = null;
    target.rlv_reports = null;
    target.rl_end = null;
    target.iv_start = null;
    target.iv_end = null;
    target.nl = null;
  }
}
