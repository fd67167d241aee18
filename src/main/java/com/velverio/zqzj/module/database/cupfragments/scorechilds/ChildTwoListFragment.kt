/*
 * Builds one entry per group for the "kindId" saved in preferences, each pairing the group's
 * standings table with its matches, and lists those entries through CupGroupAdapter. initData
 * parses two cached JSON lists, "CupIntergralList" and "CupMatchList". From the first it collects
 * the Group entries whose kindId matches, records their names in order, puts a header row at the
 * top of each table and maps each name to its table. It then attaches to each name the matches
 * with the same kindId and group. groupDatas is the adapter's list and is refilled in place
 * whenever onChange calls initData.
 */
package com.velverio.zqzj.module.database.cupfragments.scorechilds

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrinex.library.util.DataCacheUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.database.models.CupScoreBean
import com.velverio.zqzj.util.databean.DatabaseCacheUtil

/**
 * 双列表
 */
class ChildTwoListFragment : BaseFragment() {
    companion object {
        fun newInstance(): ChildTwoListFragment {
            return ChildTwoListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.child_fragment_doublelist, container, false)

    private var adapter: CupGroupAdapter? = null

    private var groupList = mutableListOf<CupScoreBean.Group>()
    private var groups = mutableListOf<String>()
    /**
     * Keyed by group name, so when two Group entries share a name, the later table replaces the
     * earlier one, while groups still holds that name twice.
     */
    private var groupMap: MutableMap<String, MutableList<CupScoreBean.Intergrals>> = hashMapOf()
    private var groupDatas = mutableListOf<CupScoreBean.GroupType>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CupGroupAdapter(context!!, groupDatas)
        initData()
        this.view!!.findViewById<RecyclerView>(R.id.group_father_list).adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.group_father_list).layoutManager = layoutManager
    }

    private fun initData() {
        groupList.clear()
        val datacache = DataCacheUtil.getInstace(context)
        val kindId = datacache.spf.getString("kindId", "")
        val jfb = DatabaseCacheUtil.find("CupIntergralList")?.value
        val tsb = DatabaseCacheUtil.find("CupMatchList")?.value
        Gson().fromJson<ArrayList<CupScoreBean.Intergral>>(
            jfb,
            object : TypeToken<ArrayList<CupScoreBean.Intergral>>() {}.type
        ).forEach {
            if (it.kindId == kindId) {
                groupList.addAll(it.groupList)
            }
        }
        groups.clear()
        groupMap.clear()
        // The labels mean rank, team, played, won, drawn, lost, goals for, goals against and
        // points, in that order.
        val head = arrayOf("排名", "球队", "已赛", "胜", "平", "负", "得", "失", "积分")
        groupList.forEach {
            groups.add(it.group)
            // This is the list held by the Group just parsed, so inserting at index 0 changes it
            // in place. Because the JSON is parsed again on every initData call, each fresh table
            // gets exactly one header row.
            val group = it.intergralList
            // header row shown at the top of each group's table
            group.add(0, CupScoreBean.Intergrals(kindId, it.group, "", head[1], head[0], head[2], head[3], head[4], head[5], head[6], head[7], "", head[8]))
            groupMap[it.group] = it.intergralList
        }


        // This list is parsed once and then scanned for every group, so 3 groups and 20 matches
        // make 60 comparisons.
        val matchList = Gson().fromJson<ArrayList<CupScoreBean.Match>>(
            tsb,
            object : TypeToken<ArrayList<CupScoreBean.Match>>() {}.type
        )
        // The list is cleared before the rebuild so that repeated onChange calls don't append
        // duplicate entries.
        groupDatas.clear()
        // Matches are paired with a group by stage and group name; a group with no match gets an empty list.
        for (i in 0 until groups.size) {
            val ml = mutableListOf<CupScoreBean.Match>()
            matchList.forEach {
                if (it.kindId == kindId && it.group == groups[i]) {
                    ml.add(it)
                }
            }
            // The !! lookup always finds a table, because every name in groups was added to
            // groupMap in the loop above.
            groupDatas.add(CupScoreBean.GroupType(groups[i], groupMap[groups[i]]!!, ml))
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onChange(tag: String?) {
        super.onChange(tag)
        initData()
    }
}
