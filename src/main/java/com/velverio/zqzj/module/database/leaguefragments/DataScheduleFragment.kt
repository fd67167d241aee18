/*
 * Shows one league's match schedule for a chosen round, reading league id, season and round from
 * shared preferences and fetching rows through requestApi.queryLeagueSchedule. The JSON model is
 * parsed with Gson into ScheduleBean items that ScheduleAdapter shows with alternating row
 * colours. A drop-down over round numbers reloads on selection. Season changes come in through
 * onChange, which compares against lastYear, and through a broadcast receiver registered in
 * onViewCreated and unregistered in onDestroy. The adapter and loadDatas share one list, which is
 * mutated in place and then announced with notifyDataSetChanged.
 */
package com.velverio.zqzj.module.database.leaguefragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ScreenUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.database.DataBaseLeagueActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.view.xqview.MySpinnerWindow
import java.text.SimpleDateFormat

class DataScheduleFragment : BaseFragment() {

    override fun onChange(tag: String?) {
        super.onChange(tag)
        // Reloads only when the stored season differs from the one last requested; loadDatas
        // updates lastYear, so repeated calls with an unchanged season do nothing. With no stored
        // round, the label and the request both fall back to round "1".
        if (lastYear != spf!!.getString("databaseMatchSeason", "")
        ) {
            requireView().findViewById<TextView>(R.id.tv_schedule_fragment_match).text =
                "第${spf!!.getString("roundingCount", "1")}轮"
            loadDatas(spf!!.getString("roundingCount", "1"))
        }
    }

