/*
 * Gives the feedback screen a second activity class with its own launcher; everything it shows and
 * does is inherited.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.velverio.zqzj.module.home.home_page.UsersFeedBackActivity

/**
 * 意见反馈 under the name the user centre opens; the screen is UsersFeedBackActivity.
 */
class NewUserFeedBackActivity : UsersFeedBackActivity() {

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, NewUserFeedBackActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an
            // Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }
}
