/*
 * Shows finished matches for one of the last seven days, with a side menu of dates,
 * pull-to-refresh and paged load-more. Picking a date, resuming, a tab change or a pull all funnel
 * into queryCurrMatch with the shared currDate and pageIndex. Each response goes through
 * filterData, which parses the match list, applies the stored league filter and optionally the
 * roll filter, then replaces or appends the adapter's rows. A broadcast receiver lives from
 * onCreateView to onDestroyView and reacts to filter requests and roll-filter submits.
 */
package com.velverio.zqzj.module.home.match.child_fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lfp.widget.springview.SpringView
import com.calrinex.library.recyclerview.FullRecyclerView
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.TimeUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.ViewPagerFragment
import com.velverio.zqzj.module.home.match.MatchBean
import com.velverio.zqzj.module.home.match.child_fragments.ScheduleFragment.DateBean
import com.velverio.zqzj.module.home.match_v2.MatchAdapter3
import com.velverio.zqzj.module.match.FilterMatchActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.view.MyRecyclerView.MyUnifyDivider
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader

import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 完场
 */
class FinishFragment_v2 : ViewPagerFragment() {
    /**
     * The list never scrolls vertically itself; see the layout manager set in initView.
     */
    private lateinit var list: FullRecyclerView
    private lateinit var view_SpringView: SpringView
    private lateinit var layout_menu: LinearLayout // 日期列表

    /**
     * Holds a "yyyy-MM-dd" key; stays null until onActivityCreated picks yesterday, and both
     * refresh and load do nothing while it is empty.
     */
    private var currDate: String? = null // 当前查询的日期

    /**
     * One-based page counter; the request sends pageIndex - 1, so page 1 is requested as 0.
     */
    private var pageIndex = 1

    private lateinit var adapter3: MatchAdapter3
    /**
     * Raw DataLeagueList JSON from the latest response that contained it; empty means there is
     * nothing to filter yet.
     */
    private var dataLeagueList = ""
    /**
     * When true, every parsed page drops matches without roll play.
     */
    private var ifRollFilter = false

    internal var refresh: SimpleHeader = object : SimpleHeader() {

        override fun onRefresh() {
            // Resetting to page 1 makes filterData replace the adapter data instead of appending.
            pageIndex = 1
            if (TextUtils.isEmpty(currDate)) {
                // Without a date there is no request, so the header is finished right away.
                finishRefresh()
            } else {
                queryCurrMatch(currDate)
            }
        }
    }