    private var totalRounds: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_league_schedule,
            container, false
        )
    }

    private var mAdapter: ScheduleAdapter? = null
    private var spf: SharedPreferences? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // spf must be set before initData and before every later spf!! use, including those in
        // onChange and the receiver.
        spf = DataCacheUtil.getInstace(context).spf

        // Builds roundList before the round picker can be opened.
        initData()

        leagueId = spf!!.getString("databaseLeagueId", "")
        lastYear = spf!!.getString("databaseMatchSeason", "")
        // Unlike the label below, which falls back to "1", the round passed here falls back to an
        // empty string.
        val currRound = spf!!.getString("roundingCount", "")
        // mAdapter is still null at this point, so the early notify inside loadDatas is skipped;
        // the adapter created below wraps the same list and shows whatever the response puts into
        // it.
        loadDatas(currRound)
        requireView().findViewById<TextView>(R.id.tv_schedule_fragment_match).text =
            "第${spf!!.getString("roundingCount", "1")}轮"

        requireView().findViewById<TextView>(R.id.tv_schedule_fragment_match)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A new window is built on each click from the current roundList; the
                    // selection handler sets the label, loads that round and dismisses the window.
                    ssp = MySpinnerWindow<String>(
                        activity!!,
                        roundList,
                        AdapterView.OnItemClickListener { _, _, position, _ ->
                            requireView().findViewById<TextView>(R.id.tv_schedule_fragment_match).text =
                                "第${roundList[position]}轮"
                            loadDatas(roundList[position])
                            ssp?.dismiss()
                        },
                        ScreenUtil.getInstance(activity).px2sp(requireView().findViewById<TextView>(R.id.tv_schedule_fragment_match).textSize.toInt()), "轮"
                    )
                    ssp!!.showAsDropDown(requireView().findViewById<TextView>(R.id.tv_schedule_fragment_match))
                }
            })


        // The adapter keeps a reference to list rather than a copy, so every clear or addAll in
        // loadDatas must be followed by notifyDataSetChanged.
        mAdapter = ScheduleAdapter(list, activity!!)
        requireView().findViewById<RecyclerView>(R.id.schedule_fragment_list).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.schedule_fragment_list).layoutManager =
            LinearLayoutManager(activity)

        //监听赛季变化
        val filter = IntentFilter()
        filter.addAction("databaseMatchSeasonChanged")
        // Registered on the fragment's context; onDestroy unregisters the same receiver from the
        // same context.
        context!!.registerReceiver(mRecerver, filter)
    }

    private val mRecerver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != "databaseMatchSeasonChanged") {
                return
            }

            // Only the schedule fragment currently shown reloads. A hidden instance keeps its old
            // lastYear, so its onChange comparison still sees the new season.
            val currFragment =
                DataBaseLeagueActivity.fragmentControl!!.getCurrentFragment()

            if (currFragment is DataScheduleFragment) {
                requireView().findViewById<TextView>(R.id.tv_schedule_fragment_match).text =
                    "第${spf!!.getString("roundingCount", "1")}轮"
                loadDatas(spf!!.getString("roundingCount", "1"))
            }
        }
    }

    private var list: MutableList<ScheduleBean> = ArrayList()
    var ssp: MySpinnerWindow<String>? = null
    internal var roundList: MutableList<String> = ArrayList()
    private var leagueId: String = ""
    private var lastYear: String = ""

    private fun initData() {
        // A missing or zero count leaves roundList empty, so the picker has no entries; a count of
        // 38 yields "1" through "38".
        totalRounds = spf!!.getInt("totalRoundCounts", 0)
        roundList.clear()
        if (totalRounds > 0) {
            for (i in 1..totalRounds) {
                roundList.add(i.toString())
            }
        }
    }

    internal fun loadDatas(round: String) {
        // The season is read when the call is made and stored as lastYear before the request, so
        // onChange compares against the season last requested even if that request fails.
        val year: String = spf!!.getString("databaseMatchSeason", "")
        lastYear = year
        // Clears and notifies first so the previous round's rows disappear while the request is
        // pending.
        list.clear()
        mAdapter?.notifyDataSetChanged()
        request(
            object : ClosebleUnifyResponse(
                context!!
            ) {
                override fun onRequestNext(response: ParserResponse) {

                    // On an unsuccessful response the list stays empty and the empty-data view is
                    // left as it was.
                    if (response.isSuccessful) {
                        list.clear()
                        list.addAll(
                            Gson().fromJson(response.model, object :
                                TypeToken<ArrayList<ScheduleBean>>() {
                            }.type)
                        )
                        // The empty-data view is visible exactly when the parsed list has no rows.
                        requireView().findViewById<TextView>(R.id.tv_empty_data).visibility =
                            if (list.size > 0) View.GONE else View.VISIBLE
                        if (mAdapter != null) {
                            mAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }.defultStyle(),
            requestApi.queryLeagueSchedule(leagueId, year, round)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(mRecerver)
    }

    class ScheduleAdapter(val list: List<ScheduleBean>, val context: Context) :
        RecyclerView.Adapter<ScheduleAdapter.ScheduleHolder>() {

        override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {
            val item = list[position]
            // DateFormat.format treats a Long as milliseconds since the epoch and renders it in
            // the default time zone; MatchStartTime is not used for display.
            holder.time!!.text = SimpleDateFormat("yyyy/MM/dd HH:mm").format(item.TimeStamp)
            holder.team1!!.text = item.HomeTeamName
            holder.result!!.text = item.TeamScore
            holder.team2!!.text = item.GuestTeamName
            holder.layout!!.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    colors[position % 2]
                )
            )
        }

        /**
         * Indexed by position % 2: even rows white, odd rows gray, e.g. position 3 gives index 1,
         * gray.
         */
        private val colors =
            arrayOf(R.color.Color_Bg_White, R.color.Color_Gray_Lv5_Other)

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHolder {
            val view = android.view.LayoutInflater.from(context).inflate(
                R.layout.item_league_schedule,
                parent, false
            )
            return ScheduleHolder(view)
        }

        /**
         * Each row view is looked up once per created holder; the casts throw if
         * item_league_schedule lacks any of these ids or uses another view type.
         */
        class ScheduleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var layout: LinearLayout? = null
            var time: TextView? = null
            var team1: TextView? = null
            var result: TextView? = null
            var team2: TextView? = null

            init {
                layout = itemView.findViewById<View>(R.id.schedule_item_layout) as LinearLayout
                time = itemView.findViewById<View>(R.id.schedule_item_time) as TextView
                team1 = itemView.findViewById<View>(R.id.schedule_item_team1) as TextView
                result = itemView.findViewById<View>(R.id.schedule_item_result) as TextView
                team2 = itemView.findViewById<View>(R.id.schedule_item_team2) as TextView
            }
        }
    }

    /**
     * Gson fills these by field name with no naming policy, so the property names must match the
     * response's JSON keys exactly, including capitalisation.
     */
    data class ScheduleBean(
        val MatchStartTime: String,
        val TimeStamp: Long,
        val HomeTeamName: String,
        val GuestTeamName: String,
        val TeamScore: String
    )

    companion object {
        /**
         * Takes no arguments, because every input the fragment needs is read from shared
         * preferences.
         */
        fun newInstance(): DataScheduleFragment {
            return DataScheduleFragment()
        }
    }

}
