/*
 * Shows a cup competition's rounds as a selectable four-column grid and hosts a child list below
 * it for the chosen round. The `request` getter fetches data for the stored league and season. Its
 * callback caches the match and standings JSON, fills `kindList` and `intergralList`, and picks a
 * child fragment for the round flagged current. `KindAdapter` and the callback share these lists
 * and `groupKindList`, and both write the chosen `kindId` to shared preferences. A broadcast
 * receiver and `onChange` trigger a reload when the season changes.
 */
package com.velverio.zqzj.module.database.cupfragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.database.DataBaseCupActivity
import com.velverio.zqzj.module.database.cupfragments.scorechilds.ChildOneListFragment
import com.velverio.zqzj.module.database.cupfragments.scorechilds.ChildTwoListFragment
import com.velverio.zqzj.module.database.models.CupScoreBean
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.util.FragmentControl
import com.velverio.zqzj.util.databean.DatabaseCacheUtil

import org.json.JSONObject

class CupScheduleScoreFragment : BaseFragment() {


    /**
     * Rebuilt on every successful response; it swaps child fragments inside `rl_phase_parent` by
     * tag, and stays null until the first success, hence the safe calls.
     */
    internal var fragControl: FragmentControl? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cup_schedulescore, container, false);
    }

    internal var kindAdapter: KindAdapter? = null

    var spf: SharedPreferences? = null

    private var leagueId = ""

    /**
     * Reloads only while the activity's `fragmentControl` is showing this fragment, so an instance
     * that is not on screen does not refetch on a season broadcast.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "databaseMatchSeasonChanged") {
                if (DataBaseCupActivity.fragmentControl!!.currentFragment is CupScheduleScoreFragment) {
                    initData()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var intentfilter = IntentFilter("databaseMatchSeasonChanged")
        // Paired with `unregisterReceiver` in `onDestroy`.
        context!!.registerReceiver(receiver, intentfilter)
        spf = DataCacheUtil.getInstace(context).spf
        // The league id is read once per view creation, while the season is read again on every
        // request.
        leagueId = spf!!.getString("databaseLeagueId", "")
        initData()
        initView()

    }

    /**
     * Season value used by the most recent request; `onChange` compares against it to skip
     * needless reloads.
     */
    private var lastYear = ""

    override fun onChange(tag: String?) {
        super.onChange(tag)
        // For example, if `lastYear` is "2019" and the preference now holds "2020", data is
        // fetched again; if both match, nothing happens.
        if (lastYear != spf!!.getString("databaseMatchSeason", ""))
            initData()
    }

    internal var kindList: MutableList<CupScoreBean.Kind> = ArrayList()

    internal var intergralList: MutableList<CupScoreBean.Intergral> = ArrayList()


    /**
     * A getter with type Unit that starts a new request every time it is read; `initData` reads it
     * for that side effect.
     */
    private val request: Unit
        get() {
            lastYear = spf!!.getString("databaseMatchSeason", "")
            kindList.clear()
            intergralList.clear()
            // Safe call because `onViewCreated` runs `initData` before `initView` creates the
            // adapter; clearing first removes the previous season's rounds from the grid.
            kindAdapter?.notifyDataSetChanged()
            request(object : ClosebleUnifyResponse(context!!) {
                override fun onRequestNext(response: ParserResponse) {
                    if (response.isSuccessful)
                        JSONObject(response.model).apply {
                            // Cleared again inside the callback so that entries from any earlier
                            // response are not appended twice.
                            kindList.clear()
                            intergralList.clear()
                            DatabaseCacheUtil.build("CupMatchList").setValue(optString("MatchList")).saveSmart()
                            DatabaseCacheUtil.build("CupIntergralList").setValue(optString("IntergralList")).saveSmart()

                            kindList.addAll(Gson().fromJson(optString("KindList"), object : TypeToken<ArrayList<CupScoreBean.Kind>>() {

                            }.type))

                            // With no rounds, the data layout is hidden and the empty-data text is
                            // shown in its place.
                            if (kindList.size > 0) {
                                view!!.findViewById<LinearLayout>(R.id.layout_hasData).visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.tv_emptyData).visibility = View.GONE
                            } else {
                                view!!.findViewById<LinearLayout>(R.id.layout_hasData).visibility = View.GONE
                                view!!.findViewById<TextView>(R.id.tv_emptyData).visibility = View.VISIBLE
                            }

                            //轮次列表
                            kindList.toMutableList().let {
                                // `toMutableList` copies only the list, not the `Kind` objects, so
                                // this sets `isSelect` on the same objects held in `kindList`,
                                // pre-selecting the current round.
                                it.forEach {
                                    it.isSelect = it.isCurrent
                                }
                            }


                            kindAdapter?.notifyDataSetChanged()

                            // Gson returns null for the empty string that `optString` gives when
                            // the field is missing, so the fallback keeps `addAll` from receiving
                            // null.
                            intergralList.addAll(Gson().fromJson<ArrayList<CupScoreBean.Intergral>>(optString("IntergralList"), object : TypeToken<ArrayList<CupScoreBean.Intergral>>() {

                            }.type) ?: ArrayList())
                            // Holds the `kindId` of each standings entry; duplicates are harmless
                            // because only `contains` is used on it.
                            groupKindList.clear()
                            intergralList.indices.forEach {
                                groupKindList.add(intergralList.get(it).kindId)
                            }

                            // Tag "0" gives `ChildOneListFragment`; any other tag, in practice
                            // "1", gives `ChildTwoListFragment`.
                            fragControl = object : FragmentControl(this@CupScheduleScoreFragment, R.id.rl_phase_parent) {

                                override fun initFragment(tag: String?): Fragment {
                                    return when (tag) {
                                        "0" -> {
                                            ChildOneListFragment.newInstance()
                                        }
                                        else -> ChildTwoListFragment.newInstance()
                                    }
                                }
                            }
                            // If several rounds are flagged current, the last one decides the
                            // title, the stored `kindId` and the child; if none is, all three keep
                            // their previous state. Example: a current round whose id appears in
                            // `groupKindList` switches to "1".
                            kindList.indices.forEach {
                                if (kindList.get(it).isCurrent) {
                                    view!!.findViewById<TextView>(R.id.current_phase).setText(kindList.get(it).kindName)
                                    DataCacheUtil.getInstace(context).spf.edit().putString("kindId", kindList.get(it).kindId).apply()
                                    fragControl?.let { control ->
                                        control.change(
                                                if (groupKindList.contains(kindList.get(it).kindId))
                                                    "1"
                                                else
                                                    "0"
                                        )
                                    }
                                }
                            }

                        }
                    else
                        ToastUtil.getInstace(context).show(response.msg)

                }

            }, requestApi.queryCupHome(leagueId, lastYear))
        }

    /**
     * Evaluates the `request` getter purely for its side effect.
     */
    private fun initData() {
        request
    }

    private fun initView() {
        kindAdapter = KindAdapter()
        view!!.findViewById<RecyclerView>(R.id.rlv_phases).adapter = kindAdapter
        // With four columns, six rounds lay out as two rows.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.isAutoMeasureEnabled = true
        view!!.findViewById<RecyclerView>(R.id.rlv_phases).layoutManager = layoutManager
    }

    /**
     * Filled from the standings entries in the request callback and checked by the click handler
     * to choose the child tag.
     */
    private var groupKindList: MutableList<String> = ArrayList()

    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(receiver)
    }

    companion object {

        fun newInstance(): CupScheduleScoreFragment {
            return CupScheduleScoreFragment()
        }
    }


    /**
     * Binds `kindList` to round chips and keeps a single selection: a click clears every flag,
     * selects one, redraws the grid and switches the child.
     */
    inner class KindAdapter : RecyclerView.Adapter<KindAdapter.KindHolder>() {

        override fun onBindViewHolder(holder: KindHolder, position: Int) {
            val kind = kindList[position]
            holder.tv_content.text = kind.kindName
            holder.tv_content.isSelected = kind.isSelect
            holder.tv_content.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clicking the round that is already selected does nothing, so no preference
                    // write or fragment change happens.
                    if (!kind.isSelect) {
                        setNoChecked()
                        kind.isSelect = true
                        notifyDataSetChanged()

                        // The same preference key is written by the request callback, so it always
                        // holds the most recently chosen or defaulted round.
                        DataCacheUtil.getInstace(context).spf.edit().putString("kindId", kind.kindId).apply()

                        // A round that appears in the standings uses child tag "1", otherwise tag
                        // "0", following the same rule as the request callback.
                        if (groupKindList.contains(kind.kindId)) {
                            //积分榜轮次列表
                            fragControl?.let {
                                it.change("1")
                            }

                        } else {
                            fragControl?.let {
                                it.change("0")
                            }

                        }

                    }
                }
            })
        }

        /**
         * Resets every `isSelect` flag so that only the clicked round ends up selected.
         */
        internal fun setNoChecked() {
            kindList.indices.forEach {
                kindList.get(it).isSelect = false
            }
        }

        override fun getItemCount(): Int {
            return kindList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KindHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.listitem_match_filter, parent, false)
            return KindHolder(itemView)
        }

        inner class KindHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_content: TextView = itemView.findViewById<View>(R.id.tv_content) as TextView
        }
    }
}
