/*
 * Shows two grids of filter items, read from a cached JSON record, and lets the user pick items in
 * each; the selections live in the companion lists so that state outlives this fragment.
 * onViewCreated creates the lists, hands them to two HandicapAdapter instances, fills them from
 * the cache and then wires a tab group and two bulk-selection buttons. Every click writes `select`
 * directly on the shared beans, refreshes the adapters and recomputes the count shown in
 * tv_choose_count.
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
import kotlinx.android.synthetic.main.fragment_new_filter_handicap.*
import org.json.JSONObject

@NBSInstrumented
class NewFilterHandicapFragment : BaseFragment() {
    private var yapanAdapter: HandicapAdapter? = null
    private var daxiaoAdapter: HandicapAdapter? = null
    private var spf: SharedPreferences? = null
    /**
     * Read from the "match_filter_type" preference; it decides which cache key onViewCreated
     * loads.
     */
    private var filterType: Int = 0

    companion object {
        /**
         * Companion-level, so every instance and any outside reader share these lists; each
         * onViewCreated replaces them with fresh ones.
         */
        var yapanList: MutableList<NewMatchBean.FilterHandicap>? = null
        var daxiaoList: MutableList<NewMatchBean.FilterHandicap>? = null
        /**
         * Set only by the tab listener below, so it follows whichever grid is shown.
         */
        var ifYapan: Boolean = true // 当前选项（亚盘或大小）
        fun newInstance() = NewFilterHandicapFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_filter_handicap, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spf = DataCacheUtil.getInstace(context).spf
        filterType = spf!!.getInt("match_filter_type", 0)
        yapanList = ArrayList()
        daxiaoList = ArrayList()
        // The lists must exist before the adapters are built, because each adapter keeps the list
        // reference and the later addAll fills those same objects.
        yapanAdapter = HandicapAdapter(yapanList!!)
        //亚盘
        rlv_filter_yapan.adapter = yapanAdapter
        rlv_filter_yapan.layoutManager = GridLayoutManager(context, 4)
        //大小
        daxiaoAdapter = HandicapAdapter(daxiaoList!!)
        rlv_filter_daxiao.adapter = daxiaoAdapter
        rlv_filter_daxiao.layoutManager = GridLayoutManager(context, 4)
        // 111 reads the "CurrentFilterHandicapLeagueIds" record and 222 reads
        // "FinishFilterHandicapLeagueIds"; any other type yields an empty string, which skips
        // parsing and shows the toast.
        val json = when (filterType) {
            111 -> DatabaseCacheUtil.find("CurrentFilterHandicapLeagueIds").value
            222 -> DatabaseCacheUtil.find("FinishFilterHandicapLeagueIds").value
            else -> ""
        }

        if (!TextUtils.isEmpty(json)) {
            val jsonObj = JSONObject(json)
            // Both arrays come from one JSON object: "YaHandicapList" feeds the first grid and
            // "DxHandicapList" the second.
            yapanList!!.addAll(Gson().fromJson<ArrayList<NewMatchBean.FilterHandicap>>(jsonObj.optString("YaHandicapList", ""), object : TypeToken<ArrayList<NewMatchBean.FilterHandicap>>() {}.type))
            daxiaoList!!.addAll(Gson().fromJson<ArrayList<NewMatchBean.FilterHandicap>>(jsonObj.optString("DxHandicapList", ""), object : TypeToken<ArrayList<NewMatchBean.FilterHandicap>>() {}.type))
        } else ToastUtil.getInstace(context).show("暂无筛选赛事")

        rg_filter_cap.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_yapan -> {
                    rlv_filter_yapan.visibility = View.VISIBLE
                    rlv_filter_daxiao.visibility = View.GONE
                    ifYapan = true
                }
                R.id.rb_daxiao -> {
                    rlv_filter_yapan.visibility = View.GONE
                    rlv_filter_daxiao.visibility = View.VISIBLE
                    ifYapan = false
                }
            }
            tv_choose_count.text = getSelectedCount().toString()
        }
        // The listener is registered before this call so that checking the first tab can run it,
        // setting visibility, ifYapan and the initial count.
        rg_filter_cap.check(R.id.rb_yapan)
        rb_no_choose.setOnClickListener {
            if (!rb_no_choose.isChecked)
                rg_none_all.check(R.id.rb_all_choose)
            setNochoose()
            tv_choose_count.text = getSelectedCount().toString()
        }
        rb_all_choose.setOnClickListener {
            if (!rb_all_choose.isChecked)
                rg_none_all.check(R.id.rb_all_choose)
            setAllchoose()
            tv_choose_count.text = getSelectedCount().toString()
        }
    }

    /**
     * Counts only the list whose grid is visible, using the visibility as the tab state; with the
     * first grid shown and 3 of its 5 items selected, it returns 3.
     */
    fun getSelectedCount(): Int {
        var count = 0
        if (rlv_filter_yapan.visibility == View.VISIBLE) {
            for (list in yapanList!!.toMutableList().filter { it.select }) {
                count++
            }
        } else {
            for (list in daxiaoList!!.toMutableList().filter { it.select }) {
                count++
            }
        }

        return count
    }

    /**
     * Inverts each item rather than clearing it, in both lists, so an item that was off becomes
     * on.
     */
    private fun setNochoose() {
        //亚盘
        for (r in yapanList!!.toMutableList())
            r.select = !r.select
        yapanAdapter?.notifyDataSetChanged()
        //大小
        for (r in daxiaoList!!.toMutableList())
            r.select = !r.select
        daxiaoAdapter?.notifyDataSetChanged()
    }

    /**
     * Marks every item in both lists, not just the visible one; the copies from toMutableList hold
     * the same beans, so the changes reach the adapters' lists.
     */
    private fun setAllchoose() {
        //亚盘
        for (r in yapanList!!.toMutableList()) {
            r.select = true

        }
        yapanAdapter?.notifyDataSetChanged()
        //大小
        for (r in daxiaoList!!.toMutableList()) {
            r.select = true

        }
        daxiaoAdapter?.notifyDataSetChanged()
    }

    /**
     * Binds straight to the shared beans, so a toggle here is seen by getSelectedCount and by any
     * reader of the companion lists.
     */
    inner class HandicapAdapter(val list: List<NewMatchBean.FilterHandicap>) : RecyclerView.Adapter<HandicapAdapter.HandicapHolder>() {

        override fun onBindViewHolder(holder: HandicapHolder, position: Int) {
            val bean = list[position]
            // The label joins name and count, e.g. name "A" with totalCount 12 shows "A(12)";
            // isSelected drives the selected look.
            holder.tv_text.text = bean.handicapName + "(" + bean.totalCount + ")"
            holder.tv_text.isSelected = bean.select
            holder.tv_text.setOnClickListener {
                // Both adapters are refreshed because the click handler cannot tell which grid it
                // belongs to; the count is then recomputed for the visible one.
                bean.select = !bean.select
                yapanAdapter?.notifyDataSetChanged()
                daxiaoAdapter?.notifyDataSetChanged()
                tv_choose_count.text = getSelectedCount().toString()
            }
        }

        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HandicapHolder {
            return HandicapHolder(LayoutInflater.from(context).inflate(R.layout.item_singleline_text, parent, false))
        }

        inner class HandicapHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_text: TextView = itemView.findViewById<View>(R.id.item_text) as TextView
        }
    }
}
