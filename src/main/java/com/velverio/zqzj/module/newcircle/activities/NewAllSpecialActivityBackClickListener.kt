/*
 * Back-button listener that closes the held activity by calling finish.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.view.View

internal class NewAllSpecialActivityBackClickListener( private val activity: NewAllSpecialActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        activity.finish()
    }
}
