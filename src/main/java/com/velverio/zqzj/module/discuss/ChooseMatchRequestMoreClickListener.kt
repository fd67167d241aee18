/*
 * Loads more matches on click by delegating to the chooser's requestMore.
 */
package com.velverio.zqzj.module.discuss

import android.view.View

class ChooseMatchRequestMoreClickListener(private val activity: ChooseMatchActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        activity.requestMore()
    }
}