    private val load = object : SimpleBottom() {
        override fun onLoading() {
            if (TextUtils.isEmpty(currDate)) {
                finishLoading()
            } else {
                // Incremented before the request; both failure paths undo it, so a failed
                // load-more retries the same page.
                pageIndex++
                queryCurrMatch(currDate)
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when {
                (intent.action == "filterMatchFinish")  -> {
                    // The filter screen is not opened while a refresh is still running.
                    if (refresh.isRefeshing)
                        ToastUtil.getInstace(this@FinishFragment_v2.context).show("正在加载中,请稍候")
                    else if (!TextUtils.isEmpty(dataLeagueList))
                        FilterMatchActivity.start(this@FinishFragment_v2.context!!, dataLeagueList, 2)
                    else ToastUtil.getInstace(this@FinishFragment_v2.context).show("暂无筛选赛事")
                }
                (intent.action == "result_Match_Roll_Finish") -> // 滚球筛选
                    ifRollFilter = DataCacheUtil.getInstace(context).getSPF()
                            .getString("MatchFinishRollLeagueIdIsChecks", "").isNotEmpty()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val filter = IntentFilter()
        filter.addAction("filterMatchFinish")
        filter.addAction("result_Match_Roll_Finish")
        // Read once here so the first load already honours a roll selection saved earlier.
        ifRollFilter = DataCacheUtil.getInstace(context).getSPF()
                .getString("MatchFinishRollLeagueIdIsChecks", "").isNotEmpty()
        // Registered on every onCreateView and paired with the unregister in onDestroyView.
        context!!.registerReceiver(receiver, filter)

        val view = inflater.inflate(R.layout.fragment_match_finish2, null)
        initView(view)
        return view
    }

    override fun onDestroyView() {
        context?.unregisterReceiver(receiver)
        super.onDestroyView()
    }

    /**
     * Builds seven menu entries, from i = -1 (yesterday, selected and used as currDate) to i = -7
     * (a week ago), newest first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 设置日期列表（1周）
        val date = Date(System.currentTimeMillis())
        val dateList = ArrayList<DateBean>()
        var i = -1
        while (i >= -7) { // 取7天：倒序，-1是昨天
            val tmp = TimeUtil.getNextDay(date, i)
            val bean = DateBean()
            // Only this key goes to the server; date and week are display text.
            val queryKey = TimeUtil.parse(tmp, "yyyy-MM-dd") // 查询使用的key
            bean.queryKey = queryKey
            if (i == -1) {
                currDate = queryKey
                bean.isSelect = true // 默认：最近时间
            }
            bean.date = TimeUtil.parse(tmp, "MM/dd")
            // The "E" pattern yields the short weekday name for the default locale.
            bean.week = TimeUtil.parse(tmp, "E")
            dateList.add(bean)
            i--
        }
        setMenu(dateList)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads the currently selected date.
        initData()
    }

    private fun initView(view: View) {
        layout_menu = view.findViewById(R.id.layout_menu)

        view_SpringView = view.findViewById(R.id.view_SpringView)
        view_SpringView.setSpringChild(refresh, load)
        list = view.findViewById(R.id.list)
        list.addItemDecoration(MyUnifyDivider(context, 1))
        // Returning false keeps the list from scrolling vertically.
        val layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        list.layoutManager = layoutManager
        adapter3 = MatchAdapter3(context, view.findViewById(R.id.btn_Prompt))
        list.adapter = adapter3
    }

    /**
     * Reloads when the hosting pager reports a change.
     */
    override fun onChange(tag: String) {
        super.onChange(tag)
        initData()
    }

    private fun initData() {
        refresh.start()
    }


    /**
     * 侧边菜单 -- 日期列表
     */
    private fun setMenu(list: List<DateBean>?) {
        // A null or empty list leaves the menu without rows.
        if (list != null && list.size > 0) {
            val size = list.size
            for (i in 0 until size) {
                val item = LayoutInflater.from(context).inflate(R.layout.item_date_menu, null)
                val tv = item.findViewById<TextView>(R.id.tv_date)
                val bean = list[i]
                tv.text = MyTextUtil.handleNull(bean.date) + "\n" + MyTextUtil.handleNull(bean.week)
                item.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Tapping the date already shown does nothing; otherwise all rows are
                        // cleared, this one selected, and a fresh load started for its key.
                        if (!TextUtils.equals(currDate, bean.queryKey)) {
                            resetAllMenu()
                            item.setSelected(true)
                            currDate = bean.queryKey
                            refresh!!.start()
                        }
                    }
                })
                // Initial highlight comes from the bean, so only yesterday starts selected.
                item.setSelected(bean.isSelect)
                layout_menu.addView(item)
            }
        }
    }

    private fun resetAllMenu() {
        // Clears the selected state on every row of the date menu.
        val childCount = layout_menu!!.childCount
        for (i in 0 until childCount) {
            val child = layout_menu!!.getChildAt(i)
            child.setSelected(false)
        }
    }

