/*
 * Toggles following the author. A user who is not logged in is sent to login for a result under
 * LOGIN. A logged-in user sends a Focus request with the author's userCid and the activity's cid,
 * and NewSpecialFocusResponse handles the reply.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.content.Intent
import android.view.View

import com.velverio.zqzj.module.user.LoginActivity

/**
 * Both fields are internal so that the response handler can flip the bean's flag and find views
 * through the activity.
 */
class NewSpecialFocusClickListener(internal val activity: NewSpecialAnyActivity, internal val bean: NewSpecialAnyActivity.SplDetail) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!activity.isLogined) {
            activity.startActivityForResult(Intent(activity.context, LoginActivity::class.java), NewSpecialAnyActivity.LOGIN)
        } else
            activity.request(NewSpecialFocusResponse(this, activity.context), activity.requestApi.Focus(bean.userCid, activity.cid))
    }
}
