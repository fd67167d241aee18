/*
 * Keeps two page-by-page lists, the experts' picks and the followed users' topics, each with its
 * own page counter, and loads both together. The header asks page 0 of each list and the footer
 * asks each list's next page. Both responses pass through merge, which replaces the list on page 0
 * and appends on later pages. Each adapter is then notified, and it holds the same list instance.
 * A load starts from onViewCreated when the page is already visible, or from setUserVisibleHint
 * once the view exists. Requests go out only while logged in, and responses that arrive after the
 * view is gone are dropped.
 */
package com.velverio.zqzj.module.newcircle.childfrags

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lfp.widget.springview.SpringView
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader
import com.velverio.zqzj.util.Utils
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader
import org.json.JSONObject

/**
 * 关注 page of the circle tab (hosted as NewFocusFragment; NewMainCircleFragment lets only a
 * logged-in user onto it): the picks of the experts one follows (/api/expert/AttendExpertRecommend,
 * a pick opens NewSpecialAnyActivity) and the topics of the users one follows (/api/topic/list
 * type 3), both page by page, loaded each time the page is shown.
 */
open class NewFoucsChildFragment : BaseFragment() {

    /** An expert's pick as this page lists it. */
    data class MarketingBean(
            val RecommendId: Int,
            val UserCid: String,
            val UserHeadUrl: String?,
            val UserDisName: String?,
            val Title: String?,
            val LeagueName_CN: String?,
            val HomeTeamName_CN: String?,
            val GuestTeamName_CN: String?,
            val MatchTimeStamp: Long,
            val NeedIntegral: Int
    )

    /**
     * The last page merged into each list. The footer asks for the page after it, and merge moves
     * it forward only when a later page brings rows.
     */
    private var marketingPage = 0
    private var topicPage = 0
    /**
     * The same list instances the adapters are built over in onViewCreated, so merging into them
     * and then notifying the adapter is enough to redraw.
     */
    private val marketing: MutableList<MarketingBean> = ArrayList()
    private val list: MutableList<CircleAdapter.CircleBean> = ArrayList()
    private var marketingAdapter: MarketingAdapter? = null
    private var adapter: CircleAdapter? = null

