/*
 * Lets the user pick one match for a topic and hands it back through a shared companion field. The
 * screen loads today's matches when it opens, and tomorrow's and yesterday's only after the "more"
 * button is tapped. Each list parses its own key from the response model and gets its own adapter
 * and item-click object. All three lists carry MatchBean's check flag, so one selection can span
 * them: setNotChecked clears the flag everywhere, and bind draws each row's selected state from
 * it. The close, confirm and item-click handlers are separate classes that receive this activity.
 */
package com.velverio.zqzj.module.discuss

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyJsonUtil

import java.io.Serializable

/**
 * 选择比赛: today's matches, and on request tomorrow's and yesterday's; one match is chosen across
 * the three lists and confirmed back to the topic editor (result 10, extra "bean").
 */
class ChooseMatchActivity : BaseActivity() {

    /**
     * Each list stays null until its request succeeds, so code reading them has to allow for null.
     */
    var todayList: MutableList<MatchBean>? = null
    var tomorrowList: MutableList<MatchBean>? = null
    var yestodayList: MutableList<MatchBean>? = null
    /**
     * adapter shows todayList, adapter1 shows tomorrowList and adapter2 shows yestodayList; a
     * tapped position only makes sense against that adapter's own list.
     */
    var adapter: ChooseMatchAdapter? = null
    var adapter1: ChooseMatchAdapter? = null
    var adapter2: YesterDayMatchAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_match)
        // chooseBean lives in the companion object and outlives any one instance, so it is cleared
        // here; otherwise a choice from an earlier opening would carry into this one.
        chooseBean = null
        findViewById<View>(R.id.tv_choose_close).setOnClickListener(ChooseMatchCloseClickListener(this))
        findViewById<View>(R.id.tv_choose_confirm).setOnClickListener(ChooseMatchConfirmClickListener(this))
        findViewById<View>(R.id.tv_choose_more).setOnClickListener(ChooseMatchRequestMoreClickListener(this))
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    todayList = matches(response.model, "MatchList")
                    adapter = ChooseMatchAdapter(todayList!!, ChooseMatchTodayItemClick(this@ChooseMatchActivity))
                    show(R.id.rv_today, R.id.tv_today_empty, adapter!!, todayList!!)
                }
            }
        }, requestApi.MatchTodayInTopic())
    }

    /** Loads tomorrow's and yesterday's matches below today's. */
    fun requestMore() {
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                // On failure the "more" button stays visible, so the user can tap it again.
                if (!response.isSuccessful) {
                    return
                }
                // The button is hidden only after a successful answer, which also reveals the
                // section holding both extra lists.
                findViewById<View>(R.id.tv_choose_more).visibility = View.GONE
                findViewById<View>(R.id.layout_more_matches).visibility = View.VISIBLE
                tomorrowList = matches(response.model, "TomorrowList")
                yestodayList = matches(response.model, "YesterdayList")
                adapter1 = ChooseMatchAdapter(tomorrowList!!, ChooseMatchTomorrowItemClick(this@ChooseMatchActivity))
                adapter2 = YesterDayMatchAdapter(yestodayList!!, ChooseMatchYesterdayItemClick(this@ChooseMatchActivity))
                show(R.id.rv_tomorrow, R.id.tv_tomorrow_empty, adapter1!!, tomorrowList!!)
                show(R.id.rv_yesterday, R.id.tv_yesterday_empty, adapter2!!, yestodayList!!)
            }
        }, requestApi.MatchMoreInTopic())
    }

    /**
     * Reads one named JSON array out of the response model and parses it into a mutable list. An
     * empty value becomes an empty list instead of going to Gson, which returns null for empty
     * input and would break the !! calls that use the result.
     */
    private fun matches(model: String, name: String): MutableList<MatchBean> {
        val array = MyJsonUtil.getJsonValue(model, name)
        if (array.isEmpty()) {
            return ArrayList()
        }
        return Gson().fromJson(array, object : TypeToken<ArrayList<MatchBean>>() {}.type)
    }

    /**
     * Shows the list and its empty label as alternatives: the label is visible only when the list
     * has no matches.
     */
    private fun show(listId: Int, emptyId: Int, adapter: RecyclerView.Adapter<*>, list: List<MatchBean>) {
        val view = findViewById<RecyclerView>(listId)
        view.layoutManager = LinearLayoutManager(this)
        view.adapter = adapter
        findViewById<View>(emptyId).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Clears check on every loaded match in all three lists; a list that has not loaded is null
     * and is skipped.
     */
    fun setNotChecked() {
        for (list in listOf(todayList, tomorrowList, yestodayList)) {
            list?.forEach { it.check = false }
        }
    }

    companion object {
        /** The match chosen last, returned on confirm. */
        var chooseBean: MatchBean? = null
        /**
         * Request code for startActivityForResult.
         */
        const val REQUEST_CHOOSE = 10

        fun start(activity: BaseActivity, type: Int) {
            val intent = Intent(activity, ChooseMatchActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, REQUEST_CHOOSE)
        }
    }

    /** One match as the topic editor offers it. */
    class MatchBean : Serializable {
        @SerializedName("MatchId")
        var matchId: String = ""
        @SerializedName("LeagueName")
        var leagueName: String? = null
        @SerializedName("HomeTeamName")
        var homeTeamName: String? = null
        @SerializedName("GuestTeamName")
        var guestTeamName: String? = null
        @SerializedName("MatchTime")
        var matchTime: String? = null
        /**
         * Has no SerializedName, so it defaults to false after parsing; it only marks the row
         * chosen on this screen.
         */
        var check: Boolean = false

        /**
         * A missing team name prints as empty, e.g. home "A" with guest null gives "A VS ".
         */
        fun title(): String = "${homeTeamName ?: ""} VS ${guestTeamName ?: ""}"
    }

    class MatchHolder(view: View) : RecyclerView.ViewHolder(view) {
        val info: TextView = view.findViewById(R.id.tv_match_info)
        val teams: TextView = view.findViewById(R.id.tv_match_teams)
    }

    open class ChooseMatchAdapter(private val list: List<MatchBean>, private val itemClick: ItemClick) : RecyclerView.Adapter<MatchHolder>() {

        interface ItemClick {
            fun click(postion: Int)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchHolder =
                MatchHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_match, parent, false))

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: MatchHolder, position: Int) {
            bind(holder, list[position])
            // The position is read when the tap happens rather than captured at bind time, so it
            // matches the item's current place in the adapter.
            holder.itemView.setOnClickListener { itemClick.click(holder.adapterPosition) }
        }
    }

    /** Yesterday's matches: the same rows, chosen through their own click. */
    class YesterDayMatchAdapter(private val list: List<MatchBean>, private val itemClick: ItemClick) : RecyclerView.Adapter<MatchHolder>() {

        interface ItemClick {
            fun click(postion: Int)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchHolder =
                MatchHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_match, parent, false))

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: MatchHolder, position: Int) {
            bind(holder, list[position])
            holder.itemView.setOnClickListener { itemClick.click(holder.adapterPosition) }
        }
    }
}

/**
 * Shared by both adapters, so the two kinds of row look the same; isSelected follows check, and a
 * row changes only when it is bound again.
 */
private fun bind(holder: ChooseMatchActivity.MatchHolder, bean: ChooseMatchActivity.MatchBean) {
    holder.info.text = "${bean.leagueName ?: ""}  ${bean.matchTime ?: ""}"
    holder.teams.text = bean.title()
    holder.itemView.isSelected = bean.check
}
