/*
 * Shows a match's statistics table and live event timeline, both parsed from the JSON cached under
 * "match_details_event". initDatas fills tableList and eventList, the two inner adapters render
 * them, and a broadcast with action "action_send_event" clears both lists and parses again. The
 * adapters hold the lists by reference, so every refill must be followed by notifyDataSetChanged.
 * Touches on either list report the down and up y positions to an optional ScrollEvent listener
 * set with setEv.
 */
package com.velverio.zqzj.module.match.detail.live.child_fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrinex.library.data.BaseBean
import com.calrinex.library.util.DataCacheUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.util.databean.DatabaseCacheUtil
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView
import java.io.Serializable

@NBSInstrumented
class EventDataFragment : BaseFragment(){


    /**
     * Y of the last ACTION_UP and ACTION_DOWN; both lists write the same pair, so a gesture is
     * reported with whichever list saw the latest press.
     */
    private var nowy: Float = 0.toFloat()
    private var oldy: Float = 0.toFloat()

    /**
     * Optional receiver of gesture reports; while it is null, the touch listeners only record
     * positions.
     */
    private var ev: ScrollEvent? = null

    fun setEv(ev: ScrollEvent) {
        this.ev = ev
    }

    /**
     * Called once per gesture with the press y first and the release y second, so nowy smaller
     * than oldy means the finger moved up.
     */
    interface ScrollEvent {
        fun scrolled(oldy: Float, nowy: Float)
    }

    /**
     * Lists handed to the adapters by reference; they are cleared and refilled in place and never
     * replaced, so the adapters keep seeing the current data.
     */
    private var tableList: MutableList<ReportBean> = ArrayList()
    private var eventList: MutableList<EventBean> = ArrayList()
    private var mReceiver: MyReceiver? = null

    private var tableAdapter: StatisticsTableAdapter? = null
    private var eventAdapter: LiveEventAdapter? = null

    /**
     * Parallel arrays: an event whose code equals codes[i] gets icons[i]. Both hold 20 entries,
     * and a code not listed, such as 6 or 10, leaves the icon empty.
     */
    private val codes = arrayOf(1, 2, 3, 4, 5, 7, 8, 9,  11,12,13,14,15,16,17,18,19,20,21,55)
    private val icons = arrayOf(R.mipmap.ic_goal, R.mipmap.red_card, R.mipmap.yellow_card,
            R.mipmap.change_in, R.mipmap.change_out, R.mipmap.choose_ball,R.mipmap.wrong_ball,
            R.mipmap.yellow2_to_red,R.mipmap.change_player,R.mipmap.help_goal,R.mipmap.sheshi_dianqiu
    ,R.mipmap.puchu_dianqiu,R.mipmap.shemen_zhongzhu,R.mipmap.mv_player,R.mipmap.shiwu_shiqiu
    ,R.mipmap.last_fs_player,R.mipmap.menxian_jiuxian,R.mipmap.do_wrong_dianqiu,R.mipmap.last_take_ball
    ,R.mipmap.label_ball)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clearing here keeps a re-created view from appending a second copy of the cached data to
        // lists kept from the previous view.
        tableList.clear()
        eventList.clear()
        return inflater.inflate(R.layout.fragment_live_event_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapters exist, so its notify calls do nothing on this pass and the
        // adapters created below pick up the already filled lists.
        initDatas()
        tableAdapter = StatisticsTableAdapter(context!!, tableList)
        getView()!!.findViewById<RecyclerView>(R.id.statistics_table_list).adapter = tableAdapter

        // Six spans with one span per item put six table entries on each grid row; initDatas
        // places a header entry at the start of each row.
        val gridLayoutManager = GridLayoutManager(context, 6)
        gridLayoutManager.isAutoMeasureEnabled = true

        getView()!!.findViewById<RecyclerView>(R.id.statistics_table_list).layoutManager = gridLayoutManager
        // Returning false leaves the event unconsumed so the list still scrolls normally; only the
        // press and release y are recorded.
        getView()!!.findViewById<RecyclerView>(R.id.statistics_table_list).setOnTouchListener { v, event ->

            when (event.action) {

                MotionEvent.ACTION_DOWN -> oldy = event.y

                MotionEvent.ACTION_UP -> {
                    nowy = event.y
                    ev?.scrolled(oldy, nowy)
                }
            }
            false
        }
        eventAdapter = LiveEventAdapter(context!!, eventList)
        getView()!!.findViewById<MyRecyclerView>(R.id.live_event_list).adapter = eventAdapter
        // Reverse layout draws adapter position 0, the team-name footer, at the bottom, with
        // events stacked above it.
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        linearLayoutManager.isAutoMeasureEnabled = true
        getView()!!.findViewById<MyRecyclerView>(R.id.live_event_list).layoutManager = linearLayoutManager

        getView()!!.findViewById<MyRecyclerView>(R.id.live_event_list).setOnTouchListener { v, event ->

            when (event.action) {

                MotionEvent.ACTION_DOWN -> oldy = event.y

                MotionEvent.ACTION_UP -> {
                    nowy = event.y
                    ev?.scrolled(oldy, nowy)
                }
            }
            false
        }
        initReceiver()
    }

