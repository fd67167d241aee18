/*
 * Applies a borderless theme and lets callers redirect the back key to an overridable hook instead
 * of the default close.
 */
package com.velverio.zqzj.view.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.velverio.zqzj.R;

public abstract class BaseDialog extends Dialog {

    private boolean isShieldBackKey = false;

    public BaseDialog(Context context) {
        super(context, R.style.NoBorderDialog);
    }

    /**
     * 设置是否拦截返回键
     */
    public void setInterceptBackKey(boolean isShieldBackKey) {
        this.isShieldBackKey = isShieldBackKey;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With interception on, back is consumed and onClickBackKey runs; the default hook is
        // empty, so back then does nothing unless a subclass overrides it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShieldBackKey) {
            onClickBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClickBackKey() {

    }
}
