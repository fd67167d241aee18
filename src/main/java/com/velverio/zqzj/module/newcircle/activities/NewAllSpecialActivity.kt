/*
 * Lists experts page by page into a RecyclerView and lets the user follow them. Every request goes
 * through loadData: pull-to-refresh and the first load ask for page 0, and load-more asks for
 * pageIndex + 1. The answer rewrites the shared list in place, and SplAdapter draws from that same
 * list instance. A follow tapped while logged out returns here with GO_LOGIN, which reloads page
 * 0.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calrinex.library.data.BaseBean
import com.calrinex.library.util.ToastUtil
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.library.refresh.SmartRefreshLayout
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader
import com.velverio.zqzj.util.MyTextUtil

/**
 * 全部专家: the experts page by page (/api/user/expertList), each with a follow button; a row
 * opens the expert's page.
 */
class NewAllSpecialActivity : BaseActivity() {

    companion object {
        /** Request code of the login a logged-out follow opens. */
        const val GO_LOGIN = 1002
    }

    /**
     * The same instance is handed to SplAdapter, so loadData clears and appends to it in place
     * instead of replacing it. A new list here would leave the adapter drawing stale rows.
     */
    private val list = ArrayList<SplBean>()
    /**
     * The last page that returned rows; load-more asks for the next one. After pages 0 and 1 it is
     * 1, so load-more asks for 2. If page 2 comes back empty it stays 1, and the next pull asks
     * for 2 again.
     */
    private var pageIndex = 0
    private lateinit var splAdapter: SplAdapter
    private lateinit var refresh: SmartRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_all_special)
        findViewById<View>(R.id.iv_all_special_back).setOnClickListener(NewAllSpecialActivityBackClickListener(this))
        splAdapter = SplAdapter(this, this, list)
        val recycler = findViewById<RecyclerView>(R.id.rv_all_special)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = splAdapter
        refresh = findViewById(R.id.srl_all_special)
        // Refresh and load-more share one callback; the page number passed in is what sets them
        // apart.
        refresh.setOnRefreshListener { loadData(0) }
        refresh.setOnLoadMoreListener { loadData(pageIndex + 1) }
        loadData(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from login: the follow marks are the logged-in user's now.
        if (requestCode == GO_LOGIN) {
            loadData(0)
        }
    }

    private fun loadData(page: Int) {
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                // Both indicators are stopped whichever one started the request, since the
                // callback cannot tell which gesture triggered it.
                refresh.finishRefresh()
                refresh.finishLoadMore()
                // On a refusal the server's message is toasted, and the list and pageIndex stay as
                // they were.
                if (!response.isSuccessful) {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                    return
                }
                val experts: ArrayList<SplBean> = Gson().fromJson(response.model, NewAllSpecialActivityLoadDataTypeToken().type)
                // The first page replaces everything. An empty page 0 therefore ends with an empty
                // list, no toast and pageIndex 0.
                if (page == 0) {
                    list.clear()
                }
                // An empty later page means the end. It returns before pageIndex moves, so the
                // rows already shown stay.
                if (experts.isEmpty() && page > 0) {
                    ToastUtil.getInstace(context).show("没有更多了")
                    return
                }
                pageIndex = page
                list.addAll(experts)
                // A full redraw, because page 0 may have removed rows as well as added them.
                splAdapter.notifyDataSetChanged()
            }

            override fun onRequestError(e: Throwable) {
                refresh.finishRefresh()
                refresh.finishLoadMore()
            }
        }, requestApi.selectExpertList(page, cid))
    }

    /** An expert as /api/user/expertList answers it. */
    class SplBean : BaseBean {
        /**
         * These defaults stand when a key is absent from the JSON.
         */
        @SerializedName("UserCid") var userCid: String = ""
        @SerializedName("UserDisName") var userDisName: String = ""
        @SerializedName("UserHeadUrl") var userHeadUrl: String = ""
        @SerializedName("RightRate") var rightRate: String = ""
        @SerializedName("RecommendCount") var recommendCount: Int = 0
        @SerializedName("IsAttended") var isAttended: Boolean = false
    }

    /**
     * Holds the activity to compare each row's user with the current cid. The list is the
     * activity's own list, read live.
     */
    class SplAdapter(val activity: NewAllSpecialActivity, val context: Context, private val list: List<SplBean>) :
            RecyclerView.Adapter<SplAdapter.SplHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplHolder =
                SplHolder(LayoutInflater.from(context).inflate(R.layout.item_all_special, parent, false))

        override fun onBindViewHolder(holder: SplHolder, position: Int) {
            val bean = list[position]
            GlideLoader.loadURL(context, bean.userHeadUrl, R.mipmap.ic_default_head, holder.ivHead)
            holder.tvName.text = bean.userDisName
            // Builds the rate line; for example, rightRate "60%" and recommendCount 12 give "命中率
            // 60%  推介 12".
            holder.tvRate.text = "命中率 ${MyTextUtil.handleNull(bean.rightRate)}  推介 ${bean.recommendCount}"
            // The selected state and the label both follow isAttended, so they always agree for a
            // row.
            holder.tvAttention.isSelected = bean.isAttended
            holder.tvAttention.text = if (bean.isAttended) "已关注" else "关注"
            // Hides the follow button on the current user's own row.
            holder.tvAttention.visibility = if (bean.userCid == activity.cid) View.GONE else View.VISIBLE
            // Listeners are set again on every bind with the current bean, because a recycled
            // holder may still hold an earlier row's bean.
            holder.tvAttention.setOnClickListener(NewAllSpecialActivitySplAttentionClickListener(this, bean))
            holder.itemView.setOnClickListener(NewAllSpecialActivitySplExpertClickListener(this, bean))
        }

        override fun getItemCount(): Int = list.size

        /**
         * Looks up the row's views once, when the holder is created, rather than on every bind.
         */
        class SplHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivHead: ImageView = itemView.findViewById(R.id.iv_special_head)
            val tvName: TextView = itemView.findViewById(R.id.tv_special_name)
            val tvRate: TextView = itemView.findViewById(R.id.tv_special_rate)
            val tvAttention: TextView = itemView.findViewById(R.id.tv_special_attention)
        }
    }
}
