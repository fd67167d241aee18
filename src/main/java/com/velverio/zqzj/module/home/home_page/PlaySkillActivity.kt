package com.velverio.zqzj.module.home.home_page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity

/**
 * 玩法技巧. Its screen comes with a later issue; for now it opens from its callers and shows its
 * title.
 */
class PlaySkillActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_skill)
    }

    companion object {
        fun start(context: Context?) {
            context!!.startActivity(intent(context, PlaySkillActivity::class.java))
        }

        private fun intent(context: Context, cls: Class<*>): Intent {
            val intent = Intent(context, cls)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
