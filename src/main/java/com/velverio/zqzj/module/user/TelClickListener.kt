/*
 * Opens a call confirmation dialog for the about screen on every click.
 */
package com.velverio.zqzj.module.user

import android.view.View

class TelClickListener(val activity: AboutKanbfActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        CallConfirmDialog(this,activity.context).show()
    }
}
