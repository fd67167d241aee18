/*
 * Any click on the close control finishes the topic details activity.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.view.View

class NewTopicDetailsCloseClickListener(private val activity: NewTopicDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
