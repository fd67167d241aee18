/*
 * Shows a per-team handicap table for one cup league and season, both read from shared
 * preferences, and reloads it when the season changes. onViewCreated registers a broadcast
 * receiver, reads the league id, starts a load, and then attaches the adapter over the shared
 * list. The receiver and onChange both call initData, which clears the list and requests
 * queryLeagueHandicap for the current league and season. A response is dropped unless its captured
 * season still equals lastYear. The adapter puts a fixed header row before the entries, so each
 * row position is one ahead of its list index.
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

class CupHandicapFragment : BaseFragment() {

    /**
     * Read once in onViewCreated, so every later reload reuses the same league.
     */
    private var leagueId = ""
    private val list = mutableListOf<CupHandiBean>()
    private var adapter: CupHandiAdapter? = null
    /**
     * Season of the most recent request: it filters out stale responses, and onChange uses it to
     * skip a reload when the season is unchanged.
     */
    private var lastYear = ""


    companion object {
        fun newInstance(): CupHandicapFragment {
            return CupHandicapFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_data_main_hot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intentFilter = IntentFilter("databaseMatchSeasonChanged")
        context?.registerReceiver(receiver, intentFilter)

        leagueId = DataCacheUtil.getInstace(context).spf.getString("databaseLeagueId", "")
        // initData runs before the adapter exists, so its adapter?.notifyDataSetChanged does
        // nothing here. The adapter is then built over this same list, so the response's notify
        // still reaches it.
        initData()

        adapter = CupHandiAdapter(context!!, list)
        view.findViewById<RecyclerView>(R.id.database_hot_page_list).adapter = adapter
        view.findViewById<RecyclerView>(R.id.database_hot_page_list).layoutManager = LinearLayoutManager(context)
    }

    /**
     * Reloads only while the cup activity's current fragment is this one. fragmentControl is
     * force-unwrapped and must be set when the broadcast arrives.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            if ("databaseMatchSeasonChanged" == action) {
                if (DataBaseCupActivity.fragmentControl!!.currentFragment is CupHandicapFragment)
                    initData()
            }
        }
    }

    /**
     * Compares the stored season with the last requested one: if lastYear is "2019" and the stored
     * value is "2020", the table reloads, and if they match, nothing happens.
     */
    override fun onChange(tag: String?) {
        super.onChange(tag)
        if (lastYear != DataCacheUtil.getInstace(context).spf.getString("databaseMatchSeason", "")) {
            initData()
        }
    }


    private fun initData() {
        lastYear = DataCacheUtil.getInstace(context).spf.getString("databaseMatchSeason", "")
        // Captured for each request. If the season switches from A to B before A's response
        // arrives, lastYear becomes B, so A's response fails year == lastYear and is ignored.
        val year = lastYear
        // Empties the table straight away so the old season's rows are not shown while the new one
        // loads.
        list.clear()
        adapter?.notifyDataSetChanged()
        request(object : ClosebleUnifyResponse(context!!) {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful && year == lastYear) {
                    list.clear()
                    list.addAll(Gson().fromJson(response.model, object : TypeToken<ArrayList<CupHandiBean>>() {

                    }.type))

                    // The empty-data label shows when the parsed list has no rows. view!! requires
                    // the fragment's view to still exist when the response arrives.
                    view!!.findViewById<TextView>(R.id.tv_empty_data).visibility = if (list.size > 0) View.GONE else View.VISIBLE
                    adapter?.notifyDataSetChanged()
                }
            }
        }, requestApi.queryLeagueHandicap(leagueId, lastYear))

    }


    /**
     * Row 0 is the header and rows 1..n map to data[position - 1]. getItemCount is data.size + 1,
     * so the header appears even when the data is empty.
     */
    private class CupHandiAdapter(val context: Context, val data: List<CupHandiBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val HEAD = 0
        val CONTENT = 1
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header rows are TopHolder and bind nothing.
            if (holder is CupHandiHolder) {
                // position 0 is the header row
                val item = data[position - 1]
                holder.tvRank.text = item.ranking
                // The logo URL is built from TeamId, with team_logo_default as the placeholder
                // image.
                GlideLoader.loadURL(context, "https://res.sports-data.example/MatchData/Team/image/${item.TeamId}.png", R.mipmap.team_logo_default, holder.imgPic)

                holder.tvName.text = item.TeamName
                holder.tvCount.text = item.MatchTotol

                holder.tvWin.text = item.WinTotol
                holder.tvFlat.text = item.FlatTotol
                holder.tvLose.text = item.LoseTotol

                holder.tvWinPro.text = item.WinProbability
                holder.tvFlatPro.text = item.FlatProbability
                holder.tvLosePro.text = item.LoseProbability
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if(viewType==HEAD)TopHolder(LayoutInflater.from(context).inflate(R.layout.item_handicap_top, parent, false))
            else CupHandiHolder(LayoutInflater.from(context).inflate(R.layout.item_handicap_content, parent, false))
        }

        override fun getItemCount(): Int {
            return data.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) HEAD else CONTENT
        }

        private class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }

        private class CupHandiHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Views hc_tv3 to hc_tv9 receive the match count, the win, draw and loss totals, and
             * their probabilities in onBindViewHolder.
             */
            var tvRank = itemView.findViewById<View>(R.id.tv_hc_rank) as TextView
            var imgPic = itemView.findViewById<View>(R.id.iv_hc_teampic) as ImageView
            var tvName = itemView.findViewById<View>(R.id.tv_hc_teamname) as TextView
            var tvCount = itemView.findViewById<View>(R.id.hc_tv3) as TextView
            var tvWin = itemView.findViewById<View>(R.id.hc_tv4) as TextView
            var tvFlat = itemView.findViewById<View>(R.id.hc_tv5) as TextView
            var tvLose = itemView.findViewById<View>(R.id.hc_tv6) as TextView
            var tvWinPro = itemView.findViewById<View>(R.id.hc_tv7) as TextView
            var tvFlatPro = itemView.findViewById<View>(R.id.hc_tv8) as TextView
            var tvLosePro = itemView.findViewById<View>(R.id.hc_tv9) as TextView


        }
    }

    /**
     * Gson fills this by field name from response.model. UpPan, FlatPan, LowerPan, CleanTotol and
     * PanLuType are parsed but not displayed by the adapter.
     */
    data class CupHandiBean(
            val LeagueId: String, val MatchSeason: String, val ranking: String, val TeamId: String,
            val TeamName: String, val MatchTotol: String, val UpPan: String, val FlatPan: String,
            val LowerPan: String, val WinTotol: String, val FlatTotol: String, val LoseTotol: String,
            val CleanTotol: String, val WinProbability: String, val FlatProbability: String,
            val LoseProbability: String, val PanLuType: Int

    )
    override fun onDestroy() {
        super.onDestroy()
        /**
         * Unregisters the receiver that was registered in onViewCreated.
         */
        context!!.unregisterReceiver(receiver)
    }

}
