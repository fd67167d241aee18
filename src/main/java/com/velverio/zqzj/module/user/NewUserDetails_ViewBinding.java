/*
 * Binds eleven views of a NewUserDetails's layout, from the app bar and toolbar to text, image,
 * layout and scroll views, into its fields by resource id, and unbind sets each of them back to
 * null. The one-argument constructor uses the target's window decor view as the search root; the
 * two-argument form accepts any root that contains all eleven ids.
 */
package com.velverio.zqzj.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.view.MenuBottomBarView;

public class NewUserDetails_ViewBinding implements Unbinder {
  private NewUserDetails target;

  @UiThread
  public NewUserDetails_ViewBinding(NewUserDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserDetails_ViewBinding(NewUserDetails target, View source) {
    this.target = target;

    // Every lookup is required: a missing id throws IllegalStateException with the quoted field
    // name, and a view of another class fails the type check.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.txt_yue = Utils.findRequiredViewAsType(source, R.id.txt_yue, "field 'txt_yue'", TextView.class);
    target.txt_jifen = Utils.findRequiredViewAsType(source, R.id.txt_jifen, "field 'txt_jifen'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    // The view under bottom_view_line must be the app's MenuBottomBarView or a subclass of it.
    target.bottom_view_line = Utils.findRequiredViewAsType(source, R.id.bottom_view_line, "field 'bottom_view_line'", MenuBottomBarView.class);
    target.yue_linear = Utils.findRequiredViewAsType(source, R.id.yue_linear, "field 'yue_linear'", LinearLayout.class);
    target.first_line = Utils.findRequiredViewAsType(source, R.id.first_line, "field 'first_line'", LinearLayout.class);
    target.user_nestedsc = Utils.findRequiredViewAsType(source, R.id.user_nestedsc, "field 'user_nestedsc'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserDetails target = this.target;
    // Throws on a second call because this.target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.toolbar = null;
    target.tv_signature = null;
    target.tv_nickname = null;
    target.txt_yue = null;
    target.txt_jifen = null;
    target.iv_header = null;
    target.bottom_view_line = null;
    target.yue_linear = null;
    target.first_line = null;
    target.user_nestedsc = null;
  }
}
