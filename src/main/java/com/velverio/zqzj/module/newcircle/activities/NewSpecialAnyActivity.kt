/*
 * Shows one expert pick, chosen by the "id" extra. loadDetail sends that id with the current cid,
 * and showDetail fills the header and the follow and share buttons. It then shows either the paid
 * content or a buy button, depending on hasPaid. The buy button's listener gets the bean, and
 * recordDailyTask reports the purchase to the server. On success it calls loadDetail again, so the
 * same showDetail call now takes the paid branch. A login opened under LOGIN also ends in
 * loadDetail.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calrinex.library.data.BaseBean
import com.calrinex.library.util.ToastUtil
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.util.Utils

/**
 * 推介详情: one expert pick (/api/expert/RecommendDetail) with follow and share. Its pick and
 * analysis show once the user has paid for it; buying spends the pick's points on the server.
 */
class NewSpecialAnyActivity : BaseActivity() {

    companion object {
        /** Request code of the login a logged-out follow opens. */
        const val LOGIN = 1001

        /**
         * Opens the pick with the given id.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, NewSpecialAnyActivity::class.java)
            // Needed when the caller is not an Activity; otherwise startActivity fails.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /** The pick's id (extra "id"). */
    var id_6: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_special_any)
        // An empty string when the extra is missing, so later requests never send null.
        id_6 = intent.getStringExtra("id") ?: ""
        findViewById<View>(R.id.iv_special_back).setOnClickListener(NewSpecialAnyCloseClickListener(this))
        loadDetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from login: the follow state and what was paid are the logged-in user's now.
        if (requestCode == LOGIN) {
            loadDetail()
        }
    }

    /**
     * Every refresh of the screen goes through here: first load, return from login and a
     * successful purchase.
     */
    private fun loadDetail() {
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    // Parses with a type token and hands the result straight to showDetail. A
                    // refusal only toasts, and the previous content stays.
                    showDetail(Gson().fromJson<SplDetail>(response.model, NewSpecialDetailTypeToken().type))
                } else {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                }
            }
        }, requestApi.querySpecialDetai(id_6, cid))
    }

    /**
     * Sets every view on each call, so a reload after login or purchase fully replaces the earlier
     * state.
     */
    private fun showDetail(bean: SplDetail) {
        GlideLoader.loadURL(this, bean.userHeadUrl, R.mipmap.ic_default_head, findViewById<ImageView>(R.id.iv_special_head))
        findViewById<TextView>(R.id.tv_special_name).text = bean.userDisName
        findViewById<TextView>(R.id.tv_special_rate).text = "命中率 " + MyTextUtil.handleNull(bean.rightRate)
        findViewById<TextView>(R.id.detail_title).text = bean.title
        findViewById<TextView>(R.id.tv_special_match).text =
                "${bean.leagueName_CN}  ${bean.homeTeamName_CN} VS ${bean.guestTeamName_CN}  ${Utils.msToDate(bean.matchTimeStamp)}"
        val tvFocus = findViewById<TextView>(R.id.tv_focus)
        tvFocus.isSelected = bean.isAttended
        // The follow button is hidden on the current user's own pick.
        tvFocus.visibility = if (bean.userCid == cid) View.GONE else View.VISIBLE
        tvFocus.setOnClickListener(NewSpecialFocusClickListener(this, bean))
        findViewById<View>(R.id.iv_special_share).setOnClickListener(NewSpecialShareClickListener(this))

        val content = findViewById<View>(R.id.ll_special_content)
        val buy = findViewById<TextView>(R.id.tv_special_buy)
        // Both visibilities are set in each branch. After buying, the reload hides the buy button
        // and shows the content with no leftover state.
        if (bean.hasPaid) {
            content.visibility = View.VISIBLE
            buy.visibility = View.GONE
            findViewById<TextView>(R.id.tv_special_pick).text = bean.firstRecommend_CN
            findViewById<TextView>(R.id.tv_special_content).text = bean.recommendContent
        } else {
            content.visibility = View.GONE
            buy.visibility = View.VISIBLE
            // For example, needIntegral 20 shows "20积分 查看推介".
            buy.text = "${bean.needIntegral}积分 查看推介"
            buy.setOnClickListener(NewSpecialBuyClickListener(this, bean))
        }
    }

    /**
     * Records a points task on the server; task 10 with the pick's id buys the pick. On success
     * the pick is loaded again with its content; a refusal (e.g. too few points) is shown.
     */
    fun recordDailyTask(cid: String?, taskType: Int, flag: String, eventId: String) {
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                // Any success shows "购买成功" and reloads, whatever taskType was sent.
                if (response.isSuccessful) {
                    ToastUtil.getInstace(context).show("购买成功")
                    loadDetail()
                } else {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                }
            }
        }, requestApi.recordDailyTask(cid, taskType, flag, eventId))
    }

    /** A pick as /api/expert/RecommendDetail answers it. */
    class SplDetail : BaseBean {
        /**
         * A missing key keeps its default, so hasPaid false shows the buy button.
         */
        @SerializedName("RecommendId") var recommendId: Int = 0
        @SerializedName("UserCid") var userCid: String = ""
        @SerializedName("UserDisName") var userDisName: String = ""
        @SerializedName("UserHeadUrl") var userHeadUrl: String = ""
        @SerializedName("RightRate") var rightRate: String = ""
        @SerializedName("Title") var title: String = ""
        @SerializedName("LeagueName_CN") var leagueName_CN: String = ""
        @SerializedName("HomeTeamName_CN") var homeTeamName_CN: String = ""
        @SerializedName("GuestTeamName_CN") var guestTeamName_CN: String = ""
        @SerializedName("MatchTimeStamp") var matchTimeStamp: Long = 0
        @SerializedName("NeedIntegral") var needIntegral: Int = 0
        @SerializedName("HasPaid") var hasPaid: Boolean = false
        @SerializedName("IsAttended") var isAttended: Boolean = false
        @SerializedName("FirstRecommend_CN") var firstRecommend_CN: String = ""
        @SerializedName("RecommendContent") var recommendContent: String = ""
    }
}
