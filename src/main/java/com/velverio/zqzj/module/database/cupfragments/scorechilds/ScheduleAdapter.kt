/*
 * Binds a flat list of matches to RecyclerView rows with the same layout and field mapping as
 * GroupAdapter's schedule mode: alternating row colors, a formatted time, HTML-parsed team names
 * and the score text. ScheduleHolder looks up the views once per holder, and RecyclerView reuses
 * those holders across positions.
 */
package com.velverio.zqzj.module.database.cupfragments.scorechilds

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.velverio.zqzj.R
import com.velverio.zqzj.module.database.models.CupScoreBean

import java.text.SimpleDateFormat

class ScheduleAdapter(val context:Context, val list:List<CupScoreBean.Match>):RecyclerView.Adapter<ScheduleAdapter.ScheduleHolder>() {
    override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {
        // Both branches set a color, so a recycled holder never keeps the previous row's
        // background; odd positions get the divider color.
        if (position % 2 != 0){
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider))
        }else{
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        }
        val match = list[position]
        // The pattern is applied with the device's default locale and time zone.
        holder.time!!.text = SimpleDateFormat("yyyy/MM/dd HH:mm").format(match.timeStamp)
        holder.team1!!.text = Html.fromHtml(match.homeTeamName)
        holder.team2!!.text = Html.fromHtml(match.guestTeamName)
        holder.result!!.text = match.teamScore
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_league_schedule,parent,false)
        return ScheduleHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The fields are declared nullable but are filled from non-null casts, so the !! in
     * onBindViewHolder holds whenever the layout has these ids; otherwise the cast throws here.
     */
    class ScheduleHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var layout:LinearLayout? = itemView.findViewById(R.id.schedule_item_layout) as LinearLayout
        var time:TextView? = itemView.findViewById(R.id.schedule_item_time) as TextView
        var team1:TextView? = itemView.findViewById(R.id.schedule_item_team1) as TextView
        var result:TextView? = itemView.findViewById(R.id.schedule_item_result) as TextView
        var team2:TextView? = itemView.findViewById(R.id.schedule_item_team2) as TextView
    }
}
