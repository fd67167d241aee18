/*
 * ButterKnife binding for RelieveScreenUserDialog. It looks up the dialog's four views by id and
 * stores them in its package-visible fields. unbind sets those fields back to null.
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

public class RelieveScreenUserDialog_ViewBinding implements Unbinder {
  private RelieveScreenUserDialog target;

  @UiThread
  public RelieveScreenUserDialog_ViewBinding(RelieveScreenUserDialog target) {
    // Uses the dialog window's decor view as the lookup root, so it only works after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelieveScreenUserDialog_ViewBinding(RelieveScreenUserDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the expected type, and names the field in
    // the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.tv_comfirm = Utils.findRequiredViewAsType(source, R.id.tv_comfirm, "field 'tv_comfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelieveScreenUserDialog target = this.target;
    // Only one unbind is allowed; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call is caught by the check above.
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.iv_cancel = null;
    target.tv_comfirm = null;
  }
}
