/*
 * Shows the leagues whose IsZouLeague is "1" from a JSON league list passed in the arguments, and
 * lets the user choose which of them to keep. onViewCreated registers the receiver, builds the
 * adapter and grid, then calls initData and initView in that order. initData restores the saved
 * choice into the adapter. The submit button writes the result to SharedPreferences, sends a
 * broadcast and finishes the activity. The receiver updates the hidden-count label until onDestroy
 * unregisters it.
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.home.match.DataLeagueList
import com.velverio.zqzj.module.match.FilterMatchActivity

@NBSInstrumented
class RollBallFragment : BaseFragment() {

    /**
     * Read from "match_filter_type" with a default of 1. On submit, 2 picks the Finish keys and
     * any other value picks the Current keys. When restoring, only 1 and 2 read a saved string.
     */
    private var type = 0
    private lateinit var spf: SharedPreferences

    init {
        spf = DataCacheUtil.getInstace(context).getSPF()
        type = spf.getInt("match_filter_type", 1)
    }
    /**
     * Holds only the allList entries whose IsZouLeague is "1"; this list is what the adapter
     * shows.
     */
    private var dataList: MutableList<DataLeagueList>? = null
    private var checkedLeagueIds: MutableList<String>? = null
    /**
     * The full parsed list, used on submit when no roll league is selected.
     */
    private var allList: MutableList<DataLeagueList>? = null
    private var adapter: MatchFilterAdapter? = null

    companion object {
        /**
         * data must be a JSON array of DataLeagueList; initData parses it.
         */
        fun newInstance(data: String): RollBallFragment {
            val fragment = RollBallFragment()

            val bundle = Bundle()
            bundle.putString("data", data)
            fragment.arguments = bundle

            return fragment
        }
    }

    private val receiver = object : BroadcastReceiver() {
        // Takes the "count" extra, or 0 when it is absent, and writes it into the hidden-count
        // label.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == FilterMatchActivity.ROLLACTION) {
                val count = intent.getIntExtra("count", 0)
                view!!.findViewById<TextView>(R.id.tv_hide_count).text = "共隐藏：$count"
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filter_all_and_roll, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intentFilter = IntentFilter(FilterMatchActivity.ROLLACTION)
        context!!.registerReceiver(receiver, intentFilter)

        // The adapter must exist before initData, because initData's adapter?. calls are skipped
        // while adapter is null.
        adapter = MatchFilterAdapter(context!!, 2)
        val recycleView = this.view!!.findViewById<RecyclerView>(R.id.league_data_list)
        recycleView.adapter = adapter
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.isAutoMeasureEnabled = true
        this.view!!.findViewById<RecyclerView>(R.id.league_data_list).layoutManager = layoutManager

        // initData fills and restores the adapter before initView attaches the listeners that
        // change it.
        initData()
        initView()
    }

    private fun initView() {
        //单选切换
        view!!.findViewById<RadioGroup>(R.id.rg_chooses).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.tv_all_choose -> adapter?.selectAll()
                R.id.tv_important_choose -> adapter?.setJXSelect()
                R.id.tv_no_choose -> adapter?.reverseSelect()

            }
        }
        view!!.findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            checkedLeagueIds = ArrayList()
            // Keeps selected entries, skipping repeats of a LeagueName_CN, so two selected entries
            // with the same name add one name.
            val collect = dataList!!.indices.asSequence().map { dataList!![it] }.filter { it.isSelect }.filter { !checkedLeagueIds!!.contains(it.LeagueName_CN) }.toMutableList()
            collect.forEach{ checkedLeagueIds!!.add(it.LeagueName_CN) }
            // key holds roll league names and key_ holds all other league names. Only one of the
            // pair is filled on each submit, and the other is set to "".
            val key = if (type == 2){
                "MatchFinishRollLeagueIdIsChecks"
            }else{
                "MatchCurrentRollLeagueIdIsChecks"
            }
            val key_ = if (type == 2){
                "MatchFinishLeagueIdIsChecks"
            }else{
                "MatchCurrentLeagueIdIsChecks"
            }
            val list = ArrayList<String>()
            // With nothing selected, every league whose IsZouLeague is not "1" is saved under
            // key_. For example, allList A("1"), B("0"), C("0") stores "[B, C]" under key_ and ""
            // under key.
            if (checkedLeagueIds!!.size == 0) {
                val filter4 = allList!!.indices.asSequence().map { allList!![it] }.filter { it.IsZouLeague != "1" }.filter { !list.contains(it.LeagueName_CN) }.toMutableList()
                filter4.forEach{list.add(it.LeagueName_CN)}
                spf.edit().putString(key_, list.toString()).apply()
                spf.edit().putString(key, "").apply()
            } else {
                // The saved string is List.toString output, such as "[A, B]". setSaveState later
                // reads it back in that form.
                spf.edit().putString(key, checkedLeagueIds!!.toString()).apply()
                spf.edit().putString(key_, "").apply()
            }
            Log.i("xq", "提交的所有的联赛ids==>$list")
            Log.i("xq", "提交的滚球的联赛ids==>" + checkedLeagueIds!!.toString())
            val intent = Intent()
            // The action matches type, so the listener for the Finish or the Current list is told
            // to reload before the activity closes.
            intent.action = if (type == 2){
                "result_Match_Roll_Finish"
            }else{
                "result_Match_Roll_Current"
            }
            context!!.sendBroadcast(intent)
            activity!!.finish()
        }
    }

    private fun initData() {
        val data = arguments!!.getString("data", "")
        dataList = ArrayList()
        val gson = Gson()
        val listType = object : TypeToken<ArrayList<DataLeagueList>>() {}.type
        allList = gson.fromJson(data, listType)
        // The contains check relies on DataLeagueList equality to drop repeated entries.
        allList!!.indices.asSequence().map { allList!![it] }.filter { it.IsZouLeague == "1" }.filter { !dataList!!.contains(it) }.toMutableList().forEach { dataList!!.add(it) }

        adapter?.setList(dataList)

        Log.i("xq", "滚球联赛列表==>" + dataList!!.size)

        var str = ""
        when (type) {
            1 -> str = spf.getString("MatchCurrentRollLeagueIdIsChecks", "")
            2 -> str = spf.getString("MatchFinishRollLeagueIdIsChecks", "")
        }
        // With no saved roll choice, the important-league selection is applied, the same as
        // tapping tv_important_choose.
        if (!TextUtils.isEmpty(str)) {
            adapter?.setSaveState(dataList!!, str)
        } else {
            adapter?.setJXSelect()
        }
        // Uses the adapter's hideCount after the restore, so the label reflects the applied
        // selection.
        view!!.findViewById<TextView>(R.id.tv_hide_count).text = "共隐藏：" + adapter?.hideCount
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onViewCreated.
        context!!.unregisterReceiver(receiver)
    }
}
