/*
 * Shows a league standings table: the league id and season come from shared preferences, the
 * standings are fetched through the request API, parsed with Gson into ScoreRankBean rows and
 * shown in a RecyclerView with a column-label row at index 0. Reloads happen on view creation, on
 * a databaseMatchSeasonChanged broadcast while this fragment is current, and on onChange when the
 * stored season differs from the last loaded one. The adapter reads list1 directly, so each change
 * to it is followed by notifyDataSetChanged.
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
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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

class DataScoreRankFragment : BaseFragment() {
    companion object {
        fun newInstance(): DataScoreRankFragment {
            val fragment = DataScoreRankFragment()
            return fragment
        }
    }

    /**
     * Reacts to the season broadcast only when the host activity's fragment control says this
     * fragment is on screen, so hidden fragments do not reload.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "databaseMatchSeasonChanged"){
                if (DataBaseLeagueActivity.fragmentControl!!.currentFragment is DataScoreRankFragment){
                    loadDatas()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_league_score_rank, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The league id is read once here, so later loads reuse it and only the season is read
        // again on each load.
        spf = DataCacheUtil.getInstace(context).spf
        leagueId = spf!!.getString("databaseLeagueId", "")
        // Runs before adapter1 exists, which is why loadDatas notifies through a null-safe call;
        // the response arrives later and finds the adapter set.
        loadDatas()
        adapter1 = RecyclerAdapter(context!!, list1)
        (view.findViewById(R.id.lian_sai_list) as RecyclerView).adapter = adapter1
        (view.findViewById(R.id.lian_sai_list) as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        val filter = IntentFilter("databaseMatchSeasonChanged")
        context!!.registerReceiver(mReceiver, filter)
    }

    /**
     * Skips the reload when the stored season equals lastYear, the value recorded by the last
     * loadDatas call.
     */
    override fun onChange(tag: String?) {
        super.onChange(tag)
        if (lastYear != spf!!.getString("databaseMatchSeason",""))
        loadDatas()
    }

    private fun loadDatas() {
        var spf = this.spf
        // The season is stored in lastYear before the request, so onChange compares against the
        // season that was asked for, not the one that answered.
        lastYear = spf!!.getString("databaseMatchSeason","")
        // Clearing and notifying first removes the previous season's rows while the new request is
        // in flight.
        list1.clear()
        adapter1?.notifyDataSetChanged()
        request(object : ClosebleUnifyResponse(context!!) {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful()) {
                    list1.clear()
                    // Clears again because the response replaces the whole list; the JSON field
                    // names must match ScoreRankBean's property names for Gson to fill them.
                    list1.addAll(Gson().fromJson(response.model, object : TypeToken<kotlin.collections.ArrayList<ScoreRankBean>>() {}.type))
                    (view!!.findViewById(R.id.tv_empty_data) as TextView).visibility = if (list1.size > 0) View.GONE else View.VISIBLE
                    // The empty-data view is decided before this insert, so an empty response
                    // shows that view and gets no header row.
                    if (list1.size > 0){
                        // Header row whose fields hold column labels, bound through the same code
                        // as team rows; for example tv4 shows the three result labels joined as
                        // "胜/平/负".
                        var bean = ScoreRankBean("","球队","排名","已赛","胜","平","负","进","失","净胜","积分")
                        list1.add(0, bean)
                    }
                    adapter1?.notifyDataSetChanged()
                } else {
                    // On failure list1 stays empty from the earlier clear, and the empty-data view
                    // is not changed.
                    Log.i("xq", "积分榜获取异常=>" + response.msg)
                }
            }
        }, requestApi.queryLeagueScoreRank(leagueId,lastYear))
    }

    private var spf: SharedPreferences? = null
    private var adapter1: RecyclerAdapter? = null
    private var list1 = mutableListOf<ScoreRankBean>()
    private var leagueId = ""
    private var lastYear = ""

    /**
     * Binds list1 by reference, so it sees every change the fragment makes to that list.
     */
    private inner class RecyclerAdapter(val context: Context, val list: List<ScoreRankBean>) :
            RecyclerView.Adapter<RecyclerAdapter.RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val bean = list[position]
            // Styles only the header: the logo is hidden, the name is centred and the text takes
            // the header colour. These settings are never reset for other rows.
            if (position == 0){
                holder.layout!!.setBackgroundColor(ContextCompat.getColor(context,R.color.colorBlackContentBackgroung))
                //隐藏logo
                holder.iv!!.visibility = View.GONE
                holder.tv2!!.gravity = Gravity.CENTER
                //设置所有TextView的颜色
                holder.tv1!!.setTextColor(ContextCompat.getColor(context,R.color.textListTop))
                holder.tv2!!.setTextColor(ContextCompat.getColor(context,R.color.textListTop))
                holder.tv3!!.setTextColor(ContextCompat.getColor(context,R.color.textListTop))
                holder.tv4!!.setTextColor(ContextCompat.getColor(context,R.color.textListTop))
                holder.tv5!!.setTextColor(ContextCompat.getColor(context,R.color.textListTop))
                holder.tv6!!.setTextColor(ContextCompat.getColor(context,R.color.textListTop))
                holder.tv7!!.setTextColor(ContextCompat.getColor(context,R.color.textListTop))
            }
            // A row with TeamWinScreenings "10", TeamFlatScreenings "3" and TeamLossScreenings "2"
            // shows "10/3/2" in tv4; goals for and against are joined the same way in tv5.
            holder.tv1!!.text = bean.IntegralRank
            GlideLoader.loadURL(context,"https://res.footballdata.example/MatchData/Team/image/${bean.TeamId}.png",R.mipmap.team_logo_default,holder.iv!!)
            holder.tv2!!.text = bean.TeamName
            holder.tv3!!.text = bean.TeamCountScreenings
            holder.tv4!!.text = "${bean.TeamWinScreenings}/${bean.TeamFlatScreenings}/${bean.TeamLossScreenings}"
            holder.tv5!!.text = "${bean.TeamGet}/${bean.TeamLose}"
            holder.tv6!!.text = bean.TeamClean
            holder.tv7!!.text = bean.TeamIntegralNum
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
                RecyclerHolder(LayoutInflater.from(context).inflate(R.layout.item_league_rank_score_child, parent, false))

        /**
         * Gives position 0 its own view type so RecyclerView never reuses the header-styled holder
         * for a team row.
         */
        override fun getItemViewType(position: Int): Int = if (position == 0) 1 else 0

        override fun getItemCount(): Int = list.size

        private inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout: LinearLayout? = itemView.findViewById(R.id.league_tvs_layout) as LinearLayout
            var tv1: TextView? = itemView.findViewById(R.id.league_tv1) as TextView
            var iv: ImageView? = itemView.findViewById(R.id.iv_team_logo) as ImageView
            var tv2: TextView? = itemView.findViewById(R.id.league_tv2) as TextView
            var tv3: TextView? = itemView.findViewById(R.id.league_tv3) as TextView
            var tv4: TextView? = itemView.findViewById(R.id.league_tv4) as TextView
            var tv5: TextView? = itemView.findViewById(R.id.league_tv5) as TextView
            var tv6: TextView? = itemView.findViewById(R.id.league_tv6) as TextView
            var tv7: TextView? = itemView.findViewById(R.id.league_tv7) as TextView
        }
    }

    /**
     * Every field is a String, so counts and points come straight from the response text without
     * numeric parsing.
     */
    data class ScoreRankBean(val TeamId: String, val TeamName: String, val IntegralRank: String,
                             val TeamCountScreenings: String, val TeamWinScreenings: String, val TeamFlatScreenings: String,
                             val TeamLossScreenings: String, val TeamGet: String, val TeamLose: String,
                             val TeamClean: String, val TeamIntegralNum: String)

    /**
     * Unregisters the receiver that onViewCreated registered on the same context.
     */
    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(mReceiver)
    }
}
