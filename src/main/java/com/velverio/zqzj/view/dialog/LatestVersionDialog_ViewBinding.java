/*
 * Connects LatestVersionDialog's tv_cancel field to its view for ButterKnife. Construction finds
 * the view by id under a root view and stores it in the field, and unbind clears both the stored
 * target and that field.
 */
package com.velverio.zqzj.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class LatestVersionDialog_ViewBinding implements Unbinder {
  private LatestVersionDialog target;

  @UiThread
  public LatestVersionDialog_ViewBinding(LatestVersionDialog target) {
    // The root is the dialog's decor view, so this must run after setContentView or the required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LatestVersionDialog_ViewBinding(LatestVersionDialog target, View source) {
    this.target = target;

    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestVersionDialog target = this.target;
    // A second unbind throws instead of doing nothing, because the first one already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
  }
}
