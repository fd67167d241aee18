/*
 * Shows one circle's topics as a pull-to-refresh, load-more list, fetched page by page.
 * newInstance packs type and circleId into the arguments, and onViewCreated reads them before
 * building the adapter and requesting page 0. The header reloads page 0 and the footer asks for
 * pageIndex + 1. query hands each page to the adapter and stops both spring animations on error or
 * completion.
 */
package com.velverio.zqzj.module.home.topic_circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.lfp.widget.springview.SpringView
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyJsonUtil
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader

//话题/帖子的详细列表
class CircleTopicFragment : BaseFragment() {

    private var adapter: TopicCircleAdapter? = null

    /**
     * Last page number that was accepted; load-more asks for the next one and a refresh puts it
     * back to 0.
     */
    private var pageIndex = 0
    private var type = 0
    private var circleId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_common_spring_recyclerlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the arguments set by newInstance; without them the !! throws.
        type = arguments!!.getInt("type")
        circleId = arguments!!.getString("circleId")

        val springView = getView()!!.findViewById<SpringView>(R.id.view_SpringView)
        // refresh and load are property initializers, so both already exist by the time this runs.
        springView.setSpringChild(refresh, load)

        adapter = TopicCircleAdapter(getContext(), getCid(), this, type, object : TopicCircleAdapter.OnFocusListener {
            override fun onFocus() {
                refresh.start()
            }
        })
        val rv = getView()!!.findViewById<MyRecyclerView>(R.id.view_ListView)
        rv.adapter = (adapter)

        query(type, 0)
    }

    private fun query(type: Int, page: Int) {
        val jointRequest = requestApi.QueryTopicList(type.toString(), page.toString(), circleId, getCid())
        // types 1 and 2 need the extra request flag
        if (1 <= type && 2 >= type) {
            jointRequest.setFlag(16)
        }
        request(object : UnifyResponse(getContext()) {
            // Error and completion both stop the header and footer, so the list is never left
            // mid-animation.
            override fun onRequestError(e: Throwable?) {
                super.onRequestError(e)
                refresh.finishRefresh()
                load.finishLoading()
            }

            override fun onRequestCompleted() {
                super.onRequestCompleted()
                refresh.finishRefresh()
                load.finishLoading()
            }

            override fun onRequestNext(response: ParserResponse) {
                // An unsuccessful response leaves the list and pageIndex unchanged.
                if (response.isSuccessful) {
                    val list = MyJsonUtil.parseSingleBeanList<TopicBean>(response.model, "TopicList", TopicBean::class.java) as MutableList<TopicBean>
                    // Page 0 replaces the list even when it is empty; later pages append only when
                    // non-empty. For example, with pageIndex 2 a load asks for 3; if 3 comes back
                    // empty, pageIndex stays 2 and the next load asks for 3 again.
                    if (page == 0) {
                        pageIndex = page
                        adapter?.setList(list)
                    } else {
                        if (list.size > 0) {
                            pageIndex = page
                            adapter?.addList(list)
                        } else {
                            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

        }, jointRequest)
    }

    internal var refresh: SimpleHeader = object : SimpleHeader() {
        override fun onRefresh() {
            query(type, 0)
        }
    }

    internal var load: SimpleBottom = object : SimpleBottom() {
        override fun onLoading() {
            query(type, pageIndex + 1)
        }
    }


    companion object {

        /**
         * type and circleId go through the arguments Bundle, which the system keeps when it
         * recreates the fragment.
         */
        fun newInstance(type: Int, circleId: String): CircleTopicFragment {
            val fragment = CircleTopicFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("circleId", circleId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
