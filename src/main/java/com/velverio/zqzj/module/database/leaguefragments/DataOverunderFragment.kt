/*
 * Shows a league's over/under table for the season held in shared preferences, as a header row
 * followed by one row per team. onViewCreated reads the league id, starts a load, attaches the
 * adapter to the shared list and registers a broadcast receiver. The receiver and onChange both
 * call loadDatas again when the stored season changes. loadDatas records the season in lastYear,
 * empties the list and refills it from the parsed reply, but only if lastYear still equals the
 * season that request was sent for. The adapter reads the same list object the fragment changes,
 * so each change is followed by notifyDataSetChanged.
 */
package com.velverio.zqzj.module.database.leaguefragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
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
import com.velverio.zqzj.module.database.DataBaseLeagueActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader

class DataOverunderFragment : BaseFragment (){

    private var adapter:OverUnderAdapter?=null
    private var spf: SharedPreferences?=null
    /**
     * The adapter holds this exact list object, so it is only cleared and refilled, never
     * reassigned, to keep the adapter showing current rows.
     */
    private var list = mutableListOf<LeaOverBean>()

    companion object {
        fun newInstance(): DataOverunderFragment {
            return DataOverunderFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_league_overunder,container,false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spf = DataCacheUtil.getInstace(context).getSPF()
        // Read once per view creation and reused by every later load. It is an empty string when
        // the key is missing.
        leagueId = spf!!.getString("databaseLeagueId","")
        // Runs before the adapter exists, so the adapter?.notifyDataSetChanged call inside does
        // nothing yet. The adapter built next starts empty and is notified when the reply arrives.
        loadDatas()
        adapter = OverUnderAdapter(context!!, list)
        this.view!!.findViewById<RecyclerView>(R.id.league_overunder_list).adapter=adapter
        this.view!!.findViewById<RecyclerView>(R.id.league_overunder_list).layoutManager=LinearLayoutManager(activity)
        val filter=IntentFilter()
        filter.addAction("databaseMatchSeasonChanged")
        context!!.registerReceiver(mRecerver,filter)
    }

    /**
     * Reacts to the season-changed broadcast only while this fragment is the current one in the
     * activity's fragment control. When it is not current, onChange catches the change later by
     * comparing lastYear.
     */
    private val mRecerver=object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action=="databaseMatchSeasonChanged"&&DataBaseLeagueActivity.fragmentControl!!.currentFragment is DataOverunderFragment)
                loadDatas()
        }
    }

    private var leagueId = ""
    /**
     * Season of the most recent load, used to drop replies that belong to an older load.
     */
    private var lastYear=""
    override fun onChange(tag: String?) {
        super.onChange(tag)
        // If the last load used season S1 and the preference now holds S2, the table reloads. If
        // the season is the same, nothing happens.
        if (lastYear!= spf!!.getString("databaseMatchSeason","")){
            loadDatas()
        }
    }

    private fun loadDatas() {
        // Set before the request is sent, so the check in the callback compares against the newest
        // load.
        lastYear=spf!!.getString("databaseMatchSeason","")
        // Captured per call. Example: a load for S1 starts, then a load for S2 starts before S1
        // replies. lastYear is now S2, so the S1 reply sees year S1 ≠ S2 and is ignored.
        val year = lastYear
        list.clear()
        adapter?.notifyDataSetChanged()
        request(object :ClosebleUnifyResponse(context!!){
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful && year == lastYear){
                    // Cleared again here, so two overlapping loads never append into one list.
                    list.clear()
                    list.addAll(Gson().fromJson(response.model,object :TypeToken<ArrayList<LeaOverBean>>(){}.type))
                    // Shows the empty-data view when the parsed list has no rows. It is only
                    // updated by successful replies for the current season.
                    this@DataOverunderFragment.view!!.findViewById<TextView>(R.id.tv_empty_data).visibility=if (list.size>0) View.GONE else View.VISIBLE
                    adapter?.notifyDataSetChanged()
                }
            }
        }.defultStyle(),requestApi.queryLeagueOverRunder(leagueId,lastYear))
    }

    /**
     * Matches the registerReceiver call in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(mRecerver)
    }


    /**
     * Adapter position 0 is the header, and position n shows data[n-1].
     */
    private class OverUnderAdapter(val context: Context, val data: List<LeaOverBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        var HEAD = 0
            private set
        val CONTENT=1

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TopHolder){
                holder.tvRank.text="排名"
                holder.tvName.text="球队"
                holder.tvCount.text="已赛"
                holder.tvMax.text="大"
                holder.tvFlat.text="走"
                holder.tvMin.text="小"
                holder.tvMaxPro.text="大%"
                holder.tvFlatPro.text="走%"
                holder.tvMinPro.text="小%"
            }
            else if (holder is CupOverHolder){
                // The header takes position 0, so position 1 maps to data[0].
                val bean = data[position-1]
                holder.tvRank.text=bean.ranking
                // Builds the logo address from TeamId and passes team_logo_default as the fallback
                // image.
                GlideLoader.loadURL(context,"https://res.teamdata.example/MatchData/Team/image/"+bean.TeamId+".png",R.mipmap.team_logo_default,holder.imgPic)
                holder.tvName.text=bean.TeamName
                holder.tvCount.text=bean.MatchTotol
                holder.tvMax.text=bean.MaxBall
                holder.tvFlat.text=bean.Flat
                holder.tvMin.text=bean.MinBall
                holder.tvMaxPro.text=bean.MaxBallProbability
                holder.tvFlatPro.text=bean.FlatProbability
                holder.tvMinPro.text=bean.MinBallProbability
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view type comes from getItemViewType. Type 0 inflates the header layout, and any
            // other value inflates the content row.
            if (viewType==HEAD)
                return TopHolder(LayoutInflater.from(context).inflate(R.layout.item_handicap_top,parent,false))
            else return CupOverHolder(LayoutInflater.from(context).inflate(R.layout.item_handicap_content,parent,false))
        }

        /**
         * One extra slot for the header, so an empty list still yields a count of 1 and shows the
         * header.
         */
        override fun getItemCount(): Int =data.size+1

        /**
         * Only the first position is the header. Every later position is a team row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position==0)
                HEAD
            else
                CONTENT
        }

        /**
         * Holds the nine column-title views that onBindViewHolder fills with fixed text.
         */
        private class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvRank: TextView = itemView.findViewById(R.id.league_tv1)
            var tvName: TextView = itemView.findViewById(R.id.league_tv2)
            var tvCount: TextView = itemView.findViewById(R.id.league_tv3)
            var tvMax: TextView = itemView.findViewById(R.id.league_tv4)
            var tvFlat: TextView = itemView.findViewById(R.id.league_tv5)
            var tvMin: TextView = itemView.findViewById(R.id.league_tv6)
            var tvMaxPro: TextView = itemView.findViewById(R.id.league_tv7)
            var tvFlatPro: TextView = itemView.findViewById(R.id.league_tv8)
            var tvMinPro: TextView = itemView.findViewById(R.id.league_tv9)
        }

        /**
         * Holds one team row: rank, logo, name, matches played, then over, push and under counts
         * and their percentages.
         */
        private class CupOverHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvRank: TextView = itemView.findViewById(R.id.tv_hc_rank)
            var imgPic: ImageView = itemView.findViewById(R.id.iv_hc_teampic)
            var tvName: TextView = itemView.findViewById(R.id.tv_hc_teamname)
            var tvCount: TextView = itemView.findViewById(R.id.hc_tv3)
            var tvMax: TextView = itemView.findViewById(R.id.hc_tv4)
            var tvFlat: TextView = itemView.findViewById(R.id.hc_tv5)
            var tvMin: TextView = itemView.findViewById(R.id.hc_tv6)
            var tvMaxPro: TextView = itemView.findViewById(R.id.hc_tv7)
            var tvFlatPro: TextView = itemView.findViewById(R.id.hc_tv8)
            var tvMinPro: TextView = itemView.findViewById(R.id.hc_tv9)
        }
    }

    /**
     * Gson fills these fields by matching the reply's JSON keys to the property names. Counts and
     * percentages are strings and go straight into the text views. PanLuType is not read in this
     * file.
     */
    data class LeaOverBean(val LeagueId:String,
                           val MatchSeason:String,
                           val ranking:String,
                           val TeamId:String,
                           val TeamName:String,
                           val MatchTotol:String,
                           val MaxBall:String,
                           val Flat:String,
                           val MinBall:String,
                           val MaxBallProbability:String,
                           val FlatProbability:String,
                           val MinBallProbability:String,
                           val PanLuType:Int
    )

}
