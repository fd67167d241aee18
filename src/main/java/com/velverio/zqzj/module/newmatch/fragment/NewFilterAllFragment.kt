/*
 * Shows a league filter screen: it reads a cached JSON list of leagues, picked by the saved
 * match_filter_type, and lays it out in four 4-column grids. One grid holds all leagues and the
 * other three hold the subsets flagged as rolling, BD and JC. The subset lists hold the same
 * objects as allList, so a league's isTopClassLeague flag, which serves as its chosen state,
 * changes in every grid at once. A RadioGroup picks the visible grid and stores the tab in
 * FILTER_TYPE, the two buttons rewrite flags, and getSelectedCount recomputes the chosen and
 * hidden totals from the visible grid.
 */
package com.velverio.zqzj.module.newmatch.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.newmatch.model.NewMatchBean
import com.velverio.zqzj.util.databean.DatabaseCacheUtil

/**
 * Every handler here goes through requireView(), so the handlers must only run while the
 * fragment's view exists; the views are looked up again on each use rather than kept in fields.
 */
@NBSInstrumented
class NewFilterAllFragment : BaseFragment() {
    /**
     * One adapter per grid, each wrapping one of the companion lists; the cell click handler calls
     * refresh on all four through safe calls, so a null adapter is skipped.
     */
    private var allAdapter: FilterAdapter? = null
    private var rollAdapter: FilterAdapter? = null
    private var bdAdapter: FilterAdapter? = null
    private var jcAdapter: FilterAdapter? = null
    /**
     * Only used in onViewCreated to read match_filter_type.
     */
    private var spf: SharedPreferences? = null
    /**
     * Read from the match_filter_type preference with default 0; any value but the two listed
     * gives empty JSON, so the grids stay empty.
     */
    private var filterType = 0//111滚球  222完场
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_all_match_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spf = DataCacheUtil.getInstace(context).spf
        filterType = spf!!.getInt("match_filter_type", 0)
        // Fresh lists replace whatever the companion held from an earlier view, so nothing from a
        // previous visit carries over; the adapters are built after this so they wrap these exact
        // instances.
        allList = mutableListOf()
        rollList = mutableListOf()
        bdList = mutableListOf()
        jcList = mutableListOf()
        // The adapter keeps this list reference, so the clear and addAll further down reach the
        // grid after notifyDataSetChanged without a new adapter.
        allAdapter = FilterAdapter(allList!!)
        requireView().findViewById<RecyclerView>(R.id.rlv_filter_all).adapter = allAdapter
        requireView().findViewById<RecyclerView>(R.id.rlv_filter_all).layoutManager =
            GridLayoutManager(context, 4)
        rollAdapter = FilterAdapter(rollList!!)
        requireView().findViewById<RecyclerView>(R.id.rlv_filter_roll).adapter = rollAdapter
        requireView().findViewById<RecyclerView>(R.id.rlv_filter_roll).layoutManager =
            GridLayoutManager(context, 4)
        bdAdapter = FilterAdapter(bdList!!)
        requireView().findViewById<RecyclerView>(R.id.rlv_filter_bd).adapter = bdAdapter
        requireView().findViewById<RecyclerView>(R.id.rlv_filter_bd).layoutManager =
            GridLayoutManager(context, 4)
        jcAdapter = FilterAdapter(jcList!!)
        requireView().findViewById<RecyclerView>(R.id.rlv_filter_jc).adapter = jcAdapter
        requireView().findViewById<RecyclerView>(R.id.rlv_filter_jc).layoutManager =
            GridLayoutManager(context, 4)
        //完场比赛筛选或者滚球比赛筛选
        val jsontemp = when (filterType) {
            // 111 reads the cached league list for current matches and 222 the one for finished
            // matches; TextUtils.isEmpty below treats a null value the same as an empty string.
            111 -> {
                DatabaseCacheUtil.find("CurrentFilterLeagueIds").value
            }
            222 -> {
                DatabaseCacheUtil.find("FinishFilterLeagueIds").value
            }
            else -> {
                ""
            }
        }
        if (!TextUtils.isEmpty(jsontemp)) {
            // Gson builds new DataLeague objects here; the subset lists below take references to
            // these same objects, not copies.
            allList!!.clear()
            allList!!.addAll(
                Gson().fromJson(
                    jsontemp,
                    object : TypeToken<ArrayList<NewMatchBean.DataLeague>>() {}.type
                )
            )
            // A league goes into every subset whose flag is "1", so one league can sit in several
            // grids. Example: a league with isZouLeague "1" and isJingCaiLeague "1" lands in
            // rollList and jcList but not bdList.
            for (i in 0 until allList!!.size) {
                // select mirrors isTopClassLeague, and the next two loops write the same value
                // again. The grids and counts in this file read isTopClassLeague, not select.
                allList!![i].select = allList!![i].isTopClassLeague == "1"
                if (allList!![i].isZouLeague == "1") {
                    rollList!!.add(allList!![i])
                }
            }
            for (i in allList!!.indices) {
                allList!![i].select = allList!![i].isTopClassLeague == "1"
                if (allList!![i].isBeiDanLeague == "1") {
                    bdList!!.add(allList!![i])
                }
            }
            for (i in allList!!.indices) {
                allList!![i].select = allList!![i].isTopClassLeague == "1"
                if (allList!![i].isJingCaiLeague == "1") {
                    jcList!!.add(allList!![i])
                }
            }
            // Needed because the lists were filled after the adapters were attached.
            allAdapter?.notifyDataSetChanged()
            rollAdapter?.notifyDataSetChanged()
            bdAdapter?.notifyDataSetChanged()
            jcAdapter?.notifyDataSetChanged()
        } else {
            // Reached when filterType is neither 111 nor 222 or no list is cached; all four grids
            // then stay empty.
            ToastUtil.getInstace(context).show("暂无筛选赛事")
        }