    /**
     * Pull-down asks page 0 of both lists, which makes merge replace them rather than append.
     */
    val refresh: SimpleHeader = object : SimpleHeader() {
        override fun onRefresh() {
            loadData1(0)
            loadData2(0)
        }
    }
    /**
     * Pull-up asks each list for the page after its own counter, so the two can drift apart. For
     * example, picks at 1 and topics at 3 ask for pages 2 and 4.
     */
    val loader: SimpleBottom = object : SimpleBottom() {
        override fun onLoading() {
            loadData1(marketingPage + 1)
            loadData2(topicPage + 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_focus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the header and footer to the layout's SpringView, so pulling calls onRefresh and
        // onLoading.
        view.findViewById<SpringView>(R.id.focus_refresh_view).setSpringChild(refresh, loader)
        marketingAdapter = MarketingAdapter(context!!, marketing)
        val picks = view.findViewById<RecyclerView>(R.id.rlv_focus_marketing)
        picks.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is turned off for both lists, which share the one SpringView.
        picks.isNestedScrollingEnabled = false
        picks.adapter = marketingAdapter
        adapter = CircleAdapter(context!!, list, 0)
        val topics = view.findViewById<RecyclerView>(R.id.rlv_focus_topics)
        topics.layoutManager = LinearLayoutManager(context)
        topics.isNestedScrollingEnabled = false
        topics.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        topics.adapter = adapter
        // The first load waits until both adapters are set. If the page is already shown at
        // creation it loads here; otherwise setUserVisibleHint loads it later.
        if (userVisibleHint) {
            refresh.onRefresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page is shown with its view in place, both lists reload from page 0. A
        // hint that arrives before the view exists is left to onViewCreated.
        if (isVisibleToUser && view != null) {
            refresh.onRefresh()
        }
    }

    /** The followed experts' picks, page 0 in place of the list, later pages after it. */
    private fun loadData1(page: Int) {
        // Logged out, no request is sent and the list keeps what it had.
        if (!isLogined()) {
            return
        }
        request(object : UnifyResponse(context) {
            override fun onRequestNext(response: ParserResponse) {
                // A failed response, or one that arrives after the view is destroyed, leaves both
                // the list and its counter untouched.
                if (!response.isSuccessful || view == null) {
                    return
                }
                // A missing RecommendList reads as "[]". On page 0 that empties the list; on a
                // later page the counter stays where it was.
                marketingPage = merge(marketing, JSONObject(response.model).optString("RecommendList", "[]"), page, marketingPage,
                        NewFoucsChildFragmentLoadData1OnRequestNextType(), NewFoucsChildFragmentLoadData1OnRequestNextLsType())
                marketingAdapter?.notifyDataSetChanged()
                // The picks heading is shown only while there is at least one pick.
                view!!.findViewById<View>(R.id.tv_focus_marketing).visibility = if (marketing.isEmpty()) View.GONE else View.VISIBLE
            }
        }, requestApi.QueryFocusSpecialContent(cid, page))
    }

    /** The followed users' topics, page 0 in place of the list, later pages after it. */
    private fun loadData2(page: Int) {
        if (!isLogined()) {
            return
        }
        request(object : UnifyResponse(context) {
            override fun onRequestNext(response: ParserResponse) {
                if (!response.isSuccessful || view == null) {
                    return
                }
                topicPage = merge(list, JSONObject(response.model).optString("TopicList", "[]"), page, topicPage,
                        NewFoucsChildFragmentLoadData2OnRequestNextType(), NewFoucsChildFragmentLoadData2OnRequestNextLsType())
                adapter?.notifyDataSetChanged()
                // The empty message appears only when the topic list has no rows.
                view!!.findViewById<View>(R.id.tv_focus_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }

            // Only the topic request ends the header and footer animations, whichever of the two
            // started the load.
            override fun onRequestCompleted() {
                super.onRequestCompleted()
                refresh.finishRefresh()
                loader.finishLoading()
            }
        }, requestApi.QueryTopicList("3", page.toString(), "", cid))
    }

    /**
     * Page 0 of the rows (json) takes the list's place, a later page that has rows goes after it;
     * the page the list now reaches (reached when a later page is empty).
     */
    private fun <T> merge(list: MutableList<T>, json: String, page: Int, reached: Int,
                          first: TypeToken<ArrayList<T>>, more: TypeToken<ArrayList<T>>): Int {
        // The token is chosen by page. Both tokens describe ArrayList<T>, so Gson builds the row
        // list either way.
        val rows: ArrayList<T> = Gson().fromJson(json, (if (page == 0) first else more).type)
        // Example with reached 1: page 0 with 5 rows clears, adds 5 and returns 0. Page 2 with 3
        // rows appends and returns 2. Page 2 with no rows returns 1, so the next pull asks for
        // page 2 again.
        if (page == 0) {
            list.clear()
        } else if (rows.isEmpty()) {
            return reached
        }
        list.addAll(rows)
        return page
    }

    /** A pick: the expert's head and name, its title, the match and its price; a tap opens the pick. */
    class MarketingAdapter(val context: Context, val list: List<MarketingBean>) : RecyclerView.Adapter<MarketingAdapter.Holder>() {

        /**
         * Views of item_expert_recommend. This page puts the price into tv_ProfitRate and the
         * title into tv_CreateTimeStamp.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val head: ImageView = view.findViewById(R.id.iv_author_head)
            val name: TextView = view.findViewById(R.id.tv_UserDisName)
            val price: TextView = view.findViewById(R.id.tv_ProfitRate)
            val league: TextView = view.findViewById(R.id.tv_LeagueName_CN)
            val time: TextView = view.findViewById(R.id.tv_MatchTimeStamp)
            val teams: TextView = view.findViewById(R.id.tv_TeamName)
            val title: TextView = view.findViewById(R.id.tv_CreateTimeStamp)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(context).inflate(R.layout.item_expert_recommend, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = list[position]
            GlideLoader.loadURL(context, bean.UserHeadUrl, R.mipmap.ic_default_head, holder.head)
            holder.name.text = bean.UserDisName ?: ""
            // A NeedIntegral of 0 shows 免费; a value of 20 shows 20积分.
            holder.price.text = if (bean.NeedIntegral == 0) "免费" else "${bean.NeedIntegral}积分"
            holder.league.text = bean.LeagueName_CN ?: ""
            holder.time.text = Utils.msToDate(bean.MatchTimeStamp)
            // Null team names print as empty, so a missing guest gives "A  vs  ".
            holder.teams.text = "${bean.HomeTeamName_CN ?: ""}  vs  ${bean.GuestTeamName_CN ?: ""}"
            holder.title.text = bean.Title ?: ""
            // The pick is opened by its RecommendId, passed as text.
            holder.itemView.setOnClickListener { NewSpecialAnyActivity.start(context, bean.RecommendId.toString()) }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
