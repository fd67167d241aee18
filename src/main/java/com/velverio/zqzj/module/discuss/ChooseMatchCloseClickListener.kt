/*
 * Closes the match chooser on click without setting a result.
 */
package com.velverio.zqzj.module.discuss

import android.view.View

class ChooseMatchCloseClickListener(private val activity: ChooseMatchActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        activity.finish()
    }
}
