/*
 * Shows a list of cup groups, where each row has a group title, a checkbox and two nested lists:
 * the group's standings table and its match schedule. Only one nested list is visible at a time,
 * and the checkbox chooses which. The checked state lives in a map keyed by adapter position, not
 * in the views, so recycled holders get the right state back when they are bound. A bind-time flag
 * stops the checkbox listener from refreshing the whole list while a row is being bound.
 */
package com.velverio.zqzj.module.database.cupfragments.scorechilds

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.velverio.zqzj.R
import com.velverio.zqzj.module.database.models.CupScoreBean

import java.text.SimpleDateFormat
import java.util.HashMap

class CupGroupAdapter(val context: Context, val groupList: List<CupScoreBean.GroupType>)
    : RecyclerView.Adapter<CupGroupAdapter.CupGroupHolder>() {

    /**
     * Holds only the positions whose checkbox is checked. Unchecking removes the entry instead of
     * storing false, so a missing key means the standings view is shown.
     */
    private val map: MutableMap<Int, Boolean> = HashMap()

    private var onBind: Boolean = false//绑定时为true，避免在监听回调中刷新列表

    override fun getItemCount(): Int {
        return groupList.size
    }

    override fun onBindViewHolder(holder: CupGroupHolder, position: Int) {
        val bean = groupList[position]
        holder.tv_group.text = bean.group
        // Fresh nested adapters are created on every bind, so both inner lists are rebuilt from
        // this bean's lists each time the row is bound.
        holder.scoreRlv.adapter = ScoreAdapter(bean.scoreList)
        holder.scoreRlv.layoutManager = LinearLayoutManager(context)

        holder.scheduleRlv.adapter = ScheduleAdapter(bean.scheduleList)
        holder.scheduleRlv.layoutManager = LinearLayoutManager(context)

        // The listener is replaced on every bind before the checked state is restored, so any
        // callback refers to this position and this holder. CompoundButton fires it only when the
        // checked state actually changes. A recycled holder that is already in the right state
        // keeps its earlier label and visibility, which already match that state.
        holder.cx_swith.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                map[position] = true
                buttonView.text = "返回积分"
                holder.scoreRlv.visibility = View.GONE
                holder.scheduleRlv.visibility = View.VISIBLE
            } else {
                map.remove(position)
                buttonView.text = "查看赛程"
                holder.scoreRlv.visibility = View.VISIBLE
                holder.scheduleRlv.visibility = View.GONE
            }
            //防止RecycleView第二次赋值时再次调用监听
            if (!onBind) {
                // A user tap rebinds every row, and each row then applies its own state from the
                // map again.
                notifyDataSetChanged()
            }
        }
        // Setting isChecked can call the listener synchronously during the bind. The flag is
        // raised around this call so that the callback updates the views but does not call
        // notifyDataSetChanged from inside onBindViewHolder.
        onBind = true
        holder.cx_swith.isChecked = map.contains(position)
        onBind = false

    }

    /**
     * Every row inflates the same group layout, so the holder always has all four views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CupGroupHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.cup_score_group_item, parent, false)
        return CupGroupHolder(view)
    }


    /**
     * Looks up the row's views once so that binds do not search the layout again.
     */
    class CupGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_group: TextView = itemView.findViewById(R.id.tv_group_name) as TextView
        var cx_swith: CheckBox = itemView.findViewById(R.id.cx_switch_list) as CheckBox
        var scoreRlv = itemView.findViewById(R.id.group_score_list) as RecyclerView
        var scheduleRlv = itemView.findViewById(R.id.group_schedule_list) as RecyclerView
    }

    /**
     * An inner class so it can use the outer adapter's context for inflating layouts and reading
     * colors.
     */
    inner class ScoreAdapter(val scoreList: List<CupScoreBean.Intergrals>) : RecyclerView.Adapter<ScoreAdapter.ScoreHolder>() {

        override fun getItemCount(): Int {
            return scoreList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_league_textviews, parent, false)
            return ScoreHolder(view)
        }

        override fun onBindViewHolder(holder: ScoreHolder, position: Int) {
            val bean = scoreList[position]

            // Only the first entry gets the divider background and the top text color on all eight
            // columns. Every other entry gets a white background.
            if (position == 0){
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider))
                holder.tv1.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tv2.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tv3.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tv4.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tv5.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tv6.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tv7.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
                holder.tv8.setTextColor(ContextCompat.getColor(context, R.color.textListTop))
            }else{
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            }
            holder.tv1.text = bean.integralRank
            holder.tv2.text = bean.teamName
            holder.tv3.text = bean.teamCountScreenings
            holder.tv4.text = bean.teamWinScreenings
            holder.tv5.text = bean.teamFlatScreenings
            holder.tv6.text = bean.teamLossScreenings
            // Goals scored and goals conceded are joined with a slash, so 5 and 2 become "5/2".
            holder.tv7.text = bean.teamGet.toString() + "/" + bean.teamLose.toString()
            // The eighth column is made visible explicitly on every bind, because the shared row
            // layout may leave it hidden.
            holder.tv8.visibility = View.VISIBLE
            holder.tv8.text = bean.teamIntegralNum
        }

        inner class ScoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout = itemView.findViewById(R.id.league_tvs_layout) as LinearLayout
            var tv1 = itemView.findViewById(R.id.league_tv1) as TextView
            var tv2 = itemView.findViewById(R.id.league_tv2) as TextView
            var tv3 = itemView.findViewById(R.id.league_tv3) as TextView
            var tv4 = itemView.findViewById(R.id.league_tv4) as TextView
            var tv5 = itemView.findViewById(R.id.league_tv5) as TextView
            var tv6 = itemView.findViewById(R.id.league_tv6) as TextView
            var tv7 = itemView.findViewById(R.id.league_tv7) as TextView
            var tv8 = itemView.findViewById(R.id.league_tv8) as TextView
        }
    }

    inner class ScheduleAdapter(val scheduleList: List<CupScoreBean.Match>) : RecyclerView.Adapter<ScheduleAdapter.ScheduleHolder>() {

        override fun getItemCount(): Int {
            return scheduleList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHolder {
            var view = LayoutInflater.from(context).inflate(R.layout.item_league_schedule, parent, false)
            return ScheduleHolder(view)
        }

        override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {

            val bean = scheduleList[position]

            // Rows alternate in color: positions 0, 2, 4 are white and positions 1, 3, 5 use the
            // divider color.
            if (position % 2 != 0) {
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider))
            } else {
                holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            }
            // timeStamp is converted with toLong and formatted as epoch milliseconds in the
            // device's default time zone and locale.
            holder.time.text = SimpleDateFormat("yyyy/MM/dd HH:mm").format(bean.timeStamp.toLong())
            // Team names are parsed as HTML, so any markup in them is shown as styled text rather
            // than raw tags.
            holder.team1.text = Html.fromHtml(bean.homeTeamName)
            holder.team2.text = Html.fromHtml(bean.guestTeamName)
            holder.result.text = bean.teamScore

        }

        /**
         * Holds the schedule row's container and its four text views for binding.
         */
        inner class ScheduleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout = itemView.findViewById(R.id.schedule_item_layout) as LinearLayout
            var time = itemView.findViewById(R.id.schedule_item_time) as TextView
            var team1 = itemView.findViewById(R.id.schedule_item_team1) as TextView
            var result = itemView.findViewById(R.id.schedule_item_result) as TextView
            var team2 = itemView.findViewById(R.id.schedule_item_team2) as TextView
        }

    }

}
