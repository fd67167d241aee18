/*
 * Shows a paged list of finished matches for one chosen date and reloads it when the date or a
 * filter changes. initDate and the picker window set lastDate, and pull-to-refresh or load-more
 * set pageIndex; loadData then requests that page for that date, along with the current league
 * filter strings. Filter broadcasts rebuild one of three comma-terminated id buffers from shared
 * preferences and restart at page 0. Each successful reply replaces or extends the list that
 * FinishAdapter reads, refills the shared filterLeagueList and caches the league and handicap
 * JSON. Tapping a row stores its team and match ids in preferences and opens the details screen.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrinex.library.util.DataCacheUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.newmatch.NewMatchMainFragment
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity
import com.velverio.zqzj.module.newmatch.model.MatchModel
import com.velverio.zqzj.module.newmatch.model.NewMatchBean
import com.velverio.zqzj.module.newmatch.model.NewMatchDate
import com.velverio.zqzj.module.newmatch.view.DatePickerWindow
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.TimeUtil
import com.velverio.zqzj.util.databean.DatabaseCacheUtil
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet

import kotlinx.android.synthetic.main.fragment_of_matchchild.*

import org.json.JSONObject

class NewFinishMatchFragment : BaseFragment() {

    var adapter: FinishAdapter? = null
    /**
     * The same instance is handed to FinishAdapter in onViewCreated. loadData changes it in place
     * with clear and addAll and never reassigns it, so the adapter sees every change once
     * notifyDataSetChanged runs.
     */
    private var list = mutableListOf<MatchModel>()
    var dateList: MutableList<NewMatchDate>? = null
    var dpw: DatePickerWindow? = null
    var parentView: View? = null
    private var spf: SharedPreferences? = null

    /**
     * Each buffer holds ids, each followed by a comma, such as "12,34,". clearFilter empties all
     * three, so only the filter kind that changed most recently is sent.
     */
    private var leagueIdsOfLian = StringBuffer()
    private var leagueIdsOfYaPan = StringBuffer()
    private var leagueIdsOfDaXiao = StringBuffer()

    /**
     * The date sent with each query, in yyyy-MM-dd form. initDate and the picker set it, and
     * load-more will not page while it is empty.
     */
    var lastDate: String = ""
    /**
     * The page sent with each request. Refresh and filter changes restart it at 0, load-more adds
     * one, and a failed load-more that is still current steps it back.
     */
    private var pageIndex = 1

    companion object {
        /**
         * It lives in the companion, so every instance shares it and it outlives this fragment.
         * Each successful reply replaces its whole contents.
         */
        var filterLeagueList: MutableList<NewMatchBean.DataLeague> = mutableListOf()
        fun newInstance(): NewFinishMatchFragment {
            return NewFinishMatchFragment()
        }
    }
    

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = inflater.inflate(R.layout.fragment_of_matchchild, container, false)
        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filters = IntentFilter()
        filters.addAction(NewMatchMainFragment.FINLEAGUEACTION)
        filters.addAction(NewMatchMainFragment.FINYAPANACTION)
        filters.addAction(NewMatchMainFragment.FINDAXIAOACTION)
        // Registered here and unregistered in onDestroyView. The two calls must stay paired, or
        // unregistering throws or the receiver leaks.
        context!!.registerReceiver(mReceiver, filters)
        val dataCache = DataCacheUtil.getInstace(context)
        spf = dataCache.spf

        // Page 0 marks a full reload, because loadData's handlers clear the list only when
        // pageIndex is 0.
        refresh_layout.setOnRefreshListener {
            pageIndex = 0
            loadData()
        }
        refresh_layout.setOnLoadMoreListener {
            // Load-more needs a date. Without one, the spinner is closed at once and pageIndex is
            // left unchanged.
            if (TextUtils.isEmpty(lastDate)) {
                refresh_layout.finishLoadMore()
            } else {
                pageIndex++
                loadData()
            }

        }
        val matchTopLayout = match_top_layout
        matchTopLayout.visibility = View.VISIBLE
        list = ArrayList()
        adapter = FinishAdapter(context!!, list)
        rlv_match_list.adapter = adapter
        rlv_match_list.layoutManager = LinearLayoutManager(context)
        // initDate sets lastDate and calls autoRefresh, so it has to run after the listeners and
        // the adapter above are in place.
        initDate()
        iv_choose_date.setOnClickListener {
            // A new window is built on each tap, from the seven entries that initDate put in
            // dateList.
            dpw = DatePickerWindow(context!!, dateList!!)
            dpw?.animationStyle = R.style.style_anim_select_time
            dpw?.setItemClick(object : DatePickerWindow.ItemClick {
                override fun click(bean: NewMatchDate) {
                    dpw?.dismiss()
                    tv_show_date.text = bean.weekDate
                    // Picking the date already shown only closes the window. A different date
                    // replaces lastDate and triggers a refresh.
                    if (lastDate != bean.yearDate) {
                        lastDate = bean.yearDate!!
                        rlv_match_list.adapter = adapter
                        refresh_layout.autoRefresh()
                    }
                }
            })
            dpw?.showAtLocation(parentView!!, Gravity.CENTER, 0, 0)
        }
    }

    private fun initDate() {
        val currentTime = System.currentTimeMillis()
        val date = Date(currentTime)
        dateList = ArrayList()
        // today and the six days before it
        for (index in 0 downTo -6) {
            val nextDay = TimeUtil.getNextDay(date, index)
            val weekDate = TimeUtil.parseTime(nextDay, "MM.dd E")
            val yearDate = TimeUtil.parseTime(nextDay, "yyyy-MM-dd")
            dateList!!.add(NewMatchDate(weekDate, yearDate))

        }
        // The first entry, built with offset 0, becomes the default query date, so lastDate is set
        // before any request is made.
        lastDate = dateList!![0].yearDate!!
        Log.i("weekDate", "weekDate==>" + dateList!![0].weekDate)
        tv_show_date.text = dateList!![0].weekDate
        refresh_layout.autoRefresh()
    }

    private fun loadData() {
        var lianIds = ""
        var daXiaoIds = ""
        var yaPanIds: String
        // drop the trailing comma without changing the buffers
        if (!leagueIdsOfLian.isBlank()) {
            // For example, "12,34," becomes "12,34". An empty buffer sends an empty string for
            // that filter.
            lianIds = leagueIdsOfLian.substring(0, leagueIdsOfLian.length - 1)
        }
        if (!leagueIdsOfDaXiao.isBlank()) {
            daXiaoIds = leagueIdsOfDaXiao.substring(0, leagueIdsOfDaXiao.length - 1)
        }
        if (!leagueIdsOfYaPan.isBlank()) {
            yaPanIds = leagueIdsOfYaPan.substring(0, leagueIdsOfYaPan.length - 1)
        } else
            yaPanIds = ""
        // A snapshot of the page this request is for. If pageIndex moves on before the reply
        // arrives, say a refresh sets it to 0 while a page-2 request is in flight, onRequestNext
        // drops the older reply.
        val page = pageIndex
        request(object : UnifyResponse(context) {
            override fun onRequestNext(response: ParserResponse) {
                if (page != pageIndex) return
                if (response.isSuccessful) {
                    val rb = JSONObject(response.model)
                    val league = rb.optString("DataLeagueList", "")
                    //筛选赛事
                    filterLeagueList.clear()
                    // A null parse result becomes an empty list, so the shared list ends up empty
                    // instead of holding nothing usable.
                    filterLeagueList.addAll(Gson().fromJson<ArrayList<NewMatchBean.DataLeague>>(league, object : TypeToken<ArrayList<NewMatchBean.DataLeague>>() {}.type) ?: ArrayList())
                    // The raw JSON text is cached under this key, not the parsed list.
                    DatabaseCacheUtil.build("FinishFilterLeagueIds").setValue(league).saveSmart()

                    val handicapList = rb.optString("HandicapList", "")
                    DatabaseCacheUtil.build("FinishFilterHandicapLeagueIds").setValue(handicapList).saveSmart()
                    // Page 0 replaces the rows; later pages append to them.
                    if (pageIndex == 0) {
                        list!!.clear()
                    }
                    list!!.addAll(Gson().fromJson(rb.optString("EndMatchList", ""), object : TypeToken<ArrayList<MatchModel>>() {}.type))
                    // Counts every row loaded so far, across all appended pages, not only this
                    // page.
                    tv_show_count.text = "(共：" + list!!.size + "场)"
                    iv_empty_match.setImageDrawable(resources.getDrawable(R.mipmap.default_page_nothing))
                    // The placeholder shows only when no rows are loaded at all, whatever page
                    // this reply was for.
                    iv_empty_match.visibility = if (list!!.size > 0) View.GONE else View.VISIBLE
                    iv_empty_data.visibility = View.GONE
                    adapter?.notifyDataSetChanged()
                } else {
                    Log.i("xq", "赛事完场查询出错==>" + response.msg)
                    // A failed first page empties the list and shows the placeholder. A failed
                    // later page leaves the rows already shown.
                    if (pageIndex == 0) {
                        list!!.clear()
                        tv_show_count.text = "(共：" + list!!.size + "场)"
                        iv_empty_match.setImageDrawable(resources.getDrawable(R.mipmap.default_page_nothing))
                        iv_empty_match.visibility = View.VISIBLE
                        iv_empty_data.visibility = View.GONE
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onRequestError(e: Throwable?) {
                super.onRequestError(e)
                iv_empty_match.setImageDrawable(resources.getDrawable(R.mipmap.default_page_no_network))
                iv_empty_match.visibility = View.VISIBLE
                iv_empty_data.visibility = View.GONE
                // A failed first page clears the rows. A failed later page that is still current
                // steps pageIndex back, say from 3 to 2, so the next load-more asks for page 3
                // again.
                if (pageIndex == 0) {
                    list!!.clear()
                } else if (page == pageIndex) {
                    pageIndex--
                }
                adapter?.notifyDataSetChanged()
                // Both indicators are closed here as well as in onRequestCompleted.
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            override fun onRequestCompleted() {
                super.onRequestCompleted()
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }
        }, requestApi.QueryMatchFinishData(lastDate, pageIndex, lianIds, yaPanIds, daXiaoIds))
    }


    /**
     * Nullable so that onDestroy can drop it. It stays set through onDestroyView, where it is
     * unregistered, so a recreated view can register it again.
     */
    private var mReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // Every action clears all three buffers first, so only the filter kind just broadcast
            // applies. It then refills that one buffer from its preference set and reloads page 0.
            when (intent.action) {
                NewMatchMainFragment.FINLEAGUEACTION -> {
                    clearFilter()
                    val stringSet = spf!!.getStringSet("MatchFinishLeagueIdIsChecks", HashSet<String>())
                    // The order of the set is not fixed, so the order of ids in the query can
                    // vary. For example, {"5","9"} gives "5,9," or "9,5,".
                    for (data in stringSet) {
                        leagueIdsOfLian.append(data).append(",")
                    }
                    pageIndex = 0
                    loadData()
                }
                NewMatchMainFragment.FINYAPANACTION -> {
                    clearFilter()
                    val stringSet = spf!!.getStringSet("MatchFinishYapanFilter", HashSet<String>())
                    for (data in stringSet) {
                        leagueIdsOfYaPan.append(data).append(",")
                    }
                    pageIndex = 0
                    loadData()
                }
                NewMatchMainFragment.FINDAXIAOACTION -> {
                    clearFilter()
                    val stringSet = spf!!.getStringSet("MatchFinishDaxiaoFilter", HashSet<String>())
                    for (data in stringSet) {
                        leagueIdsOfDaXiao.append(data).append(",")
                    }
                    pageIndex = 0
                    loadData()
                }
            }
        }
    }

    /**
     * Empties the buffers in place, so the same StringBuffer objects stay in use.
     */
    private fun clearFilter() {
        leagueIdsOfLian.setLength(0)
        leagueIdsOfYaPan.setLength(0)
        leagueIdsOfDaXiao.setLength(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        context!!.unregisterReceiver(mReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        mReceiver = null
    }

    private val refresh = object : SimpleHeader() {
        override fun onRefresh() {
            pageIndex = 0
            loadData()
        }
    }
    private var load: SimpleBottom = object : SimpleBottom() {
        override fun onLoading() {
            if (TextUtils.isEmpty(lastDate)) {
                finishLoading()
            } else {
                pageIndex++
                loadData()
            }
        }
    }

    /**
     * Reads the fragment's list by reference and never copies it, so the row count and contents
     * follow that list. Changes show after notifyDataSetChanged.
     */
    class FinishAdapter(val context: Context, val list: List<MatchModel>) : RecyclerView.Adapter<FinishAdapter.FinishHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinishHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_match_current, parent, false)
            return FinishHolder(view)
        }

        override fun onBindViewHolder(holder: FinishHolder, position: Int) {

            val bean = list[position]
            // Holders are recycled, so each bind sets every text, colour and visibility below,
            // covering both branches. Leaving one out would let a row keep the previous match's
            // state.
            holder.iv_addFocus.visibility = View.INVISIBLE
            // A new formatter is made on each bind, using the device's default time zone and
            // locale.
            holder.tv_time.text = SimpleDateFormat("HH:mm").format(bean.TimeStamp)
            holder.tv_league.text = bean.LeagueName_CN
            holder.tv_homeScore.text = bean.HomeTeamScore.toString()
            holder.tv_guestScore.text = bean.GuestTeamScore.toString()
            holder.tv_homeScore.setTextColor(context.resources.getColor(R.color.Color_Gray_Lv1_TitleLv1))
            holder.tv_guestScore.setTextColor(context.resources.getColor(R.color.Color_Gray_Lv1_TitleLv1))
            holder.tv_homeYellow.text = bean.HomeTeamYellowCard.toString()
            holder.tv_homeRed.text = bean.HomeTeamRedCard.toString()
            holder.tv_corner.text = "角 " + bean.HomeTeamCorner + "-" + bean.GuestTeamCorner
            holder.tv_half.text = "半 " + bean.HomeTeamHalfScore + "-" + bean.GuestTeamHalfScore
            holder.tv_guestYellow.text = bean.GuestTeamYellowCard.toString()
            holder.tv_guestRed.text = bean.GuestTeamRedCard.toString()
            holder.iv_rollBall.visibility = if (bean.HasZouDi) View.VISIBLE else View.GONE
            holder.tv_state.text = "完"
            holder.tv_state.setTextColor(context.resources.getColor(R.color.color_text23))
            holder.tv_score.text = ":"

            // The home order goes before the name and the guest order after it. For example, order
            // "3" gives "[3]Name" for home and "Name[3]" for guest, and an empty order shows the
            // name alone.
            holder.tv_homeName.text = if (TextUtils.isEmpty(bean.HomeTeamOrder)) bean.HomeTeamName_CN
            else "[" + bean.HomeTeamOrder + "]" + bean.HomeTeamName_CN
            holder.tv_guestName.text = if (TextUtils.isEmpty(bean.GuestTeamOrder)) bean.GuestTeamName_CN
            else bean.GuestTeamName_CN + "[" + bean.GuestTeamOrder + "]"
            // INVISIBLE rather than GONE keeps the corner text's space in the row.
            holder.tv_corner.visibility = if (bean.HasCorner) View.VISIBLE else View.INVISIBLE
            if (bean.HomeTeamYellowCard == 0) {
                holder.tv_homeYellow.visibility = View.GONE
            } else {
                holder.tv_homeYellow.visibility = View.VISIBLE
            }

            if (bean.GuestTeamYellowCard == 0) {
                holder.tv_guestYellow.visibility = View.GONE
            } else {
                holder.tv_guestYellow.visibility = View.VISIBLE
            }
            if (bean.GuestTeamRedCard == 0) {
                holder.tv_guestRed.visibility = View.GONE
            } else {
                holder.tv_guestRed.visibility = View.VISIBLE
            }
            if (bean.HomeTeamRedCard == 0) {
                holder.tv_homeRed.visibility = View.GONE
            } else {
                holder.tv_homeRed.visibility = View.VISIBLE

            }
            // The details screen gets this match through these preference keys, not through intent
            // extras. apply updates the in-memory preferences at once, so the values can be read
            // when the activity starts.
            holder.itemView.setOnClickListener {
                val dataCache = DataCacheUtil.getInstace(context)
                val edit = dataCache.spf.edit()
                edit.putString("nowHomeTeamName", bean.HomeTeamName_CN)
                edit.putString("nowGuestTeamName", bean.GuestTeamName_CN)
                edit.putString("nowHomeTeamId", bean.HomeTeamId)
                edit.putString("nowGuestTeamId", bean.GuestTeamId)
                edit.putString("nowMatchId", bean.MatchId)
                edit.apply()
                NewMatchDetailsActivity.start(context)
            }
        }


        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Each view is found once per holder, so binding does no lookups. Every cast assumes
         * item_match_current has a view of that type under that id.
         */
        class FinishHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_time: TextView = itemView.findViewById<View>(R.id.tv_match_time) as TextView
            var tv_league: TextView = itemView.findViewById<View>(R.id.tv_match_league) as TextView
            var tv_state: TextView = itemView.findViewById<View>(R.id.tv_match_state) as TextView
            var iv_rollBall: ImageView = itemView.findViewById<View>(R.id.iv_roll_ball) as ImageView
            var iv_alive: ImageView = itemView.findViewById<View>(R.id.iv_alive) as ImageView
            var tv_homeScore: TextView = itemView.findViewById<View>(R.id.tv_homescore) as TextView
            var tv_guestScore: TextView = itemView.findViewById<View>(R.id.tv_guestscore) as TextView
            var iv_addFocus: ImageView = itemView.findViewById<View>(R.id.iv_add_focus) as ImageView
            var tv_homeName: TextView = itemView.findViewById<View>(R.id.tv_homename) as TextView
            var tv_guestName: TextView = itemView.findViewById<View>(R.id.tv_guestname) as TextView
            var tv_homeYellow: TextView = itemView.findViewById<View>(R.id.tv_homeYellowCard) as TextView
            var tv_homeRed: TextView = itemView.findViewById<View>(R.id.tv_homeRedCard) as TextView
            var tv_corner: TextView = itemView.findViewById<View>(R.id.tv_corner) as TextView
            var tv_half: TextView = itemView.findViewById<View>(R.id.tv_half) as TextView
            var tv_guestRed: TextView = itemView.findViewById<View>(R.id.tv_guestRedCard) as TextView
            var tv_guestYellow: TextView = itemView.findViewById<View>(R.id.tv_guestYellowCard) as TextView
            var tv_score: TextView = itemView.findViewById<View>(R.id.gv_score) as TextView

        }

    }


}
