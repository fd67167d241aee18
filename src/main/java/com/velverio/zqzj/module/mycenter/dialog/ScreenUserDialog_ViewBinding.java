/*
 * ButterKnife binding for ScreenUserDialog. It finds the title, content, cancel and confirm views
 * by id and assigns them to the dialog's fields. unbind nulls those fields.
 */
package com.velverio.zqzj.module.mycenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class ScreenUserDialog_ViewBinding implements Unbinder {
  private ScreenUserDialog target;

  @UiThread
  public ScreenUserDialog_ViewBinding(ScreenUserDialog target) {
    // Looks views up from the window's decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenUserDialog_ViewBinding(ScreenUserDialog target, View source) {
    this.target = target;

    // A missing id or wrong view type throws an exception that names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.tv_comfirm = Utils.findRequiredViewAsType(source, R.id.tv_comfirm, "field 'tv_comfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenUserDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that repeat calls are detected by the check above.
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.iv_cancel = null;
    target.tv_comfirm = null;
  }
}
