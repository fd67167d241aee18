/*
 * Shows, in a single vertical list, the cached cup matches whose kindId equals the "kindId" value
 * saved in preferences. onViewCreated creates a ScheduleAdapter over the fragment's own list,
 * fills that list through initData, and then attaches the adapter and a LinearLayoutManager to the
 * RecyclerView. initData parses the JSON cached under "CupMatchList" and keeps the matching
 * entries. onChange calls initData again, so the same list is refilled in place.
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
 * 单列表
 */
class ChildOneListFragment : BaseFragment() {


    companion object {
        fun newInstance(): ChildOneListFragment {
            return ChildOneListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.child_fragment_onlylist, container, false)

    private var adapter: ScheduleAdapter? = null
    /**
     * The adapter holds this list object, so initData clears and refills it rather than replacing
     * it.
     */
    private var list = mutableListOf<CupScoreBean.Match>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created before initData runs, so the notifyDataSetChanged call there
        // already has a target.
        adapter = ScheduleAdapter(context!!, list)
        initData()
        this.view!!.findViewById<RecyclerView>(R.id.score_only_list).adapter = adapter
        this.view!!.findViewById<RecyclerView>(R.id.score_only_list).layoutManager = LinearLayoutManager(context)
    }

    private fun initData() {

        list.clear()
        val datacache = DataCacheUtil.getInstace(context)
        val kindId = datacache.spf.getString("kindId", "")
        val beans = DatabaseCacheUtil.find("CupMatchList")?.value
        Gson().fromJson<ArrayList<CupScoreBean.Match>>(
            beans,
            object : TypeToken<ArrayList<CupScoreBean.Match>>() {}.type
        ).forEach {
            // If no "kindId" is stored, the default "" is used, and only matches whose kindId is
            // also "" are kept.
            if (it.kindId == kindId)
                list.add(it)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onChange(tag: String?) {
        super.onChange(tag)
        initData()
    }
}
