/*
 * Shows a match's live text events in a RecyclerView, reading them from the database cache entry
 * "match_details_word" and reloading them whenever an "action_send_word" broadcast arrives.
 * initDatas parses the cached JSON into WordsLiveBean rows in the shared list, which WordsAdapter
 * reads directly, and the receiver clears that list before calling initDatas again. The adapter
 * adds one footer row with team names from shared preferences. It places each event in the home,
 * guest or center column by comparing the event's team id with stored ids. The y positions of
 * touch down and touch up are passed to an optional ScrollEvent listener.
 */
package com.velverio.zqzj.module.match.detail.live.child_fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrinex.library.data.BaseBean
import com.calrinex.library.util.DataCacheUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.util.databean.DatabaseCacheUtil
import org.json.JSONObject
import java.io.Serializable

@NBSInstrumented
class WordsLiveFragment : BaseFragment() {

    /**
     * Set through setEv; while it is null, touch releases are not reported to anyone.
     */
    private var ev: ScrollEvent? = null
    /**
     * Y of the last ACTION_DOWN, paired with nowy when ACTION_UP arrives.
     */
    private var oldy: Float = 0.toFloat()
    private var nowy: Float = 0.toFloat()

    fun setEv(ev: ScrollEvent) {
        this.ev = ev
    }

    companion object {
        fun newInstance(): WordsLiveFragment {
            return WordsLiveFragment()
        }
    }

    /**
     * Checked with isInitialized before each unregister, because unregistering a receiver that was
     * never registered throws.
     */
    private lateinit var mReceiver: WordsLiveReceiver

    private var adapter: WordsAdapter? = null

    /**
     * WordsAdapter holds a reference to this same list, not a copy, so clearing or adding here
     * changes what it shows after notifyDataSetChanged.
     */
    private val list: MutableList<WordsLiveBean> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Emptied on each view creation so a recreated view does not append the cached events
        // again to rows kept from the previous view.
        list.clear()
        return inflater.inflate(R.layout.fragment_live_words_live, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs while adapter is still null, so its notifyDataSetChanged is skipped; the adapter
        // then reads the already filled list when it is attached.
        initDatas()

        adapter = WordsAdapter(activity!!, list)

        requireView().findViewById<RecyclerView>(R.id.live_words_list).adapter = adapter

        // reverseLayout true puts position 0, the team-name footer, at the bottom, with later
        // positions stacked above it.
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)

        requireView().findViewById<RecyclerView>(R.id.live_words_list).layoutManager = linearLayoutManager

