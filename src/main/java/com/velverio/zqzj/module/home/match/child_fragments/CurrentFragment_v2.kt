/*
 * Shows the current football matches in six stacked lists: running, waiting, delayed, cancelled,
 * finished and unsure. Each time the fragment resumes or its pager tab changes, initData starts
 * the pull-down header, and the header's onRefresh calls queryCurrMatch. A successful response
 * goes to filterData, which parses each status list and narrows it to the leagues saved in the
 * cache under the MatchCurrent keys. When ifRollFilter is set, filterData also drops matches
 * without HasZouDi, then hands each list to its adapter along with the followed match IDs from the
 * local database. A broadcast receiver, registered in onCreateView and unregistered in onDestroy,
 * opens the league filter screen or updates ifRollFilter, and any failure empties all six lists
 * through setFailData.
 */
package com.velverio.zqzj.module.home.match.child_fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lfp.widget.springview.SpringView
import com.calrinex.library.recyclerview.FullRecyclerView
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.ViewPagerFragment
import com.velverio.zqzj.module.home.match.MatchBean
import com.velverio.zqzj.module.home.match_v2.MatchAdapter2
import com.velverio.zqzj.module.match.FilterMatchActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.view.MyRecyclerView.MyUnifyDivider
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.litepal.crud.DataSupport

/**
 * @explain 足球 当前赛事
 */
class CurrentFragment_v2 : ViewPagerFragment() {
    /**
     * One list view per match status; each is paired with the adapter of the same suffix below and
     * is only usable after initView has run.
     */
    private var list_running: FullRecyclerView? = null
    private var list_wait: FullRecyclerView? = null
    private var list_delay: FullRecyclerView? = null
    private var list_cancel: FullRecyclerView? = null
    private var list_finish: FullRecyclerView? = null
    private var list_unsure: FullRecyclerView? = null
    /**
     * Raw DataLeagueList value from the last response that carried that key; it stays null until
     * then, so the filter broadcast only shows a "no leagues" toast before the first successful
     * load.
     */
    private var leagueLists: String? = null

    private var adapter_running: MatchAdapter2? = null
    private var adapter_wait: MatchAdapter2? = null
    private var adapter_delay: MatchAdapter2? = null
    private var adapter_cancel: MatchAdapter2? = null
    private var adapter_finish: MatchAdapter2? = null
    private var adapter_unsure: MatchAdapter2? = null

    /**
     * Set only by the receiver, from whether the cached roll league selection is non-empty; it
     * changes nothing on screen until filterData next runs.
     */
    private var ifRollFilter = false

    /**
     * Handles two actions: "filterMatchCurrent" opens the filter screen with the current league
     * list, and "result_Match_Roll_Current" re-reads the roll selection into ifRollFilter.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "filterMatchCurrent") {//打开筛选赛事页面
                // While the header is still refreshing, only a please-wait toast is shown and the
                // filter screen is not opened.
                if (refresh.isRefeshing) {
                    ToastUtil.getInstace(this@CurrentFragment_v2.context).show("正在加载中,请稍候")
                } else {
                    if (!TextUtils.isEmpty(leagueLists)) {
                        FilterMatchActivity.start(this@CurrentFragment_v2.context!!, leagueLists!!, 1)
                    } else {
                        ToastUtil.getInstace(this@CurrentFragment_v2.context).show("暂无筛选赛事")
                    }
                }
            } else if (intent.action == "result_Match_Roll_Current") {
                val util =
                    DataCacheUtil.getInstace(context)
                val filterLeagueName = util!!.spf.getString("MatchCurrentRollLeagueIdIsChecks", "")
                Log.i("xq", "进行即时的滚球筛选==>$filterLeagueName")
                // For example, a stored value of ["X"] sets the flag to true, and an empty string
                // sets it to false.
                ifRollFilter = !TextUtils.isEmpty(filterLeagueName)
            }
        }
    }

    /**
     * Re-queried from the LitePal table on every read, and read once per setData call in
     * filterData, so one refresh runs six queries. The result is an empty list, never null, when
     * nothing is stored.
     */
    private val focusMatch: List<String>?
        get() {
            val mach_fcous =
                DataSupport.findAll(MatchBean::class.java)
            val focusMatchID = ArrayList<String>()
            if (mach_fcous != null) {
                for (i in mach_fcous.indices)
                    focusMatchID.add(mach_fcous[i].MatchId)
            }
            return focusMatchID
        }