    companion object {

        fun newInstance() = EventDataFragment()
    }

    private fun initReceiver() {
        // Unregistering the previous receiver first keeps a re-created view from leaving two
        // receivers that would both refill the lists.
        mReceiver?.let { context!!.unregisterReceiver(it) }
        mReceiver = MyReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_send_event")
        // Registered on each onViewCreated, replacing any earlier one, and unregistered in onDestroy.
        context!!.registerReceiver(mReceiver, intentFilter)
    }

    /**
     * 初始化数据
     */
    private fun initDatas() {
        val bean = ReportBean("球队", "主", "客")
        // A missing cache entry leaves both lists empty, which the early return below handles.
        if (null != DatabaseCacheUtil.find("match_details_event")) {
            val data = DatabaseCacheUtil.find("match_details_event").value
            // Any parse error is swallowed; rows added before the failure stay in the lists, and a
            // missing "MatchReportList" also skips parsing of the events.
            try {
                val reportArray = NBSJSONObjectInstrumentation.init(data).getJSONArray("MatchReportList")
                val reports = (0 until reportArray.length()).map { reportArray.getJSONObject(it) }
                for (report in reports) {
                    tableList.add(ReportBean(
                            report.optString("ReportItemName_CN"),
                            report.optString("HomeTeamData"),
                            report.optString("GuestTeamData")
                    ))
                }
                val array = NBSJSONObjectInstrumentation.init(data).getJSONArray("MatchEventList")
                val events = (0 until array.length()).map { array.getJSONObject(it) }
                for (jsonObject in events) {
                    // optInt and optString give 0 or an empty string for missing keys, so a
                    // partial entry still yields a row; a missing HomeOrGuest is drawn on the
                    // guest side.
                    eventList.add(
                            EventBean(
                                    jsonObject.optInt("HomeOrGuest"),
                                    jsonObject.optString("EventName"),
                                    jsonObject.optInt("EventCode"),
                                    jsonObject.optString("EventMinutes")

                            )
                    )
                }
            } catch (ex: Exception) {
            }

        }

        // With no report rows, this refreshes both adapters and returns before any header is added.
        if (tableList.size == 0) {
            tableAdapter?.notifyDataSetChanged()
            eventAdapter?.notifyDataSetChanged()
            return
        }
        // Header entries go at every sixth index so each grid row starts with one. Example: 11
        // report rows become 12 entries after index 0, 13 after index 6 and 14 after index 12; 14
        // is not above 18, so it stops with headers at 0, 6 and 12. At most six headers are added,
        // the last at index 30.
        tableList.add(0, bean)
        if (tableList.size > 6) {
            tableList.add(6, bean)
            if (tableList.size > 12) {
                tableList.add(12, bean)
                if (tableList.size > 18) {
                    tableList.add(18, bean)
                    if (tableList.size > 24) {
                        tableList.add(24, bean)
                        if (tableList.size > 30) {
                            tableList.add(30, bean)
                        }
                    }
                }
            }
        }
        tableAdapter?.notifyDataSetChanged()
        eventAdapter?.notifyDataSetChanged()
    }