        requireView().findViewById<RecyclerView>(R.id.live_words_list).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {

                    MotionEvent.ACTION_DOWN -> oldy = event.y
                    MotionEvent.ACTION_UP -> {
                        nowy = event.y
                        ev?.scrolled(oldy, nowy)
                    }
                }
                // Returning false leaves the touch unconsumed so the list still scrolls; for
                // example, down at y 500 and up at y 300 calls scrolled(500f, 300f).
                return false
            }

        })

        initReceiver()
    }


    /**
     * Reads the LiveFlashDataList array, and optString turns any missing key into an empty string.
     * Without a cache entry nothing is added. A parse error is caught silently, and rows added
     * before it stay.
     */
    private fun initDatas() {
        if (DatabaseCacheUtil.find("match_details_word") != null) {
            val eventCache = DatabaseCacheUtil.find("match_details_word")
            val event = eventCache!!.getValue()

            try {
                val jsonArray = JSONObject(event).getJSONArray("LiveFlashDataList")
                val arrayList = (0 until jsonArray.length()).asSequence().map { jsonArray.getJSONObject(it) }.toCollection(ArrayList())
                arrayList.forEach {
                    list.add(WordsLiveBean(it.optString("TeamId"), it.optString("EventName_CN"), it.optString("Time")))
                }
            } catch (e: Exception) {

            }
        }
        adapter?.notifyDataSetChanged()
    }

    private fun initReceiver() {

        // Drops any earlier registration so repeated calls leave only one receiver active.
        if (::mReceiver.isInitialized) {
            activity!!.unregisterReceiver(mReceiver)
        }
        mReceiver = WordsLiveReceiver()
        val mFilter = IntentFilter()
        mFilter.addAction("action_send_word")

        activity!!.registerReceiver(mReceiver, mFilter)
    }

    private inner class WordsLiveReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == "action_send_word") {
                // Clearing first matters because initDatas appends, so each broadcast would
                // otherwise duplicate the whole list.
                list.clear()
                initDatas()
            }
        }
    }

    private inner class WordsAdapter(val context: Context, val list: List<WordsLiveBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // One extra slot for the footer: 3 events give 4 items, with position 0 the footer and
            // positions 1 to 3 mapped to list indices 0 to 2.
            return list.size.plus(1)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is FootEventHolder -> {
                    holder.run {
                        homeTeamName!!.text = Html.fromHtml(DataCacheUtil.getInstace(context).spf.getString("nowHomeTeamName", "主队"))
                        guestTeamName!!.text = Html.fromHtml(DataCacheUtil.getInstace(context).spf.getString("nowGuestTeamName", "客队"))
                    }
                }
                is WordsHolder -> {

                    // Offset by one because position 0 is the footer.
                    val data = list[position - 1]

                    // Branches are tried in order against the stored home id, then the guest id
                    // (defaults "1" and "2"). An id matching neither is shown like "0". Every
                    // branch sets both side views' visibility, because recycled holders keep their
                    // earlier state.
                    when {
                        data.teamId == DataCacheUtil.getInstace(context).spf.getString("nowHomeTeamId", "1") -> {
                            holder.run {
                                guestTeamTv!!.visibility = View.INVISIBLE
                                homeTeamTv!!.visibility = View.VISIBLE
                                homeTeamTv!!.text = data.eventName

                                // For example, runMinute "45" is shown as "45'".
                                centerView!!.text = data.runMinute.plus("'")//时间
                            }
                        }
                        data.teamId == DataCacheUtil.getInstace(context).spf.getString("nowGuestTeamId", "2") -> {
                            holder.run {
                                homeTeamTv!!.visibility = View.INVISIBLE
                                guestTeamTv!!.visibility = View.VISIBLE
                                guestTeamTv!!.text = data.eventName

                                centerView!!.text = data.runMinute.plus("'")
                            }
                        }

                        data.teamId == "0" -> {
                            holder.run {
                                homeTeamTv!!.visibility = View.INVISIBLE
                                guestTeamTv!!.visibility =View.INVISIBLE

                                // In the center-only cases the center view shows the event name
                                // instead of the minute.
                                centerView!!.text = data.eventName
                            }
                        }
                        else -> {
                            holder.run {
                                homeTeamTv!!.visibility = View.INVISIBLE
                                guestTeamTv!!.visibility = View.INVISIBLE

                                centerView!!.text = data.eventName
                            }
                        }
                    }
                }
            }
        }

        /**
         * getItemViewType only returns 0 or 1, so the throwing branch is reached only for another
         * view type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // team names footer
                0 -> FootEventHolder(LayoutInflater.from(context).inflate(R.layout.footview_match_live_event, parent, false))
                // live event row
                1 -> WordsHolder(LayoutInflater.from(context).inflate(R.layout.item_match_live_event, parent, false))
                else -> throw NullPointerException()
            }
        }

        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 -> 0
                else -> 1
            }
        }

        private inner class FootEventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The as cast throws if the inflated layout lacks this id, so such a layout fails when
             * the holder is created.
             */
            var homeTeamName: TextView? = itemView.findViewById<View>(R.id.event_home_team_name) as TextView
            var guestTeamName: TextView? = itemView.findViewById<View>(R.id.event_guest_team_name) as TextView
        }

        private inner class WordsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var homeTeamTv: TextView? = itemView.findViewById<View>(R.id.tv_team1_event) as TextView
            var centerView: TextView? = itemView.findViewById<View>(R.id.event_center_view) as TextView
            var guestTeamTv: TextView? = itemView.findViewById<View>(R.id.tv_team2_event) as TextView
        }
    }

    /**
     * Unregisters only if initReceiver ran, using the fragment's context.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::mReceiver.isInitialized) {
            context!!.unregisterReceiver(mReceiver)
        }
    }

    /**
     * One event row: a team id compared with the stored ids, an event name, and minute text shown
     * with a trailing apostrophe.
     */
    private data class WordsLiveBean(
            var teamId: String,
            var eventName: String,
            var runMinute: String
    ) : BaseBean, Serializable {
        override fun toString(): String {
            return "WordsLiveBean(teamId='$teamId', eventName='$eventName', runMinute='$runMinute')"
        }
    }

    /**
     * Receives the start and end y of one touch, called on ACTION_UP.
     */
    interface ScrollEvent {
        fun scrolled(oldy: Float, nowy: Float)
    }
}
