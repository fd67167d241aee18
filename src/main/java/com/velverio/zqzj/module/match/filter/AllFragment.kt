/*
 * Lets the user pick which leagues to show in a match filter grid, then saves that choice to
 * SharedPreferences. The league list comes as JSON in the "data" argument. It is decoded into
 * DataLeagueList items that MatchFilterAdapter holds by reference, so the isSelect flags the
 * adapter flips are the same ones read on submit. The adapter reports the hidden-league count back
 * as an ALLACTION broadcast. The receiver is therefore registered before initData runs and removed
 * in onDestroy.
 */
package com.velverio.zqzj.module.match.filter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrinex.library.util.DataCacheUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.home.match.DataLeagueList
import com.velverio.zqzj.module.match.FilterMatchActivity

class AllFragment : BaseFragment() {
    private var dataList: List<DataLeagueList> = ArrayList()
    private var adapter: MatchFilterAdapter? = null
    private val spf: SharedPreferences = DataCacheUtil.getInstace(context).spf
    /**
     * Read once when the fragment is created; it chooses both the saved key restored in initData
     * and the keys written on submit.
     */
    private var type: Int = spf.getInt("match_filter_type", 1)//筛选类型：1--所有，2---完场
    private var checkedLeagueIds: MutableList<String>? = null

    /**
     * Shows the "count" extra in the label; the adapter built with type 1 sends this after each
     * selection change.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (FilterMatchActivity.ALLACTION == intent.action) {
                val count = intent.getIntExtra("count", 0)
                val tv_hide_count = requireView().findViewById<TextView>(R.id.tv_hide_count)
                tv_hide_count.text = "共隐藏：$count"
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_filter_all_and_roll, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intentFilter = IntentFilter(FilterMatchActivity.ALLACTION)
        // Registered before initData, so the broadcast sent by setJXSelect during the first load
        // is already received.
        context!!.registerReceiver(receiver, intentFilter)
        //初始化宫格
        adapter = MatchFilterAdapter(context!!, 1)
        requireView().findViewById<RecyclerView>(R.id.league_data_list).adapter = adapter
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.isAutoMeasureEnabled = true
        requireView().findViewById<RecyclerView>(R.id.league_data_list).layoutManager = gridLayoutManager

        initData()
        initView()
    }

    private fun initView() {
        // Each button applies a bulk selection in the adapter, which then broadcasts the new
        // hidden count; tv_no_choose clears every selection.
        requireView().findViewById<RadioGroup>(R.id.rg_chooses).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.tv_important_choose//重点
                -> adapter?.setJXSelect()
                R.id.tv_all_choose//全选
                -> adapter?.selectAll()
                R.id.tv_no_choose//取消
                -> adapter?.reverseSelect()
            }
        }
        // Saves the selected league names, not ids, under the key for the current filter type,
        // then closes the activity.
        requireView().findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            checkedLeagueIds = ArrayList()
            //保存赛事选择
            //过滤出选择的项目
            for (bean in dataList.filter { it.isSelect && !checkedLeagueIds!!.contains(it.LeagueName_CN) }) {
                checkedLeagueIds!!.add(bean.LeagueName_CN)
            }
            val currentKey:String
            val rollKey:String
            when (type) {
                2//完场
                -> {
                    currentKey = "MatchFinishLeagueIdIsChecks"
                    rollKey = "MatchFinishRollLeagueIdIsChecks"
                }
                else ->//其他情况-都当 1 处理
                {
                    currentKey = "MatchCurrentLeagueIdIsChecks"
                    rollKey = "MatchCurrentRollLeagueIdIsChecks"
                }
            }
            val editor = spf.edit()
            // The list is stored in its toString form, e.g. [A, B], which
            // MatchFilterAdapter.setSaveState later parses as a JSON array.
            editor.putString(currentKey, checkedLeagueIds.toString()).apply()
            // A new full selection clears the saved roll selection for the same filter type, and
            // the page is told so, as after a roll submit.
            spf.edit().putString(rollKey, "").apply()//全部变了，滚球也要重置为空
            context!!.sendBroadcast(Intent(if (type == 2) "result_Match_Roll_Finish" else "result_Match_Roll_Current"))
            Log.i("xq", "提交的所有的联赛ids==>" + checkedLeagueIds.toString())
            activity!!.finish()
        }
    }

    private fun initData() {
        // Missing or empty data leaves the grid empty and the hidden-count label unset.
        val data = arguments!!.getString("data", "")
        if (TextUtils.isEmpty(data)) {
            return
        }
        val gson = Gson()
        dataList = gson.fromJson(data, object : TypeToken<ArrayList<DataLeagueList>>() {}.type)
        Log.i("xq", "所有赛事==>" + dataList.size)

        adapter?.setList(dataList)
        // Type 1 restores the current-match choice and type 2 the finished-match choice; any other
        // type leaves saveState empty, so the top-class default below applies.
        var saveState = ""
        when (type) {
            1 -> saveState = spf.getString("MatchCurrentLeagueIdIsChecks", "")
            2 -> saveState = spf.getString("MatchFinishLeagueIdIsChecks", "")
            else -> {
            }
        }
        if (!TextUtils.isEmpty(saveState)) {
            adapter?.setSaveState(dataList, saveState)
        } else {
            adapter?.setJXSelect()
        }
        // Set directly because setSaveState sends no broadcast; e.g. 10 leagues with 7 restored as
        // selected shows 3.
        val hideCount = adapter?.hideCount
        requireView().findViewById<TextView>(R.id.tv_hide_count).text = "共隐藏：$hideCount"
    }

    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(receiver)
    }

    companion object {
        fun newInstance(data: String): AllFragment {
            val fragment = AllFragment()
            val bundle = Bundle()
            bundle.putString("data", data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
