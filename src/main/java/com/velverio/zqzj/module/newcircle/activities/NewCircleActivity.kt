package com.velverio.zqzj.module.newcircle.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity

/**
 * 圈子. Its screen comes with a later issue; for now it opens from its callers and shows its
 * title.
 */
class NewCircleActivity : BaseActivity() {

    companion object {
        fun start(context: Context, circleId: String, circleName: String) {
            val intent = Intent(context, NewCircleActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("circleId", circleId)
            intent.putExtra("circleName", circleName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_circle)
    }
}
