package com.velverio.zqzj.module.newcircle.childfrags

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lfp.widget.springview.SpringView
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader
import org.json.JSONObject

/**
 * 关注 page of the circle tab (NewMainCircleFragment lets only a logged-in user onto it): the topics
 * of the users one follows (/api/topic/list type 3), page by page, loaded each time it is shown.
 */
class NewFocusFragment : BaseFragment() {

    private var pageIndex = 0
    private val list: MutableList<CircleAdapter.CircleBean> = ArrayList()
    private var adapter: CircleAdapter? = null

    val refresh: SimpleHeader = object : SimpleHeader() {
        override fun onRefresh() {
            loadData(0)
        }
    }
    val loader: SimpleBottom = object : SimpleBottom() {
        override fun onLoading() {
            loadData(pageIndex + 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_focus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SpringView>(R.id.focus_refresh_view).setSpringChild(refresh, loader)
        adapter = CircleAdapter(context!!, list, 0)
        val topics = view.findViewById<RecyclerView>(R.id.rlv_focus_topics)
        topics.layoutManager = LinearLayoutManager(context)
        topics.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        topics.adapter = adapter
        if (userVisibleHint) {
            loadData(0)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            loadData(0)
        }
    }

    private fun loadData(page: Int) {
        if (!isLogined()) {
            return
        }
        request(object : UnifyResponse(context) {
            override fun onRequestNext(response: ParserResponse) {
                if (!response.isSuccessful || view == null) {
                    return
                }
                val more: ArrayList<CircleAdapter.CircleBean> = Gson().fromJson(JSONObject(response.model).optString("TopicList", "[]"),
                        object : TypeToken<ArrayList<CircleAdapter.CircleBean>>() {}.type)
                if (page == 0) {
                    list.clear()
                    pageIndex = 0
                } else if (more.isNotEmpty()) {
                    pageIndex = page
                }
                list.addAll(more)
                adapter?.notifyDataSetChanged()
                view!!.findViewById<View>(R.id.tv_focus_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onRequestCompleted() {
                super.onRequestCompleted()
                refresh.finishRefresh()
                loader.finishLoading()
            }
        }, requestApi.QueryTopicList("3", page.toString(), "", cid))
    }

    companion object {
        fun newInstance(): NewFocusFragment {
            return NewFocusFragment()
        }
    }
}
