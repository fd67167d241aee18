/*
 * Shows a per-team statistics table for the league id and season stored in shared preferences. The
 * rows come from the request API, are parsed with Gson and are shown in a RecyclerView whose first
 * row is a fixed header. Data reloads in two cases: when the season broadcast arrives while this
 * fragment is current, or when onChange finds that the stored season differs from the last one
 * loaded. lastYear holds the season of the latest request, so replies for an older season are
 * dropped.
 */
package com.velverio.zqzj.module.database.cupfragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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
import com.velverio.zqzj.module.database.DataBaseCupActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader

/**
 * Describe:杯赛大小球
 *
 */
class CupOverunderFragment : BaseFragment() {

    /**
     * Acts only on the season-changed action, and only when the activity's fragment control
     * reports this fragment as current. fragmentControl is force-unwrapped, so it must be set
     * before such a broadcast arrives.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "databaseMatchSeasonChanged") {
                if (DataBaseCupActivity.fragmentControl!!.getCurrentFragment() is CupOverunderFragment) {
                    initData()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_data_main_hot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The receiver is registered before the first load, so any season change broadcast after
        // this point can trigger a reload.
        var filter = IntentFilter("databaseMatchSeasonChanged")
        context!!.registerReceiver(receiver, filter)
        // leagueId is read only here; later reloads reuse it and pick up only a new season.
        leagueId =
            DataCacheUtil.getInstace(context).getSPF().getString("databaseLeagueId", "")
        // initData runs before the adapter exists, so its adapter?.notifyDataSetChanged does
        // nothing yet. The reply still shows up later, because the adapter receives this same list
        // instance.
        initData()
        adapter = CupOverAdapter(context!!, list)
        requireView().findViewById<RecyclerView>(R.id.database_hot_page_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.database_hot_page_list).layoutManager =
            LinearLayoutManager(context)

    }

    private var list: MutableList<CupOverBean> = mutableListOf()
    private var adapter: CupOverAdapter? = null
    /**
     * Season of the most recent request; empty until the first load.
     */
    private var lastYear: String = ""
    private var leagueId = ""


    override fun onChange(tag: String?) {
        super.onChange(tag)

        // Reloads only when the stored season changed since the last load. For example, lastYear
        // "A" and stored "B" reloads, while "A" and "A" keeps the current rows.
        if (lastYear != DataCacheUtil.getInstace(context).getSPF().getString("databaseMatchSeason", "")) {
            initData()
        }
    }