        // Each tab shows only its own grid and stores its index in FILTER_TYPE, which setNochoose
        // and getSelectedCount read. ISROLLLIST is written only by the all and roll tabs, so the
        // BD and JC tabs keep its earlier value.
        requireView().findViewById<RadioGroup>(R.id.rg_all_roll).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_all -> {
                        ISROLLLIST = false
                        FILTER_TYPE = 0
                        // Visibility has to change before getSelectedCount runs, because that
                        // method picks the list to count by testing whether rlv_filter_all is
                        // visible.
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_all).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_roll).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_bd).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_jc).visibility =
                            View.GONE
                        // Example: ten leagues with three flagged "1" give "已隐藏：7场比赛".
                        // getSelectedCount writes the same text itself just before this
                        // assignment.
                        requireView().findViewById<TextView>(R.id.tv_hide_count).text =
                            "已隐藏：${allList!!.size - getSelectedCount()}场比赛"
                    }
                    R.id.rb_roll -> {
                        ISROLLLIST = true
                        FILTER_TYPE = 1
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_all).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_roll).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_bd).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_jc).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_hide_count).text =
                            "已隐藏：${rollList!!.size - getSelectedCount()}场比赛"
                    }
                    R.id.rb_bd -> {
                        FILTER_TYPE = 2
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_all).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_roll).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_bd).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_jc).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_hide_count).text =
                            "已隐藏：${bdList!!.size - getSelectedCount()}场比赛"
                    }
                    R.id.rb_jc -> {
                        FILTER_TYPE = 3
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_all).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_roll).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_bd).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rlv_filter_jc).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_hide_count).text =
                            "已隐藏：${jcList!!.size - getSelectedCount()}场比赛"
                    }
                }
                // Counted again after the tab change, so the chosen total matches the grid now
                // visible.
                requireView().findViewById<TextView>(R.id.tv_choose_count).text =
                    getSelectedCount().toString()
            }

        })
        // Called after the listener is attached. RadioGroup.check only fires the listener when the
        // checked id actually changes.
        requireView().findViewById<RadioGroup>(R.id.rg_all_roll).check(R.id.rb_all)
        requireView().findViewById<RadioButton>(R.id.rb_no_choose)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The tab goes back to all only when rb_no_choose is not checked. After that
                    // switch FILTER_TYPE is 0, so setNochoose works on allList.
                    if (!requireView().findViewById<RadioButton>(R.id.rb_no_choose).isChecked) {
                        //切回全部
                        requireView().findViewById<RadioGroup>(R.id.rg_all_roll).check(R.id.rb_all)
                    }
                    setNochoose()
                    requireView().findViewById<TextView>(R.id.tv_choose_count).text =
                        getSelectedCount().toString()
                }
            })
        requireView().findViewById<RadioButton>(R.id.rb_all_choose)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The same test on rb_no_choose as in the other button. setAllchoose then
                    // flags every list whatever the tab.
                    if (!requireView().findViewById<RadioButton>(R.id.rb_no_choose).isChecked) {
                        requireView().findViewById<RadioGroup>(R.id.rg_all_roll).check(R.id.rb_all)
                    }
                    setAllchoose()
                    requireView().findViewById<TextView>(R.id.tv_choose_count).text =
                        getSelectedCount().toString()
                }
            })
    }

    /**
     * Marks every league in all four lists as chosen and notifies each adapter, so whichever grid
     * is visible redraws. A league that sits in several lists is written once per list.
     */
    private fun setAllchoose() {
        for (str in allList!!) {
            str.isTopClassLeague = "1"
        }
        allAdapter?.notifyDataSetChanged()
        for (str in rollList!!) {
            str.isTopClassLeague = "1"
        }
        rollAdapter?.notifyDataSetChanged()

        for (str in bdList!!) {
            str.isTopClassLeague = "1"
        }
        bdAdapter?.notifyDataSetChanged()

        for (str in jcList!!) {
            str.isTopClassLeague = "1"
        }
        jcAdapter?.notifyDataSetChanged()
    }

    /**
     * Inverts the flag of each league in the list for the current FILTER_TYPE: "1" becomes "0",
     * "0" becomes "1", and other values stay. Example: flags 1,0,1 become 0,1,0 and the chosen
     * count goes from 2 to 1. Because the lists share objects, the same leagues flip in the other
     * lists too.
     */
    private fun setNochoose() {
        // FILTER_TYPE values outside 0 to 3 change nothing.
        when (FILTER_TYPE) {
            0 -> {
                for (i in 0 until allList!!.size) {
                    if (allList!![i].isTopClassLeague == "1") {
                        allList!![i].isTopClassLeague = "0"
                    } else if (allList!![i].isTopClassLeague == "0") {
                        allList!![i].isTopClassLeague = "1"
                    }
                }
                allAdapter?.notifyDataSetChanged()
            }
            1 -> {
                for (i in 0 until rollList!!.size) {
                    if (rollList!![i].isTopClassLeague == "1") {
                        rollList!![i].isTopClassLeague = "0"
                    } else if (rollList!![i].isTopClassLeague == "0") {
                        rollList!![i].isTopClassLeague = "1"
                    }
                }
                rollAdapter?.notifyDataSetChanged()
            }
            2 -> {
                for (i in 0 until bdList!!.size) {
                    if (bdList!![i].isTopClassLeague == "1") {
                        bdList!![i].isTopClassLeague = "0"
                    } else if (bdList!![i].isTopClassLeague == "0") {
                        bdList!![i].isTopClassLeague = "1"
                    }
                }
                bdAdapter?.notifyDataSetChanged()
            }
            3 -> {
                for (i in 0 until jcList!!.size) {
                    if (jcList!![i].isTopClassLeague == "1") {
                        jcList!![i].isTopClassLeague = "0"
                    } else if (jcList!![i].isTopClassLeague == "0") {
                        jcList!![i].isTopClassLeague = "1"
                    }
                }
                jcAdapter?.notifyDataSetChanged()
            }
        }


    }

    /**
     * Also rewrites tv_hide_count as a side effect. It counts allList when the all grid is visible
     * and otherwise the list of the tab chosen by FILTER_TYPE.
     */
    private fun getSelectedCount(): Int {
        // number ends as the count of leagues flagged "1" in the list being shown.
        var number = 0
        if (requireView().findViewById<RecyclerView>(R.id.rlv_filter_all).visibility == View.VISIBLE) {
            number = allList!!.count {
                it.isTopClassLeague == "1"//已选择数量
            }
            requireView().findViewById<TextView>(R.id.tv_hide_count).text =
                "已隐藏：${allList!!.size - number}场比赛"
        } else {
            // FILTER_TYPE 1, and any value other than 2 or 3, falls back to rollList. The !!
            // throws if the chosen companion list is null; onViewCreated creates all four before
            // any listener can run.
            val shown = when (FILTER_TYPE) {
                2 -> bdList
                3 -> jcList
                else -> rollList
            }!!
            number = shown.count {
                it.isTopClassLeague == "1"//已选择数量
            }
            requireView().findViewById<TextView>(R.id.tv_hide_count).text =
                "已隐藏：${shown.size - number}场比赛"
        }
        return number
    }

    /**
     * Binds leagues to single-line text cells. A cell's selected look comes from isTopClassLeague,
     * and tapping the cell toggles that flag.
     */
    inner class FilterAdapter(val list: MutableList<NewMatchBean.DataLeague>) :
        RecyclerView.Adapter<FilterAdapter.FilterHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
            return FilterHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_singleline_text, parent, false)
            )
        }

        override fun onBindViewHolder(holder: FilterHolder, position: Int) {
            // The click listener below captures this dataLeague, so it toggles the league bound at
            // this position; rebinding the holder replaces the listener.
            val dataLeague = list[position]
            holder.tv_text.text = dataLeague.leagueName_CN
            when (dataLeague.isTopClassLeague) {
                "0" -> {
                    holder.tv_text.isSelected = false
                }
                "1" -> {
                    holder.tv_text.isSelected = true
                }
            }
            holder.tv_text.setOnClickListener {
                // Only "0" and "1" toggle; any other value is left unchanged.
                if (dataLeague.isTopClassLeague == "0") {
                    dataLeague.isTopClassLeague = "1"
                } else if (dataLeague.isTopClassLeague == "1") {
                    dataLeague.isTopClassLeague = "0"
                }
                // The league's own row is refreshed in all four adapters because one league can
                // appear in several grids.
                allAdapter?.refresh(dataLeague)
                rollAdapter?.refresh(dataLeague)
                bdAdapter?.refresh(dataLeague)
                jcAdapter?.refresh(dataLeague)
                //对应rg选中时根据不同list长度设置
                requireView().findViewById<TextView>(R.id.tv_hide_count).text =
                    "已隐藏：${list.size - getSelectedCount()}场比赛"
                // getSelectedCount runs twice per tap. Both calls count the same list, because
                // only the visible grid can be tapped.
                requireView().findViewById<TextView>(R.id.tv_choose_count).text =
                    getSelectedCount().toString()
            }
        }

        override fun getItemCount() = list.size

        /**
         * Compares by identity so it finds the exact object tapped, which is the same instance in
         * every list holding it. A list that lacks the league gets no update.
         */
        private fun refresh(league: NewMatchBean.DataLeague) {
            val index = list.indexOfFirst { it === league }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }

        inner class FilterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Looked up once when the holder is created and reused on every bind.
             */
            var tv_text: TextView = itemView.findViewById(R.id.item_text)
        }

    }

    /**
     * These lists and flags belong to the class, not to one instance, so they remain after the
     * view is gone. onViewCreated replaces the lists, so they hold whatever the last created view
     * loaded.
     */
    companion object {
        fun newInstance() = NewFilterAllFragment()
        var allList: MutableList<NewMatchBean.DataLeague>? = null
        var rollList: MutableList<NewMatchBean.DataLeague>? = null
        var bdList: MutableList<NewMatchBean.DataLeague>? = null
        var jcList: MutableList<NewMatchBean.DataLeague>? = null
        var ISROLLLIST = false
        /**
         * Written by the tab listener; setNochoose and getSelectedCount branch on it.
         */
        var FILTER_TYPE = 0//0：全部 1：滚球 2：北单 3：竞彩
    }
}
