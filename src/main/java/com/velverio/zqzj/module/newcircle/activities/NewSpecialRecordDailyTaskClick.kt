/*
 * A stateless singleton, so one instance can be attached to any number of views.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.view.View

object NewSpecialRecordDailyTaskClick : View.OnClickListener {
    override fun onClick(v: View) {
        // Intentionally does nothing.
    }
}
