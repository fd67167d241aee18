package com.velverio.zqzj.module.match.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity

/**
 * 比赛详情. Its screen comes with a later issue; for now it opens from its callers and shows its
 * title.
 */
class MatchDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_detail)
    }

    companion object {
        @JvmOverloads
        fun start(context: Context?, matchId: String?, tab: Int = 0) {
            val intent = intent(context!!, MatchDetailActivity::class.java)
            intent.putExtra("matchId", matchId)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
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
