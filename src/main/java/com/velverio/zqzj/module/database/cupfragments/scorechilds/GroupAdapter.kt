/*
 * Backs an expandable list whose headers are the entries of groups and whose children come from
 * one of two maps keyed by those entries: standings rows from groupMap when type is 0, or match
 * rows from matchMap when type is 1. The one type field is shared by every group. Toggling the
 * checkbox in any header therefore switches all groups at once, and notifyDataSetChanged makes the
 * list re-read counts and child views from the other map. Header views are recycled through a
 * tag-stored holder, while child rows are inflated fresh on each call.
 */
package com.velverio.zqzj.module.database.cupfragments.scorechilds

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.velverio.zqzj.R
import com.velverio.zqzj.module.database.models.CupScoreBean

import java.text.SimpleDateFormat

/**
 * Every entry of groups must be a key in both groupMap and matchMap, because the child lookups use
 * !! and throw when a key is absent.
 */
class GroupAdapter(val context: Context,val groups:List<String>,val groupMap:Map<String,List<CupScoreBean.Intergrals>>,val matchMap:Map<String,List<CupScoreBean.Match>>) : BaseExpandableListAdapter() {

    /*0,积分榜，1，赛程*/
    var type:Int = 0

    /**
     * The same positions yield a standings row or a match, depending on type at the moment of the
     * call.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return if (type == 0){
            (groupMap[groups[groupPosition]])!![childPosition]
        }else{
            (matchMap[groups[groupPosition]])!![childPosition]
        }
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * convertView is ignored and a row is inflated every time, so a view from the other mode's
     * layout is never bound with the wrong holder.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view: View
        if (type == 0){
            view = LayoutInflater.from(context).inflate(R.layout.item_league_textviews, parent, false)
            val holder = ChildHolder1(view)
            val team = groupMap[groups[groupPosition]]!![childPosition]
            // Only the first row of each group gets the divider color; every later row is white.
            holder.layout.setBackgroundColor(if (childPosition != 0) ContextCompat.getColor(context, R.color.colorWhite)  else ContextCompat.getColor(context, R.color.colorDivider))
            holder.tv1.text = team.integralRank
            holder.tv2.text = team.teamName
            holder.tv3.text = team.teamCountScreenings
            holder.tv4.text = team.teamWinScreenings
            holder.tv5.text = team.teamFlatScreenings
            holder.tv6.text = team.teamLossScreenings
            // Two fields are joined with a slash, e.g. teamGet 5 and teamLose 2 show as 5/2.
            holder.tv7.text = String.format("%s/%s", team.teamGet, team.teamLose)
            holder.tv8.visibility = View.VISIBLE
            holder.tv8.text = team.teamIntegralNum
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_league_schedule,parent,false)
            val holder = ChildHolder2(view)
            val match = matchMap[groups[groupPosition]]!![childPosition]
            // Odd positions take the divider color, so positions 0, 1, 2, 3 alternate white,
            // divider, white, divider.
            if (childPosition % 2 != 0){
                holder.layout.setBackgroundColor(ContextCompat.getColor(context,R.color.colorDivider))
            }else{
                holder.layout.setBackgroundColor(ContextCompat.getColor(context,R.color.colorWhite))
            }
            // A formatter built from a pattern alone uses the device's default locale and time
            // zone, so the shown time follows the device setting.
            holder.time.text = SimpleDateFormat("yyyy/MM/dd HH:mm").format(match.timeStamp)
            // Names are parsed as HTML, so markup or entities in them are rendered, not shown
            // literally.
            holder.team1.text = Html.fromHtml(match.homeTeamName)
            holder.team2.text = Html.fromHtml(match.guestTeamName)
            holder.result.text = match.teamScore
        }
        return view
    }

    /**
     * Reads the same map as getChild, so count and rows always agree for the current type.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (type == 0) {
            (groupMap[groups[groupPosition]])!!.size
        }else{
            (matchMap[groups[groupPosition]])!!.size
        }
    }

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * On first inflation the holder is stored in the view's tag and read back when convertView is
     * reused.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder:GroupHolder
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.cup_score_group_item,parent,false)
            holder = GroupHolder(convertView)
            convertView!!.tag = holder
        }else{
            holder = convertView.tag as GroupHolder
        }
        holder.tv_group.text = "${groups[groupPosition]}组"
        // The old listener is removed first, so setting isChecked on a recycled header cannot fire
        // it and flip type during binding.
        holder.cx_swith.setOnCheckedChangeListener(null)
        holder.cx_swith.isChecked = type == 1
        holder.cx_swith.text = if (type == 1) "返回积分" else "查看赛程"
        // Each toggle refreshes the whole list, which rebinds every header, so all checkboxes end
        // up with the same state and label.
        holder.cx_swith.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                if (!isChecked){
                    holder.cx_swith.text = "查看赛程"
                    type = 0
                }else{
                    holder.cx_swith.text = "返回积分"
                    type = 1
                }
                notifyDataSetChanged()
            }
        })
        return convertView!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    class GroupHolder(itemView: View) {
        var tv_group:TextView = itemView.findViewById(R.id.tv_group_name) as TextView
        var cx_swith:CheckBox = itemView.findViewById(R.id.cx_switch_list) as CheckBox
    }

    class ChildHolder1(view1: View) : RecyclerView.ViewHolder(view1) {
        var layout: LinearLayout = itemView.findViewById(R.id.league_tvs_layout) as LinearLayout
        var tv1: TextView = itemView.findViewById(R.id.league_tv1) as TextView
        var tv2: TextView = itemView.findViewById(R.id.league_tv2) as TextView
        var tv3: TextView = itemView.findViewById(R.id.league_tv3) as TextView
        var tv4: TextView = itemView.findViewById(R.id.league_tv4) as TextView
        var tv5: TextView = itemView.findViewById(R.id.league_tv5) as TextView
        var tv6: TextView = itemView.findViewById(R.id.league_tv6) as TextView
        var tv7: TextView = itemView.findViewById(R.id.league_tv7) as TextView
        var tv8: TextView = itemView.findViewById(R.id.league_tv8) as TextView
    }
    class ChildHolder2(view2: View) : RecyclerView.ViewHolder(view2){
        var layout: LinearLayout = itemView.findViewById(R.id.schedule_item_layout) as LinearLayout
        var time: TextView = itemView.findViewById(R.id.schedule_item_time) as TextView
        var team1: TextView = itemView.findViewById(R.id.schedule_item_team1) as TextView
        var result: TextView = itemView.findViewById(R.id.schedule_item_result) as TextView
        var team2: TextView = itemView.findViewById(R.id.schedule_item_team2) as TextView
    }
}