    private var view_SpringView: SpringView? = null
    //刷新
    internal var refresh: SimpleHeader = object : SimpleHeader() {
        override fun onRefresh() {
            queryCurrMatch()
        }
    }

    /**
     * The receiver is registered here, before the view is built, and unregistered in onDestroy.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val intentFilter = IntentFilter()
        intentFilter.addAction("filterMatchCurrent")
        intentFilter.addAction("result_Match_Roll_Current")
        context!!.registerReceiver(receiver, intentFilter)

        val view = inflater.inflate(R.layout.fragment_match, container, false)
        initView(view)
        return view
    }


    /**
     * Every resume reloads the data, so coming back to this screen always re-queries the server.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initView(view: View) {
        view_SpringView = view.findViewById<View>(R.id.ms_springView) as SpringView
        //下拉刷新
        view_SpringView!!.setSpringChild(refresh)

        list_running = view.findViewById<View>(R.id.list_running) as FullRecyclerView
        list_wait = view.findViewById<View>(R.id.list_wait) as FullRecyclerView
        list_delay = view.findViewById<View>(R.id.list_delay) as FullRecyclerView
        list_cancel = view.findViewById<View>(R.id.list_cancel) as FullRecyclerView
        list_finish = view.findViewById<View>(R.id.list_finish) as FullRecyclerView
        list_unsure = view.findViewById<View>(R.id.list_unsure) as FullRecyclerView

        list_running!!.addItemDecoration(MyUnifyDivider(context, LinearLayout.VERTICAL))
        list_wait!!.addItemDecoration(MyUnifyDivider(context, LinearLayout.VERTICAL))
        list_delay!!.addItemDecoration(MyUnifyDivider(context, LinearLayout.VERTICAL))
        list_cancel!!.addItemDecoration(MyUnifyDivider(context, LinearLayout.VERTICAL))
        list_finish!!.addItemDecoration(MyUnifyDivider(context, LinearLayout.VERTICAL))
        list_unsure!!.addItemDecoration(MyUnifyDivider(context, LinearLayout.VERTICAL))
        // Each list gets its own manager instance because a RecyclerView LayoutManager can be
        // attached to only one RecyclerView. Vertical scrolling is turned off in every list so the
        // stacked lists scroll together inside the SpringView.
        val runningLayoutManager = object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        val waitLayoutManager = object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val delayLayoutManager = object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val cancelLayoutManager = object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val finishLayoutManager = object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val unsureLayoutManager = object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        list_running!!.layoutManager = runningLayoutManager
        list_wait!!.layoutManager = waitLayoutManager
        list_delay!!.layoutManager = delayLayoutManager
        list_cancel!!.layoutManager = cancelLayoutManager
        list_finish!!.layoutManager = finishLayoutManager
        list_unsure!!.layoutManager = unsureLayoutManager

        // The running adapter gets no title view; each of the other five gets its section's title
        // view from the layout as the second argument.
        adapter_running = MatchAdapter2(context, null, null)
        adapter_wait = MatchAdapter2(
            context,
            view.findViewById(R.id.tv_wait),
            null
        )
        adapter_delay = MatchAdapter2(
            context,
            view.findViewById(R.id.tv_delay),
            null
        )
        adapter_cancel = MatchAdapter2(
            context,
            view.findViewById(R.id.cancel),
            null
        )
        adapter_finish = MatchAdapter2(
            context,
            view.findViewById(R.id.tv_finish),
            null
        )
        adapter_unsure = MatchAdapter2(
            context,
            view.findViewById(R.id.tv_unsure),
            null
        )
        list_running!!.adapter = adapter_running
        list_wait!!.adapter = adapter_wait
        list_delay!!.adapter = adapter_delay
        list_cancel!!.adapter = adapter_cancel
        list_finish!!.adapter = adapter_finish
        list_unsure!!.adapter = adapter_unsure

    }

    /**
     * Called by ViewPagerFragment on a tab change and reloads the same way as onResume.
     */
    override fun onChange(tag: String) {
        super.onChange(tag)
        initData()
    }

    private fun initData() {
        refresh.start()
    }