    /**
     * 请求数据
     */
    private fun queryCurrMatch(date: String?) {
        request(object : UnifyResponse(context) {
            override fun onRequestError(e: Throwable) {
                super.onRequestError(e)
                // Both the error and completion callbacks end the header and footer animations.
                refresh!!.finishRefresh()
                load.finishLoading()
                // Example: load-more from page 2 raises pageIndex to 3; a failure brings it back
                // to 2. A failure on page 1 shows the empty state instead.
                if (pageIndex > 1) pageIndex-- else setFailData()
            }

            override fun onRequestCompleted() {
                super.onRequestCompleted()
                refresh!!.finishRefresh()
                load.finishLoading()
            }

            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    filterData(response.model)
                } else {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                    // An unsuccessful response is handled like an error: page rollback or empty
                    // state.
                    if (pageIndex > 1) pageIndex-- else setFailData()
                }
            }
        }, requestApi.QueryMatchFinishData(date, pageIndex - 1).setFlag(4))
    }

    /**
     * 解析数据
     */
    private fun filterData(data: String?) {
        try {
            // Malformed JSON throws JSONException and ends in setFailData.
            val jsonObject = JSONObject(MyTextUtil.handleNull(data))
            var list: MutableList<MatchBean>? = null
            // Without an EndMatchList key, list stays null and null is handed to the adapter.
            if (jsonObject.has("EndMatchList")) {
                val gson = Gson()
                val type = object : TypeToken<ArrayList<MatchBean>>() {

                }.type
                val json = jsonObject.getString("EndMatchList")
                list = gson.fromJson<MutableList<MatchBean>>(json, type)
            }
            filterMatchs(list, adapter3)
            // Runs after the league filter, and both mutate the same list in place. ifRollFilter
            // follows the kept roll selection, read again on each roll or full submit.
            if (ifRollFilter) removeNoRoll(list, adapter3)
            // Page 1 goes to setData, later pages to updateData.
            if (pageIndex == 1) adapter3.setData(list) else adapter3.updateData(list)
            // Overwritten only when the key is present, so an answer without it keeps the previous
            // league list.
            if (jsonObject.has("DataLeagueList"))
                dataLeagueList = jsonObject.optString("DataLeagueList")// 往期数据的全部赛事
        } catch (e: JSONException) {
            setFailData()
            e.printStackTrace()
        }
    }

    /** 过滤：保存的赛事筛选
     * @param lists
     */
    private fun filterMatchs(lists: MutableList<MatchBean>?, adapter: MatchAdapter3?) {
        // Union of both stored selections, with duplicates dropped by string value.
        val ids = ArrayList<String>() // 体育----足球
        val leagueIds = DataCacheUtil.getInstace(context).getSPF()
                .getString("MatchFinishLeagueIdIsChecks", "")// 体育----足球 赛事
        val rollLeagueIds = DataCacheUtil.getInstace(context).getSPF()
                .getString("MatchFinishRollLeagueIdIsChecks", "")// 滚球盈亏 赛事的(包括滚球)
        // An empty string is skipped because JSONArray("") throws; a malformed non-empty value
        // throws too, caught in filterData.
        if (leagueIds.isNotEmpty()) // 处理数组为""的异常解析
            JSONArray(leagueIds).run {
                (0 until length())
                        .map { get(it) }
                        .filter { !ids.contains(it.toString()) }
                        .forEach { ids.add(it.toString()) }
            }
        if (rollLeagueIds.isNotEmpty())
            JSONArray(rollLeagueIds).run {
                (0 until length())
                        .map { get(it) }
                        .filter { !ids.contains(it.toString()) }
                        .forEach { ids.add(it.toString()) }
            }

        // With no stored selection every match is kept. Otherwise only matches whose LeagueName_CN
        // is in ids survive: with ids [A, B], a match of league C is removed.
        if (ids.size > 0) { // 有筛选条件才过滤
            // filter builds a separate list first, so removing from lists while iterating it is
            // avoided.
            lists
                    ?.filter { !ids.contains(it.LeagueName_CN) }
                    ?.forEach { lists!!.remove(it) }
        }
        // 得到数据后， 刷新
        adapter?.notifyDataSetChanged()
    }

    /** 移除没有走地（滚球）的赛事
     */
    private fun removeNoRoll(lists: MutableList<MatchBean>?, adapter: MatchAdapter3?) {
        // Drops every match whose HasZouDi is false, modifying the list in place.
        lists?.filter { !it.HasZouDi }?.forEach { lists!!.remove(it) }
        // 得到数据后， 刷新
        adapter?.notifyDataSetChanged()
    }

    /**
     * 数据解析失败、无数据：显示无数据提示
     */
    private fun setFailData() {
        // Called on parse failure and on a failed first page, never on a failed later page.
        adapter3.setData(null)
    }


    companion object {

        /**
         * Takes no arguments; the fragment reads its settings from shared preferences instead.
         */
        fun newInstance(): FinishFragment_v2 {
            val fragment = FinishFragment_v2()
            return fragment
        }

    }
}