    /**
     * 统计表格适配器
     */
    private inner class StatisticsTableAdapter(val context: Context, val list1: List<ReportBean>) : RecyclerView.Adapter<StatisticsTableAdapter.StatisticsHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticsHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_match_statistics_table, parent, false)
            return StatisticsHolder(itemView)
        }

        /**
         * Header entries are the same ReportBean instance, so they bind like any other row.
         */
        override fun onBindViewHolder(holder: StatisticsHolder, position: Int) {
            val bean = list1[position]
            holder.eventName!!.text = bean.eventName
            holder.homeTeamData!!.text = bean.homeTeamNumber
            holder.guestTeamData!!.text = bean.guestTeamNumber
        }

        override fun getItemCount(): Int {
            return list1.size
        }

        private inner class StatisticsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var eventName: TextView? = itemView.findViewById(R.id.event_name) as TextView
            var homeTeamData: TextView? = itemView.findViewById(R.id.home_team_data) as TextView
            var guestTeamData: TextView? = itemView.findViewById(R.id.guest_team_data) as TextView

        }
    }

    /**
     * 实时赛事适配器
     */
    private inner class LiveEventAdapter(val context: Context, val list2: List<EventBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var NORMAL: Int = 0
        private val FOOT: Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == FOOT) {
                holder = FootEventHolder(LayoutInflater.from(context).inflate(R.layout.footview_match_live_event, parent, false))
            } else {
                holder = EventHolder(LayoutInflater.from(context).inflate(R.layout.item_match_live_event, parent, false))
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            //在为底部ViewHolder填充数据
            if (holder is FootEventHolder) {
                // Team names come from shared preferences and are parsed as HTML, falling back to
                // the defaults when the keys are unset.
                holder.homeTeamName!!.text = Html.fromHtml(DataCacheUtil.getInstace(context).spf.getString("nowHomeTeamName", "主队"))
                holder.guestTeamName!!.text = Html.fromHtml(DataCacheUtil.getInstace(context).spf.getString("nowGuestTeamName", "客队"))
            } else if (holder is EventHolder) {
                // Position 0 is the footer, so position p shows list2[p - 1].
                val bean = list2[position - 1]
                // Only teamType 1 goes on the home side; any other value, including 0, goes on the
                // guest side. The unused side is INVISIBLE rather than GONE, so it keeps its
                // space.
                if (bean.teamType == 1) {

                    holder.guestTeamTv!!.visibility = View.INVISIBLE
                    holder.guestTeamIv!!.visibility = View.INVISIBLE

                    holder.homeTeamTv!!.visibility = View.VISIBLE
                    holder.homeTeamTv!!.text = bean.eventName

                    holder.homeTeamIv!!.visibility = View.VISIBLE
                    // Clearing first keeps a recycled holder from showing the previous event's
                    // icon when this code has no match.
                    holder.homeTeamIv!!.setImageDrawable(null)
                    for (i in codes.indices) {
                        if (codes[i] == bean.eventCode) {
                            holder.homeTeamIv!!.setImageResource(icons[i])
                        }
                    }
                } else {
                    holder.homeTeamIv!!.visibility = View.INVISIBLE
                    holder.homeTeamTv!!.visibility = View.INVISIBLE

                    holder.guestTeamTv!!.visibility = View.VISIBLE
                    holder.guestTeamTv!!.text = bean.eventName

                    holder.guestTeamIv!!.visibility = View.VISIBLE
                    holder.guestTeamIv!!.setImageDrawable(null)
                    for (i in codes.indices) {
                        if (codes[i] == bean.eventCode) {
                            holder.guestTeamIv!!.setImageResource(icons[i])
                        }
                    }
                }
                // Example: minute "45" shows as 45'; a missing minute shows just the apostrophe.
                holder.centerView!!.text = bean.eventMinute + "'"
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                FOOT
            } else {
                NORMAL
            }
        }

        override fun getItemCount(): Int {
            // One extra for the footer, so an empty event list still shows the team-name row.
            return list2.size + 1
        }

        private inner class EventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var homeTeamTv: TextView? = itemView.findViewById(R.id.tv_team1_event) as TextView
            var homeTeamIv: ImageView? = itemView.findViewById(R.id.iv_team1_event) as ImageView
            var centerView: TextView? = itemView.findViewById(R.id.event_center_view) as TextView
            var guestTeamIv: ImageView? = itemView.findViewById(R.id.iv_team2_event) as ImageView
            var guestTeamTv: TextView? = itemView.findViewById(R.id.tv_team2_event) as TextView

        }

        private inner class FootEventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var homeTeamName: TextView? = itemView.findViewById(R.id.event_home_team_name) as TextView
            var guestTeamName: TextView? = itemView.findViewById(R.id.event_guest_team_name) as TextView

        }
    }

    /**
     * One instance of this also serves as every header entry in the table.
     */
    private data class ReportBean(var eventName: String, var homeTeamNumber: String, var guestTeamNumber: String) : BaseBean , Serializable

    private data class EventBean(var teamType: Int, var eventName: String, var eventCode: Int, var eventMinute: String) : BaseBean , Serializable

    /**
     * 广播接收器
     */
    private inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // Clearing before initDatas is needed because initDatas only appends; without it each
            // broadcast would duplicate every row.
            if (intent.action == "action_send_event") {
                tableList.clear()
                eventList.clear()
                initDatas()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initReceiver, so the receiver stops refilling lists once
        // the fragment is destroyed.
        if (mReceiver != null) {
            context!!.unregisterReceiver(mReceiver)
        }
    }
}
