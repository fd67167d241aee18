/*
 * Any click on the close control finishes the circle activity.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.view.View

class NewCircleCloseClickListener(private val activity: NewCircleActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
