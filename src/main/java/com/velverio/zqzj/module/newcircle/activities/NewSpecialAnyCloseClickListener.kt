/*
 * Any click on the close control finishes the detail activity.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.view.View

class NewSpecialAnyCloseClickListener(private val activity: NewSpecialAnyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
