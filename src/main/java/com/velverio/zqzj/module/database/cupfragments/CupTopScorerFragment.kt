/*
 * Shows a cup competition's top-scorer table in a RecyclerView and reloads it when the selected
 * season changes. The fragment reads the league id and season from DataCacheUtil preferences and
 * requests the scorers. Gson parses the response into a mutable list that the adapter also holds,
 * and a blank entry inserted at index 0 is drawn as the column header. Reloads come from a
 * "databaseMatchSeasonChanged" broadcast while this fragment is current in DataBaseCupActivity, or
 * from onChange when the stored season differs from the last one loaded. The receiver is
 * registered in onViewCreated and unregistered in onDestroy.
 */
package com.velverio.zqzj.module.database.cupfragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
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
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse

class CupTopScorerFragment : BaseFragment() {

    private var adapter: TopScoreAdapter? = null
    private var leagueId = ""
    /**
     * Season used by the latest request; onChange compares the stored season against it to decide
     * whether to reload.
     */
    private var lastYear = ""
    /**
     * The adapter wraps this same list object, so initData must change it in place; assigning a
     * new list would leave the adapter showing stale rows.
     */
    private var list = mutableListOf<CupTopBean>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "databaseMatchSeasonChanged") {
                // Only the fragment currently shown reloads, so the other fragments in the
                // activity make no request on the broadcast.
                if (DataBaseCupActivity.fragmentControl!!.currentFragment is CupTopScorerFragment) {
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

        context!!.registerReceiver(receiver, IntentFilter("databaseMatchSeasonChanged"))

        leagueId = DataCacheUtil.getInstace(context).spf.getString("databaseLeagueId", "")

        // The adapter is still null here, so the first notify inside initData does nothing; the
        // adapter created next wraps the same list and sees what the response adds.
        initData()

        adapter = TopScoreAdapter(context!!, list)

        requireView().findViewById<RecyclerView>(R.id.database_hot_page_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.database_hot_page_list).layoutManager = LinearLayoutManager(context)
    }

    override fun onChange(tag: String?) {
        super.onChange(tag)
        // Reloads only when the stored season differs from lastYear; an unchanged season keeps the
        // loaded table and makes no request.
        if (lastYear != DataCacheUtil.getInstace(context).spf.getString("databaseMatchSeason", "")) {
            initData()
        }
    }

    private fun initData() {
        lastYear = DataCacheUtil.getInstace(context).spf.getString("databaseMatchSeason", "")
        // Emptying the list before the request stops the previous season's rows from showing while
        // the new ones load.
        list.clear()
        adapter?.notifyDataSetChanged()
        request(object : ClosebleUnifyResponse(context!!) {
            override fun onRequestNext(parser: ParserResponse) {
                if (parser.isSuccessful()) {
                    list.clear()
                    list.addAll(Gson().fromJson(parser.model, object : TypeToken<ArrayList<CupTopBean>>() {}.type))

                    // A header entry is added only when scorers came back, e.g. 10 scorers give 11
                    // items. An empty result leaves the list empty and shows the empty-data text
                    // instead.
                    if (list.size > 0) {
                        requireView().findViewById<TextView>(R.id.tv_empty_data).visibility = View.GONE
                        // header row
                        list.add(0, CupTopBean("", "", "", "", "", ""))
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_empty_data).visibility = View.VISIBLE
                    }

                    adapter?.notifyDataSetChanged()
                } else {
                    // On failure the list stays cleared from the start of initData, so the table
                    // is empty and only the message is shown.
                    ToastUtil.getInstace(context).show(parser.msg)
                }
            }
        }, requestApi.queryTopScore(leagueId, lastYear))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated.
        context!!.unregisterReceiver(receiver)
    }

    companion object {
        fun newInstance(): CupTopScorerFragment {
            return CupTopScorerFragment()
        }
    }

    /**
     * Position 0 is always the header. The placeholder really sits at index 0 of the list, so row
     * i binds data[i] with no offset.
     */
    private class TopScoreAdapter(val context: Context, val data: List<CupTopBean>) : RecyclerView.Adapter<TopScoreAdapter.TopScoreHolder>() {

        override fun onBindViewHolder(holder: TopScoreHolder, position: Int) {
            // The placeholder's empty fields are never read; this branch writes fixed column
            // titles instead.
            if (position == 0) {
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider))
                holder.tvRank.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tvGoal.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tvHome.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tvGuest.setTextColor(ContextCompat.getColor(context, R.color.textListTop))

                holder.tvRank.text = "排名"
                holder.tvName.text = "球员"
                holder.tvGoal.text = "总进球(点球)"
                holder.tvHome.text = "主场"
                holder.tvGuest.text = "客场"
            } else {
                // Both branches set every color because a holder recycled from the header row
                // would otherwise keep the header styling.
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_Bg_AppTheme))
                holder.tvRank.setTextColor(ContextCompat.getColor(context, R.color.TextColor_Special_Gray_2))
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.TextColor_Special_Gray_2))
                holder.tvGoal.setTextColor(ContextCompat.getColor(context, R.color.textGoal_Shoot))
                holder.tvHome.setTextColor(ContextCompat.getColor(context, R.color.TextColor_Special_Gray_2))
                holder.tvGuest.setTextColor(ContextCompat.getColor(context, R.color.TextColor_Special_Gray_2))

                val bean = data[position]
                holder.tvRank.text = bean.Rank
                holder.tvName.text = bean.PlayerName
                // Shows total goals with penalties in brackets, e.g. TotalGoal "7" and DianQiu "2"
                // give "7(2)", matching the header's total (penalty) column.
                holder.tvGoal.text = "${bean.TotalGoal}(${bean.DianQiu})"
                holder.tvHome.text = bean.Home
                holder.tvGuest.text = bean.Guest
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopScoreHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_cup_topscore, parent, false)
            return TopScoreHolder(view)
        }

        override fun getItemCount(): Int {
            // The count includes the header entry, so one scorer gives 2 rows.
            return data.size
        }

        class TopScoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Views are looked up once per holder and reused on every bind.
             */
            var layout: LinearLayout = itemView.findViewById(R.id.top_score_layout)
            var tvRank: TextView = itemView.findViewById(R.id.top_rank)
            var tvName: TextView = itemView.findViewById(R.id.top_member)
            var tvGoal: TextView = itemView.findViewById(R.id.goal_or_shoot)
            var tvHome: TextView = itemView.findViewById(R.id.top_home_place)
            var tvGuest: TextView = itemView.findViewById(R.id.top_guest_place)
        }
    }

    /**
     * All fields are strings shown as received. Gson fills them by field name from the response,
     * so renaming a field breaks parsing.
     */
    data class CupTopBean(val Rank: String//:排名值
                          , val PlayerName: String//:球员名称
                          , val TotalGoal: String//:总进球
                          , val DianQiu: String      //        :点球
                          , val Home: String//：主场进球
                          , val Guest: String//：客场进球
    )
}
