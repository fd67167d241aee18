/*
 * Holds one topic list, shown by HotAdapter through CircleAdapter rows, plus a row of circle
 * labels rebuilt from each circle response. Refresh reloads the circles and page 0 of the topics;
 * load-more asks only for the next topic page. Loading starts from onViewCreated whatever the
 * page's visibility. The topic request's completion ends both pull animations.
 */
package com.velverio.zqzj.module.newcircle.childfrags

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.lfp.widget.springview.SpringView
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.newcircle.activities.NewCircleActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader
import org.json.JSONObject

/**
 * 热门 page of the circle tab: the circles (/api/topic/circle, a tap opens the circle) and the hottest
 * topics of all circles (/api/topic/list type 1), page by page, with pull to refresh.
 */
class NewHotFragment : BaseFragment() {

    /**
     * The last topic page merged. It moves only when a later page brings rows.
     */
    private var pageIndex = 0
    private val list: MutableList<CircleAdapter.CircleBean> = ArrayList()
    private var adapter: HotAdapter? = null

    val refresh: SimpleHeader = object : SimpleHeader() {
        override fun onRefresh() {
            loadTopData()
            loadData(0)
        }
    }
    /**
     * Circles aren't paged, so load-more asks only for the next topic page.
     */
    val loader: SimpleBottom = object : SimpleBottom() {
        override fun onLoading() {
            loadData(pageIndex + 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_hot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SpringView>(R.id.hot_refresh_view).setSpringChild(refresh, loader)
        // The wrapped CircleAdapter and this page share list, so the same position indexes both.
        adapter = HotAdapter(CircleAdapter(context!!, list, 0))
        val topics = view.findViewById<RecyclerView>(R.id.rlv_hot_topics)
        topics.layoutManager = LinearLayoutManager(context)
        topics.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        topics.adapter = adapter
        loadTopData()
        loadData(0)
    }

    private fun loadTopData() {
        request(object : UnifyResponse(context) {
            override fun onRequestNext(response: ParserResponse) {
                if (!response.isSuccessful || view == null) {
                    return
                }
                val circles: ArrayList<TopCircleBean> = Gson().fromJson(JSONObject(response.model).optString("CircleList", "[]"),
                        NewHotFragmentLoadTopDataOnRequestNextType().type)
                val row = view!!.findViewById<LinearLayout>(R.id.ll_hot_circles)
                // The old labels are cleared first so that a refresh doesn't stack a second set.
                row.removeAllViews()
                for (circle in circles) {
                    val item = TextView(context)
                    // These padding values are in pixels.
                    item.setPadding(16, 8, 16, 8)
                    // A circle with 12 topics reads as its name, a line break, then 话题 12.
                    item.text = circle.Name + "\n话题 " + circle.TopicCount
                    item.setOnClickListener { NewCircleActivity.start(context!!, circle.Id, circle.Name) }
                    row.addView(item)
                }
            }
        }, requestApi.QueryAllCircle())
    }

    private fun loadData(page: Int) {
        request(object : UnifyResponse(context) {
            override fun onRequestNext(response: ParserResponse) {
                if (!response.isSuccessful) {
                    return
                }
                val rows = JSONObject(response.model).optString("TopicList", "[]")
                // Page 0 replaces the list and resets the counter. A later page appends only when
                // it brings rows: with the counter at 2, an empty page 3 leaves it at 2, so the
                // next pull asks for page 3 again.
                if (page == 0) {
                    list.clear()
                    list.addAll(Gson().fromJson<ArrayList<CircleAdapter.CircleBean>>(rows, NewHotFragmentLoadDataOnRequestNextType().type))
                    pageIndex = 0
                } else {
                    val more: ArrayList<CircleAdapter.CircleBean> = Gson().fromJson(rows, NewHotFragmentLoadDataOnRequestNextL1Type().type)
                    if (more.isNotEmpty()) {
                        pageIndex = page
                        list.addAll(more)
                    }
                }
                adapter?.notifyDataSetChanged()
            }

            // Runs after every topic request, whether refresh or load-more, and ends both
            // animations.
            override fun onRequestCompleted() {
                super.onRequestCompleted()
                refresh.finishRefresh()
                loader.finishLoading()
            }
        }, requestApi.QueryTopicList("1", page.toString(), "", cid))
    }

    /**
     * The topic rows of CircleAdapter; a like from this page is answered by
     * NewHotFragmentCircleHolder1DianZan.
     */
    inner class HotAdapter(private val rows: CircleAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = rows.onCreateViewHolder(parent, viewType)

        override fun getItemCount(): Int = rows.itemCount

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            rows.onBindViewHolder(holder, position)
            // After CircleAdapter binds the row, the like count gets this page's own click
            // handler, but only for topics not yet liked.
            val bean = list[position]
            val like = (holder as CircleAdapter.CircleHolder1).tv_DianZanCount
            // The topic rides on the like view as its tag.
            like.tag = bean
            if (!bean.IsThumbuped) {
                like.setOnClickListener {
                    // This expects the host to be a BaseActivity, which is passed twice to the
                    // like handler.
                    val activity = context as BaseActivity
                    request(NewHotFragmentCircleHolder1DianZan(bean, like, activity, activity),
                            requestApi.DianZan(bean.Id, cid, "0"))
                }
            }
        }
    }

    /** A circle as /api/topic/circle gives it. */
    data class TopCircleBean(val Id: String, val Name: String, val ImageUrl: String, val TopicCount: Int)

    companion object {
        fun newInstance(): NewHotFragment {
            return NewHotFragment()
        }
    }
}
