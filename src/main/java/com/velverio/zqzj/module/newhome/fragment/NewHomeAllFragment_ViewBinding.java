/*
 * Binds NewHomeAllFragment's annotated view fields to views looked up by id in the inflated
 * layout, and clears them again on unbind. The constructor does every lookup at once; a missing id
 * or wrong view type stops binding with an exception naming the field.
 */
package com.velverio.zqzj.module.newhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class NewHomeAllFragment_ViewBinding implements Unbinder {
  private NewHomeAllFragment target;

  @UiThread
  public NewHomeAllFragment_ViewBinding(NewHomeAllFragment target, View source) {
    // Kept so unbind knows which object's fields to clear.
    this.target = target;

    // The field description is used only in the error message when the id is absent from the
    // layout.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    target.first_rela = Utils.findRequiredViewAsType(source, R.id.first_rela, "field 'first_rela'", RelativeLayout.class);
    target.translat_view = Utils.findRequiredView(source, R.id.translat_view, "field 'translat_view'");
    target.home_txt = Utils.findRequiredViewAsType(source, R.id.home_txt, "field 'home_txt'", TextView.class);
    target.match_txt = Utils.findRequiredViewAsType(source, R.id.match_txt, "field 'match_txt'", TextView.class);
    target.hot_txt = Utils.findRequiredViewAsType(source, R.id.hot_txt, "field 'hot_txt'", TextView.class);
    target.llll = Utils.findRequiredViewAsType(source, R.id.llll, "field 'llll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeAllFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than silently run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view hierarchy; the fragment must not touch these views
    // after unbind.
    target.topView = null;
    target.mViewPager = null;
    target.first_rela = null;
    target.translat_view = null;
    target.home_txt = null;
    target.match_txt = null;
    target.hot_txt = null;
    target.llll = null;
  }
}
