/*
 * A logged-in user goes to the add-topic screen for this circle, using the activity's circleId and
 * circleName; anyone else is sent to the login screen.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.content.Intent
import android.view.View

import com.velverio.zqzj.module.user.LoginActivity

class NewCircleTopicClickListener(private val activity: NewCircleActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.isLogined) {
            NewAddTopicctivity1.start(activity.context, activity.circleId, activity.circleName)
        } else {
            val intent = Intent(activity.context, LoginActivity::class.java)
            // The login screen is started with FLAG_ACTIVITY_NEW_TASK, and no result comes back to
            // this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
}
