/*
 * Binds twenty-nine views of a NewerExpertDetail's layout into its fields by resource id and
 * clears each of them in unbind. The views span the collapsing app bar and toolbar, a ViewPager
 * with a RadioGroup, a MenuBottomBarView, and many TextViews, ImageViews and LinearLayouts. The
 * one-argument constructor searches the target's window decor view; the two-argument form takes
 * any root that holds every id. The fields hold views only between construction and unbind, and
 * unbind runs once.
 */
package com.velverio.zqzj.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.view.MenuBottomBarView;

public class NewerExpertDetail_ViewBinding implements Unbinder {
  private NewerExpertDetail target;

  @UiThread
  public NewerExpertDetail_ViewBinding(NewerExpertDetail target) {
    // Delegates with the window decor view as the root, so all twenty-nine ids must be present in
    // that window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewerExpertDetail_ViewBinding(NewerExpertDetail target, View source) {
    this.target = target;

    // Lookups run in this order; the first missing id or wrong class throws IllegalStateException
    // naming the quoted field, leaving the earlier fields assigned.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    // The field name differs from its id: mViewPager is found under R.id.viewpager_events, and the
    // quoted text names the field, not the id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_events, "field 'mViewPager'", ViewPager.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.no_first_tuijie = Utils.findRequiredViewAsType(source, R.id.no_first_tuijie, "field 'no_first_tuijie'", TextView.class);
    target.txt_attention = Utils.findRequiredViewAsType(source, R.id.txt_attention, "field 'txt_attention'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.rg_events = Utils.findRequiredViewAsType(source, R.id.rg_events, "field 'rg_events'", RadioGroup.class);
    // This view is cast to the app's MenuBottomBarView, so the layout element with this id must be
    // that class or a subclass of it.
    target.bottom_view_line = Utils.findRequiredViewAsType(source, R.id.bottom_view_line, "field 'bottom_view_line'", MenuBottomBarView.class);
    target.tv_artical_title = Utils.findRequiredViewAsType(source, R.id.tv_artical_title, "field 'tv_artical_title'", TextView.class);
    target.tv_artical_content = Utils.findRequiredViewAsType(source, R.id.tv_artical_content, "field 'tv_artical_content'", TextView.class);
    target.lians_name = Utils.findRequiredViewAsType(source, R.id.lians_name, "field 'lians_name'", TextView.class);
    target.match_time = Utils.findRequiredViewAsType(source, R.id.match_time, "field 'match_time'", TextView.class);
    target.txt_yue = Utils.findRequiredViewAsType(source, R.id.txt_yue, "field 'txt_yue'", TextView.class);
    target.txt_jifen = Utils.findRequiredViewAsType(source, R.id.txt_jifen, "field 'txt_jifen'", TextView.class);
    target.team_name = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'team_name'", TextView.class);
    target.tv_ProfitRate = Utils.findRequiredViewAsType(source, R.id.tv_ProfitRate, "field 'tv_ProfitRate'", TextView.class);
    target.see_more_tuijie = Utils.findRequiredViewAsType(source, R.id.see_more_tuijie, "field 'see_more_tuijie'", TextView.class);
    target.see_more_wenz = Utils.findRequiredViewAsType(source, R.id.see_more_wenz, "field 'see_more_wenz'", TextView.class);
    // see_more_v and see_more_wenzv are ImageViews, unlike the TextViews with similar names just
    // above.
    target.see_more_v = Utils.findRequiredViewAsType(source, R.id.see_more_v, "field 'see_more_v'", ImageView.class);
    target.see_more_wenzv = Utils.findRequiredViewAsType(source, R.id.see_more_wenzv, "field 'see_more_wenzv'", ImageView.class);
    target.more_iv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'more_iv'", ImageView.class);
    target.yue_linear = Utils.findRequiredViewAsType(source, R.id.yue_linear, "field 'yue_linear'", LinearLayout.class);
    target.tuijie_line = Utils.findRequiredViewAsType(source, R.id.tuijie_line, "field 'tuijie_line'", LinearLayout.class);
    target.first_line = Utils.findRequiredViewAsType(source, R.id.first_line, "field 'first_line'", LinearLayout.class);
    target.no_tuijie = Utils.findRequiredViewAsType(source, R.id.no_tuijie, "field 'no_tuijie'", TextView.class);
    target.no_artical = Utils.findRequiredViewAsType(source, R.id.no_artical, "field 'no_artical'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewerExpertDetail target = this.target;
    // A second unbind finds target null and throws; @CallSuper obliges overriding subclasses to
    // call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so a new binding needs a matching line
    // in both places.
    target.appbar = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.mViewPager = null;
    target.tv_signature = null;
    target.tv_nickname = null;
    target.no_first_tuijie = null;
    target.txt_attention = null;
    target.iv_header = null;
    target.rg_events = null;
    target.bottom_view_line = null;
    target.tv_artical_title = null;
    target.tv_artical_content = null;
    target.lians_name = null;
    target.match_time = null;
    target.txt_yue = null;
    target.txt_jifen = null;
    target.team_name = null;
    target.tv_ProfitRate = null;
    target.see_more_tuijie = null;
    target.see_more_wenz = null;
    target.see_more_v = null;
    target.see_more_wenzv = null;
    target.more_iv = null;
    target.yue_linear = null;
    target.tuijie_line = null;
    target.first_line = null;
    target.no_tuijie = null;
    target.no_artical = null;
  }
}