    private fun initData() {
        var year = DataCacheUtil.getInstace(context).getSPF().getString("databaseMatchSeason", "")
        // Recorded before the request is sent, so replies still in flight for an earlier season
        // fail the year == lastYear check.
        lastYear = year
        // Clears the rows at once so the previous season's data disappears while the new request
        // runs.
        list.clear()
        adapter?.notifyDataSetChanged()
        request(object : ClosebleUnifyResponse(context!!) {
            override fun onRequestNext(response: ParserResponse) {
                // If season A is requested and then season B, A's reply arrives with year A while
                // lastYear is B, so it is ignored. An unsuccessful response leaves the list empty
                // and does not touch the empty-data view.
                if (response.isSuccessful && year == lastYear) {
                    list.clear()
                    // Gson turns the response model into a list of beans, matching JSON keys to
                    // the bean's property names.
                    list.addAll(
                        Gson().fromJson(
                            response.model,
                            object : TypeToken<ArrayList<CupOverBean>>() {}.type
                        )
                    )
                    // The empty hint appears when zero rows came back; the header row stays
                    // visible because the item count is always at least one.
                    requireView().findViewById<TextView>(R.id.tv_empty_data).visibility =
                        if (list.size > 0) View.GONE else View.VISIBLE
                    adapter?.notifyDataSetChanged()
                }
            }
        },
            getRequestApi().queryLeagueOverRunder(
                leagueId,
                year
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(receiver)
    }

    companion object {

        fun newInstance() =
            CupOverunderFragment()
    }

    /**
     * Property names must match the response's JSON keys exactly for Gson to fill them. Every
     * field is a String except PanLuType, which the adapter never reads.
     */
    data class CupOverBean(
        val LeagueId: String,
        val MatchSeason: String,
        val ranking: String,
        val TeamId: String,
        val TeamName: String,
        val MatchTotol: String,
        val MaxBall: String,
        val Flat: String,
        val MinBall: String,
        val MaxBallProbability: String,
        val FlatProbability: String,
        val MinBallProbability: String,
        val PanLuType: Int
    )

    private class CupOverAdapter(val context: Context, val data: List<CupOverBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View type constants: 0 marks the header row and 1 marks a team row, as chosen in
         * getItemViewType.
         */
        var HEAD = 0
            private set
        val CONTENT = 1

        /**
         * The header row gets fixed label text. Team rows read data[position - 1], because adapter
         * position 1 maps to the first bean.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TopHolder) {
                holder.tvRank.text = "排名"
                holder.tvName.text = "球队"
                holder.tvCount.text = "已赛"
                holder.tvMax.text = "大"
                holder.tvFlat.text = "走"
                holder.tvMin.text = "小"
                holder.tvMaxPro.text = "大%"
                holder.tvFlatPro.text = "走%"
                holder.tvMinPro.text = "小%"
            } else if (holder is CupOverHolder) {
                // position 0 is the header row
                val bean = data[position - 1]
                holder.tvRank.text = bean.ranking
                // The team logo URL is built from TeamId, with a default image given in case it
                // cannot be shown.
                GlideLoader.loadURL(
                    context,
                    "https://res.example/MatchData/Team/image/${bean.TeamId}.png",
                    R.mipmap.team_logo_default,
                    holder.imgPic
                )
                holder.tvName.text = bean.TeamName
                holder.tvCount.text = bean.MatchTotol
                holder.tvMax.text = bean.MaxBall
                holder.tvFlat.text = bean.Flat
                holder.tvMin.text = bean.MinBall
                holder.tvMaxPro.text = bean.MaxBallProbability
                holder.tvFlatPro.text = bean.FlatProbability
                holder.tvMinPro.text = bean.MinBallProbability
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var holder: RecyclerView.ViewHolder
            if (viewType == HEAD) {
                var v = LayoutInflater.from(context)
                    .inflate(R.layout.item_handicap_top, parent, false)
                holder = TopHolder(v)
            } else {
                var v = LayoutInflater.from(context)
                    .inflate(R.layout.item_handicap_content, parent, false)
                holder = CupOverHolder(v)
            }
            return holder
        }

        override fun getItemCount(): Int {
            // One extra slot for the header, so an empty list still gives a count of 1.
            return data.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) HEAD else CONTENT
        }

        /**
         * Holds the ten views of a team row: rank, logo, name and seven value columns.
         */
        private class CupOverHolder(view: View) : RecyclerView.ViewHolder(view) {

            var tvRank: TextView = view.findViewById(R.id.tv_hc_rank)
            var imgPic: ImageView = view.findViewById(R.id.iv_hc_teampic)
            var tvName: TextView = view.findViewById(R.id.tv_hc_teamname)
            var tvCount: TextView = view.findViewById(R.id.hc_tv3)
            var tvMax: TextView = view.findViewById(R.id.hc_tv4)
            var tvFlat: TextView = view.findViewById(R.id.hc_tv5)
            var tvMin: TextView = view.findViewById(R.id.hc_tv6)
            var tvMaxPro: TextView = view.findViewById(R.id.hc_tv7)
            var tvFlatPro: TextView = view.findViewById(R.id.hc_tv8)
            var tvMinPro: TextView = view.findViewById(R.id.hc_tv9)
        }

        /**
         * Holds the nine label views of the header row, in the same column order as a team row
         * minus the logo.
         */
        private class TopHolder(view: View) : RecyclerView.ViewHolder(view) {

            var tvRank: TextView = view.findViewById(R.id.league_tv1)
            var tvName: TextView = view.findViewById(R.id.league_tv2)
            var tvCount: TextView = view.findViewById(R.id.league_tv3)
            var tvMax: TextView = view.findViewById(R.id.league_tv4)
            var tvFlat: TextView = view.findViewById(R.id.league_tv5)
            var tvMin: TextView = view.findViewById(R.id.league_tv6)
            var tvMaxPro: TextView = view.findViewById(R.id.league_tv7)
            var tvFlatPro: TextView = view.findViewById(R.id.league_tv8)
            var tvMinPro: TextView = view.findViewById(R.id.league_tv9)
        }
    }

}