    /**
     * 查询当前赛事数据
     */
    private fun queryCurrMatch() {
        // The flag value 4 is passed through unchanged to the request.
        val observable = requestApi.QueryMatchCurrentData().setFlag(4)
        request(object : UnifyResponse(context) {

            override fun onRequestError(e: Throwable) {
                super.onRequestError(e)
                // The header is finished on both error and completion, so the refresh indicator
                // ends whichever way the request ends.
                refresh.finishRefresh()
                setFailData()
            }

            override fun onRequestCompleted() {
                super.onRequestCompleted()
                refresh.finishRefresh()
            }

            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    val model = response.model
                    // filterData runs before the league list is read, so the six lists are set
                    // even if the DataLeagueList parse below fails.
                    filterData(model)
                    try {
                        val jsonObject = JSONObject(response.model)
                        if (jsonObject.has("DataLeagueList")) {
                            leagueLists = jsonObject.optString("DataLeagueList", "")
                        }
                    } catch (e: JSONException) {
                        // This is reached only if the model is not a JSON object; it then clears
                        // all six lists, including any that filterData has just filled.
                        setFailData()
                        e.printStackTrace()
                    }

                } else {
                    setFailData()
                    // A server-side failure clears the lists and shows the server's message after
                    // it passes through MyTextUtil.handleNull.
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                }
            }
        }, observable)
    }

    /**
     * Sections are handled in a fixed order: cancel, delay, finish, running, wait, unsure. A
     * missing key leaves that list null, so both filters skip it and the adapter receives null. A
     * JSONException in any section stops the remaining sections, and setFailData then clears every
     * list, including those already set.
     */
    private fun filterData(model: String) {
        try {
            val jsonObject = JSONObject(MyTextUtil.handleNull(model))
            var cancelList: MutableList<MatchBean>? = null
            if (jsonObject.has("MatchCancelList")) {
                val gson = Gson()
                val type = object : TypeToken<ArrayList<MatchBean>>() {

                }.type
                cancelList = gson.fromJson<MutableList<MatchBean>>(jsonObject.getString("MatchCancelList"), type)
            }
            //过滤数据
            filterMatchs(cancelList, adapter_cancel)
            if (ifRollFilter) {
                //移除不支持走地的赛事
                removeNoRoll(cancelList, adapter_cancel)
            }
            // The adapter is given the filtered list together with a fresh read of the followed
            // match IDs.
            adapter_cancel!!.setData(cancelList, focusMatch)

            var delayList: MutableList<MatchBean>? = null
            if (jsonObject.has("MatchDelayList")) {
                val gson = Gson()
                val type = object : TypeToken<ArrayList<MatchBean>>() {

                }.type
                delayList = gson.fromJson<MutableList<MatchBean>>(jsonObject.getString("MatchDelayList"), type)
            }
            //过滤数据
            filterMatchs(delayList, adapter_delay)
            if (ifRollFilter) {
                removeNoRoll(delayList, adapter_delay)
            }
            adapter_delay!!.setData(delayList, focusMatch)

            var finishList: MutableList<MatchBean>? = null
            if (jsonObject.has("MatchEndList")) {
                val gson = Gson()
                val type = object : TypeToken<ArrayList<MatchBean>>() {

                }.type
                finishList = gson.fromJson<MutableList<MatchBean>>(jsonObject.getString("MatchEndList"), type)
            }
            //过滤数据
            filterMatchs(finishList, adapter_finish)
            if (ifRollFilter) {
                removeNoRoll(finishList, adapter_finish)
            }
            adapter_finish!!.setData(finishList, focusMatch)

            var runningList: MutableList<MatchBean>? = null
            if (jsonObject.has("MatchRunningList")) {
                val gson = Gson()
                val type = object : TypeToken<ArrayList<MatchBean>>() {

                }.type
                runningList = gson.fromJson<MutableList<MatchBean>>(jsonObject.getString("MatchRunningList"), type)
            }
            //过滤数据
            filterMatchs(runningList, adapter_running)
            if (ifRollFilter) {
                //移除不支持走地的赛事
                removeNoRoll(runningList, adapter_running)
            }
            adapter_running!!.setData(runningList, focusMatch)


            var waitList: MutableList<MatchBean>? = null
            if (jsonObject.has("MatchWaitList")) {
                val gson = Gson()
                val type = object : TypeToken<ArrayList<MatchBean>>() {

                }.type
                waitList = gson.fromJson<MutableList<MatchBean>>(jsonObject.getString("MatchWaitList"), type)
            }
            //过滤数据
            filterMatchs(waitList, adapter_wait)
            if (ifRollFilter) {
                //移除不支持走地的赛事
                removeNoRoll(waitList, adapter_wait)
            }
            adapter_wait!!.setData(waitList, focusMatch)


            var unsureList: MutableList<MatchBean>? = null
            if (jsonObject.has("MatchUnsureList")) {
                val gson = Gson()
                val type = object : TypeToken<ArrayList<MatchBean>>() {

                }.type
                unsureList = gson.fromJson<MutableList<MatchBean>>(jsonObject.getString("MatchUnsureList"), type)
            }
            //过滤数据
            filterMatchs(unsureList, adapter_unsure)
            if (ifRollFilter) {
                //移除不支持走地的赛事
                removeNoRoll(unsureList, adapter_unsure)
            }
            adapter_unsure!!.setData(unsureList, focusMatch)

        } catch (e: JSONException) {
            setFailData()
            e.printStackTrace()
        }

    }

    /**
     * Passing null for both data and followed IDs empties every section in one step.
     */
    private fun setFailData() {
        adapter_running!!.setData(null, null)
        adapter_wait!!.setData(null, null)
        adapter_delay!!.setData(null, null)
        adapter_cancel!!.setData(null, null)
        adapter_finish!!.setData(null, null)
        adapter_unsure!!.setData(null, null)
    }

    /**
     * 根据筛选的联赛过滤数据
     */
    @Throws(JSONException::class)
    private fun filterMatchs(
        lists: MutableList<MatchBean>?,
        adapter: MatchAdapter2?
    ) {
        // Builds the union of two cached JSON arrays with no duplicates, comparing items by their
        // toString value. For example, ["A","B"] and ["B","C"] give [A, B, C].
        val leagueId = ArrayList<String>()
        //筛选传入的联赛id
        val util =
            DataCacheUtil.getInstace(context)
        val filterLeagueName = util!!.spf.getString("MatchCurrentLeagueIdIsChecks", "")
        val rollUtil =
            DataCacheUtil.getInstace(context)
        val rollLeagueName = rollUtil!!.spf.getString("MatchCurrentRollLeagueIdIsChecks", "")
        // An empty string means no selection. A non-empty value that is not a JSON array throws a
        // JSONException, which ends up in filterData's catch and clears all lists.
        if (filterLeagueName.isNotEmpty()) {
            //获取这些id中所有的联赛id
            val new = JSONArray(filterLeagueName)
            list@for (i in 0 until (new.length())) {
                val jo = new[i]
                for (j in leagueId) {
                    if (j == jo.toString()) {
                        continue@list
                    }
                }
                leagueId.add(jo.toString())
            }
        }

        if (rollLeagueName.isNotEmpty()) {
            val new = JSONArray(rollLeagueName)
            list@for (i in 0 until (new.length())) {
                val jo = new[i]
                for (j in leagueId) {
                    if (j == jo.toString()) {
                        continue@list
                    }
                }
                leagueId.add(jo.toString())
            }
        }

        // If neither selection holds anything, no match is removed. Otherwise a match stays only
        // if its LeagueName_CN equals one of the stored values.
        if (leagueId.size > 0) {
            //筛选赛事
            if (lists != null && lists.isNotEmpty()) {
                // The indices map builds a separate list of the items first, so removing from
                // lists inside forEach does not disturb the loop. Each remove deletes the first
                // element equal to the item.
                lists.indices.map { lists[it] }
                    .filter { !leagueId.contains(it.LeagueName_CN) }
                    .forEach { lists.remove(it) }
            }
        }
        // This runs before the filtered list reaches the adapter; the adapter's own setData call
        // comes afterwards in filterData.
        adapter?.notifyDataSetChanged()
    }


    /**
     * 移除不支持走地的赛事
     */
    private fun removeNoRoll(
        lists: MutableList<MatchBean>?,
        adapter: MatchAdapter2?
    ) {
        // A null list is left alone. Otherwise every match whose HasZouDi is false is removed,
        // using the same copy-then-remove pattern as filterMatchs.
        if (lists != null) lists.indices.map { lists[it] }
            .filter { !it.HasZouDi }
            .forEach { lists.remove(it) }
        adapter?.notifyDataSetChanged()
    }

    /*
     释放资源
     */
    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreateView, so the receiver stays active from view
        // creation until the fragment is destroyed.
        context!!.unregisterReceiver(receiver)
    }


    companion object {
        /**
         * Creates the fragment with no arguments; it loads all of its data itself on resume.
         */
        fun newInstance(): CurrentFragment_v2 {
            return CurrentFragment_v2()
        }
    }
}
