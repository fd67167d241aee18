/*
 * Shows one circle, chosen by the circleId and circleName extras. onCreate wires close, post,
 * app-bar offset, scroll and tab listeners, each built with this activity. It puts
 * NewCircleFragmentControl into fl_circle_frags on tab "0", then fires two independent requests:
 * loadCircle fills the header and loadPopular fills the hot-topic rows. The public vars are state
 * on the activity that those helpers receive through this. Returning to the screen reloads the
 * newest list and the header.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.Gson
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.module.newcircle.childfrags.NewCircleChildFragment
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader

/**
 * 圈子: one circle's header (/api/topic/CircleDetail) and its hottest topics (/api/topic/CircleHot),
 * its topics in two tabs ("全部" newest, "精" picked; NewCircleChildFragment), and the post button.
 */
class NewCircleActivity : BaseActivity() {

    /**
     * The key for both requests. It is empty when the extra is missing.
     */
    var circleId: String = ""
    /**
     * Starts as the extra and is replaced by the server's name once loadCircle succeeds.
     */
    var circleName: String = ""
    var index = 0
    var fragControl: NewCircleFragmentControl? = null
    var circleFAll: NewCircleChildFragment? = null
    var circleFJIng: NewCircleChildFragment? = null
    var canRefresh = true
    var fAllCanLoad = false
    var fJingcanLoad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_circle)
        // The elvis operator turns a missing extra into an empty string, so these fields are never
        // null.
        circleId = intent.getStringExtra("circleId") ?: ""
        circleName = intent.getStringExtra("circleName") ?: ""
        // Shows the passed name at once, before the header request answers.
        findViewById<TextView>(R.id.tv_circle_name).text = circleName
        findViewById<View>(R.id.tv_circle_close).setOnClickListener(NewCircleCloseClickListener(this))
        findViewById<View>(R.id.tv_circle_post).setOnClickListener(NewCircleTopicClickListener(this))
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(NewCircleOffsetChangedListener(this))
        findViewById<NestedScrollView>(R.id.nsv_circle).setOnScrollChangeListener(NewCircleScrollChangeListener(this))
        fragControl = NewCircleFragmentControl(this, this, R.id.fl_circle_frags)
        // Selects the first tab at startup.
        fragControl?.change("0")
        findViewById<RadioGroup>(R.id.rg_circle_tabs).setOnCheckedChangeListener(NewCircleCheckedChangeListener(this))
        // The two requests write to different views, so the order in which they answer does not
        // matter.
        loadCircle()
        loadPopular()
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the editor: the newest list and the topic count show a topic just posted.
        circleFAll?.loadData(0, null, null, null)
        loadCircle()
    }

    private fun loadCircle() {
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                if (!response.isSuccessful) {
                    return
                }
                // If the model parses to null, the header keeps what it had.
                val rule = Gson().fromJson(response.model, RuleBean::class.java) ?: return
                circleName = rule.Name
                findViewById<TextView>(R.id.tv_circle_name).text = rule.Name
                findViewById<TextView>(R.id.tv_circle_words).text = rule.SpecialWords
                // For example, TopicCount 12 shows as "话题 12".
                findViewById<TextView>(R.id.tv_circle_count).text = "话题 " + rule.TopicCount
                GlideLoader.loadURL(context, rule.ImageUrl, R.mipmap.ico_preview_error, findViewById<ImageView>(R.id.iv_circle_img))
            }
        }, requestApi.QueryCircleInfoById(circleId))
    }

    private fun loadPopular() {
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                if (!response.isSuccessful) {
                    return
                }
                val hot = findViewById<LinearLayout>(R.id.ll_circle_hot)
                // Cleared first, so the section holds only this response's rows.
                hot.removeAllViews()
                val list: ArrayList<PopularBean> = Gson().fromJson(response.model, NewCircleTopDataTypeToken().type)
                for (bean in list) {
                    val row = TextView(context)
                    // setPadding takes pixels, not dp.
                    row.setPadding(16, 8, 16, 8)
                    // For example, title "T" with ThumbupCount "5" gives "热 T  5赞".
                    row.text = "热 " + bean.TopicTitle + "  " + bean.ThumbupCount + "赞"
                    // Each row captures its own bean, so a tap opens that topic's id.
                    row.setOnClickListener { NNewTopicDetailsActivity.start(context, bean.Id) }
                    hot.addView(row)
                }
                // Hides the hot section when the circle has no hot topics.
                hot.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            }
        }, requestApi.QueryCirclePopular(circleId))
    }

    /** The circle as /api/topic/CircleDetail gives it. */
    data class RuleBean(val Name: String, val SpecialWords: String, val ImageUrl: String, val TopicCount: Int)

    /** One of the circle's hottest topics (/api/topic/CircleHot). */
    data class PopularBean(val Id: String, val TopicTitle: String, val ThumbupCount: String, val CommentCount: String)

    companion object {
        fun start(context: Context, circleId: String, circleName: String) {
            val intent = Intent(context, NewCircleActivity::class.java)
            intent.putExtra("circleId", circleId)
            intent.putExtra("circleName", circleName)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
