/*
 * Shows one circle's topic list in a RecyclerView with pull-to-refresh and load-more paging.
 * newInstance stores the style and circle id as arguments. onViewCreated reads them back, attaches
 * the refresh header and load-more footer to the SpringView, creates the shared list and requests
 * page 0. loadData fetches a page, then either replaces the list for page 0 or appends later pages
 * to the same list the adapter holds. The "no more data" text on more_info serves as the
 * end-of-list marker: it blocks load-more until a refresh puts the loading text back.
 */
package com.velverio.zqzj.module.newcircle.childfrags

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lfp.widget.springview.SpringView
import com.calrinex.library.util.LogUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader
import org.json.JSONObject

class NewCircleChildFragment : BaseFragment() {

    private var style = "0"
    private var pageIndex = 0
    private var circleId = ""

    /**
     * Pull-down refresh clears isBottom and sets the footer text back to the loading message.
     * Because the footer checks that text, this re-enables load-more. It then requests page 0.
     */
    val refresh: SimpleHeader =
        object : SimpleHeader() {
            override fun onRefresh() {
                isBottom = false
                requireView().findViewById<TextView>(R.id.more_info).text = "正在加载..."

                requireView().findViewById<TextView>(R.id.more_info).visibility = View.VISIBLE
                loadData(
                    0,
                    null,
                    null,
                    null
                )
            }
        }
    val loader: SimpleBottom =
        object : SimpleBottom() {
            // Load-more finishes at once when the footer already shows the no-more-data text.
            // Otherwise it asks for pageIndex + 1 and passes more_info so an empty page can set
            // that text. Example: after pages 0 and 1 have loaded, pageIndex is 1, so this
            // requests page 2.
            override fun onLoading() {
                val noMore = requireView().findViewById<TextView>(R.id.more_info)
                if (noMore.text == "没有更多数据了~") {
                    this.finishLoading()
                } else {
                    loadData(
                        pageIndex + 1,
                        null,
                        null,
                        requireView().findViewById(R.id.more_info)
                    )
                }
            }
        }

    private var adapter: CircleAdapter? = null
    private var list: MutableList<CircleAdapter.CircleBean>? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_circle_special, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments!! throws if the fragment was created without arguments, so it must be built
        // through newInstance or be given equivalent keys.
        style = arguments!!.getString("topicStyle", "0")
        circleId = arguments!!.getString("topicCircleId", "")
        requireView().findViewById<SpringView>(R.id.refresh_view)
            .setSpringChild(
                refresh,
                loader
            )
        // The list must exist before loadData runs, because the success callback dereferences
        // list!!. The adapter is then given this same instance, so later changes to the list are
        // what it shows.
        list = ArrayList()
        loadData(
            0,
            null,
            null,
            null
        )


        adapter = CircleAdapter(
            context!!,
            list!!,
            0
        )

