/*
 * Shows a league's handicap table for the season stored in shared preferences, in a RecyclerView
 * whose first row is a fixed header. onViewCreated reads the league id, starts a load, attaches
 * the adapter to the shared list, and registers a receiver for the season-change broadcast.
 * onChange reloads only when the stored season differs from lastYear. loadDatas clears the list,
 * requests the table for leagueId and that season, and refills the list the adapter holds in
 * place, so the fragment and adapter must keep pointing at one list instance. The receiver
 * registered in onViewCreated is unregistered in onDestroy.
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

class DataHandicapFragment : BaseFragment() {

  companion object {
    fun newInstance(): DataHandicapFragment {
      val heatFragment = DataHandicapFragment()
      return heatFragment
    }
  }

  /**
   * Backing list shared by reference with HandicapAdapter; it is cleared and refilled in place,
   * never replaced.
   */
  private var list: MutableList<LeaHandiBean> = ArrayList()
  private var adapter: HandicapAdapter? = null
  private var spf: SharedPreferences? = null
  /**
   * Reloads on a season change only while this fragment is DataBaseLeagueActivity's current
   * fragment, so a hidden fragment does not send its own request.
   */
  private val mRecerver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.action) {
        "databaseMatchSeasonChanged" -> {
          if (DataBaseLeagueActivity.fragmentControl!!.currentFragment is DataHandicapFragment) {
            loadDatas()
          }
        }

      }
    }
  }
  private var leagueId = ""
  /**
   * Season of the latest request, used to skip redundant reloads in onChange and to drop replies
   * for an older season.
   */
  private var lastYear = ""

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_league_handicap, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    spf = DataCacheUtil.getInstace(context).spf
    leagueId = spf!!.getString("databaseLeagueId", "")
    // adapter is still null here, so the notify call inside loadDatas does nothing; the adapter
    // created next wraps the same list, so rows added to it later appear once notified.
    loadDatas()
    adapter = HandicapAdapter(context!!, list)
    requireView().findViewById<RecyclerView>(R.id.league_handicap_list).adapter = adapter
    requireView().findViewById<RecyclerView>(R.id.league_handicap_list).layoutManager = LinearLayoutManager(activity)

    val inter = IntentFilter()
    inter.addAction("databaseMatchSeasonChanged")
    context!!.registerReceiver(mRecerver, inter)
  }

  override fun onChange(tag: String?) {
    super.onChange(tag)
    // For example, if lastYear is "2019" and the preference now reads "2020", the table reloads;
    // an equal value skips the request.
    if (lastYear != spf!!.getString("databaseMatchSeason", "")) {
      loadDatas()
    }

  }

  private fun loadDatas() {
    val season = spf!!.getString("databaseMatchSeason", "")
    lastYear = season
    // Clearing and notifying first empties the visible table while the request is pending.
    list.clear()
    adapter?.notifyDataSetChanged()

    request(object : ClosebleUnifyResponse(context!!) {
      override fun onRequestNext(response: ParserResponse) {
        // Comparing the captured season with lastYear discards a reply that lands after a newer
        // load started, such as a "2019" reply arriving after "2020" was requested.
        if (response.isSuccessful && season == lastYear) {
          list.clear()
          // The whole reply body is parsed as a list of LeaHandiBean and appended to the list just
          // cleared.
          list.addAll(Gson().fromJson(response.model, object : TypeToken<ArrayList<LeaHandiBean>>() {}.type))
          // The empty-state text shows only when a successful reply yields zero rows.
          requireView().findViewById<TextView>(R.id.tv_empty_data).visibility = if (list.size > 0) View.GONE else View.VISIBLE
          adapter?.notifyDataSetChanged()
        }
      }
    }, requestApi.queryLeagueHandicap(leagueId, season))
  }

  override fun onDestroy() {
    super.onDestroy()
    context!!.unregisterReceiver(mRecerver)
  }

  /*确保和数据match字段名一样，不然会出错*/
  data class LeaHandiBean(
          val LeagueId: String,
          val MatchSeason: String,
          val ranking: String,
          val TeamId: String,
          val TeamName: String,
          val MatchTotol: String,
          val UpPan: String,
          val FlatPan: String,
          val LowerPan: String,
          val WinTotol: String,
          val FlatTotol: String,
          val LoseTotol: String,
          val CleanTotol: String,
          val WinProbability: String,
          val FlatProbability: String,
          val LoseProbability: String,
          val PanLuType: Int)

  /**
   * Row 0 is the header, so content row n binds data[n - 1]; with three beans there are four rows,
   * and position 3 shows data[2].
   */
  private class HandicapAdapter(val context: Context, val data: MutableList<LeaHandiBean>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var HEAD = 0
    val CONTENT = 1
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      if (holder is LeaHandiHolder) {
        // position is at least 1 here, because position 0 always gets a TopHolder.
        val bean = data[position - 1]
        holder.tvRank.text = bean.ranking
        GlideLoader.loadURL(context, "https://res.sportsdata.example/MatchData/Team/image/${bean.TeamId}.png", R.mipmap.team_logo_default, holder.imgPic)
        holder.tvName.text = bean.TeamName
        holder.tvCount.text = bean.MatchTotol
        holder.tvWin.text = bean.WinTotol
        holder.tvFlat.text = bean.FlatTotol
        holder.tvLose.text = bean.LoseTotol
        holder.tvWinPro.text = bean.WinProbability
        holder.tvFlatPro.text = bean.FlatProbability
        holder.tvLosePro.text = bean.LoseProbability
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      if (viewType == HEAD) {
        return TopHolder(LayoutInflater.from(context).inflate(R.layout.item_handicap_top, parent, false))
      } else {
        return LeaHandiHolder(LayoutInflater.from(context).inflate(R.layout.item_handicap_content, parent, false))
      }
    }

    /**
     * The extra row is the header, which is present even when data is empty.
     */
    override fun getItemCount(): Int = data.size + 1

    override fun getItemViewType(position: Int): Int {
      return if (position == 0) HEAD else CONTENT
    }

    private class LeaHandiHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      var tvRank: TextView = itemView.findViewById<View>(R.id.tv_hc_rank) as TextView
      var imgPic: ImageView = itemView.findViewById<View>(R.id.iv_hc_teampic) as ImageView
      var tvName: TextView = itemView.findViewById<View>(R.id.tv_hc_teamname) as TextView
      var tvCount: TextView = itemView.findViewById<View>(R.id.hc_tv3) as TextView
      var tvWin: TextView = itemView.findViewById<View>(R.id.hc_tv4) as TextView
      var tvFlat: TextView = itemView.findViewById<View>(R.id.hc_tv5) as TextView
      var tvLose: TextView = itemView.findViewById<View>(R.id.hc_tv6) as TextView
      var tvWinPro: TextView = itemView.findViewById<View>(R.id.hc_tv7) as TextView
      var tvFlatPro: TextView = itemView.findViewById<View>(R.id.hc_tv8) as TextView
      var tvLosePro: TextView = itemView.findViewById<View>(R.id.hc_tv9) as TextView
    }

    /**
     * Holds the static header layout and binds no data.
     */
    private class TopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
  }
}