        requireView().findViewById<RecyclerView>(R.id.rlv_specials).isNestedScrollingEnabled =
            false
        requireView().findViewById<RecyclerView>(R.id.rlv_specials).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rlv_specials).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rlv_specials).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * Set to true when a load-more returns an empty page and to false on refresh. Nothing in this
     * class reads it.
     */
    var isBottom = false
    fun loadData(
        page: Int,
        springView: SpringView?,
        simpleHeader: SimpleHeader?,
        more_info: TextView?
    ) {
        // Style "1" is sent as topic style "2". Every other value, including the default "0", is
        // sent as "0".
        val topicStyle = when (style) {
            "1" -> "2"
            else -> "0"
        }
        val request = requestApi.QueryTopicList(
            topicStyle,
            page.toString(),
            circleId,
            cid
        )

        //查询某个圈子的话题列表
        request(
            object : UnifyResponse(context) {
                override fun onRequestNext(parserResponse: ParserResponse) {
                    if (parserResponse.isSuccessful) {
                        val jsonObject = JSONObject(parserResponse.model)
                        LogUtil.getLogger().e("查询某个圈子的话题列表"+parserResponse.body)
                        // Page 0 replaces the whole list and resets pageIndex, so a refresh
                        // discards any pages loaded before. A missing TopicList field is parsed as
                        // an empty array.
                        if (page == 0) {
                            list!!.clear()
                            list!!.addAll(
                                Gson().fromJson(
                                    jsonObject.optString("TopicList", "[]"),
                                    object : TypeToken<ArrayList<CircleAdapter.CircleBean>>() {}.type
                                )
                            )
                            pageIndex = 0
                        } else {
                            val ls = Gson().fromJson<ArrayList<CircleAdapter.CircleBean>>(
                                jsonObject.optString("TopicList", "[]"),
                                object : TypeToken<ArrayList<CircleAdapter.CircleBean>>() {}.type
                            )
                            // pageIndex advances only when a later page has items, so an empty
                            // reply leaves it at the last non-empty page. The footer then gets the
                            // no-more-data text, which stops further load-more, and it hides
                            // itself after 1000 ms.
                            if (ls.isNotEmpty()) {
                                pageIndex = page
                                list!!.addAll(ls)
                            } else {
                                isBottom = true
                                // more_info!! throws if a non-zero page is requested without a
                                // TextView; the load-more footer always passes one.
                                more_info!!.text = "没有更多数据了~"
                                Handler().postDelayed({
                                    if (more_info != null) {
                                        more_info!!.visibility = View.GONE
                                    }
                                }, 1000)
                            }
                        }
                        adapter?.setCircleNameClick()
                    } else {
                        LogUtil.getLogger().e("xq查询某个圈子的话题出错==>" + parserResponse.msg)

                    }
                    // Every call to loadData in this class passes null for springView and
                    // simpleHeader, so these two lines have no effect for those calls.
                    simpleHeader?.finishRefresh()
                    springView?.visibility = View.GONE
                }

                // On error, the fragment's own header and footer are both stopped, so neither
                // indicator keeps spinning.
                override fun onRequestError(e: Throwable?) {
                    super.onRequestError(e)
                    refresh.finishRefresh()
                    loader.finishLoading()
                    simpleHeader?.finishRefresh()
                    springView?.visibility = View.GONE
                }

                // The same stop calls are repeated once the request completes.
                override fun onRequestCompleted() {
                    super.onRequestCompleted()
                    refresh.finishRefresh()
                    loader.finishLoading()
                    simpleHeader?.finishRefresh()
                    springView?.visibility = View.GONE
                }

            },
            request
        )
    }

    /**
     * Shows more_info only if it is hidden, then hides it after 1000 ms. The delayed hide uses
     * view?. so it is skipped if the view no longer exists.
     */
    fun isShowBottom() {
        if (requireView().findViewById<TextView>(R.id.more_info).visibility != View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.more_info).visibility = View.VISIBLE
            Handler().postDelayed({
                view?.findViewById<TextView>(R.id.more_info)?.visibility = View.GONE
            }, 1000)
        }
    }

    /**
     * 比较划动方向
     */
    fun isToDown(x1: Float, x2: Float, y1: Float, y2: Float): Boolean {
        // Classifies the swipe by whichever absolute change is larger, and a tie counts as
        // horizontal. It returns true only for downward vertical movement. Example: from (0,0) to
        // (3,10), changeX is 3 and changeY is 10, so the swipe is vertical and positive and the
        // result is true. From (0,0) to (10,10) is a tie, so it counts as horizontal and returns
        // false.
        val changeX = x2 - x1
        val changeY = y2 - y1
        if (Math.abs(changeX) >= Math.abs(changeY)) {
            if (changeX > 0) {
//向右滑动
                LogUtil.getLogger().e("向右滑动")
            } else {
//向左滑动
                LogUtil.getLogger().e("向左滑动")
            }
        } else {
            if (changeY > 0) {
//向下滑动
                LogUtil.getLogger().e("向下滑动")
                return true
            } else {
//向上滑动
                LogUtil.getLogger().e("向上滑动")
            }
        }
        return false
    }

    companion object {

        /**
         * Stores style and circleId under the same keys that onViewCreated reads back.
         */
        fun newInstance(
            style: String,
            circleId: String
        ): NewCircleChildFragment {
            val fragment = NewCircleChildFragment()
            val args = Bundle()
            args.putString("topicStyle", style)
            args.putString("topicCircleId", circleId)
            fragment.arguments = args
            return fragment
        }
    }
}
