/*
 * Feeds an ExpandableListView from a list of group headers and a map from each header to its child
 * models. Every group and child lookup first takes a header by position and then fetches its list
 * from the map, so each entry in groups needs a matching key in datamaps. Group and child rows
 * both inflate item_logo_name and keep a holder in the view tag, so a recycled row skips
 * findViewById. Tapping a child stores the selection in DataCacheUtil's preferences and then opens
 * the cup or league screen, using the same keys as MyRecycleAdapter.
 */
package com.velverio.zqzj.module.database.mainfragments.reuseadapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrinex.library.util.DataCacheUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.module.database.DataBaseCupActivity
import com.velverio.zqzj.module.database.DataBaseLeagueActivity
import com.velverio.zqzj.module.database.models.ListBean
import com.velverio.zqzj.util.Glide.GlideLoader

/**
 * Keys are matched through the equals and hashCode of ListBean.ImageName, so a header in groups
 * finds its children only if it equals a map key.
 */
class MyExpandAdapter(
    val context: Context,
    val groups: List<ListBean.ImageName>,
    val datamaps: Map<ListBean.ImageName, List<ListBean.LogoNameModel>>
) : BaseExpandableListAdapter() {


    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup
    ): View {
        // Shadows the parameter so a newly inflated view can be assigned to it.
        var convertView = convertView
        val holder: GroupHolder
        if (convertView == null) {
            convertView =
                LayoutInflater.from(context).inflate(R.layout.item_logo_name, parent, false)
            holder = GroupHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as GroupHolder
        }

        // Each bind sets the image, the text and the arrow again, so a recycled row shows nothing
        // left over from its old group.
        val name = groups[groupPosition]

        GlideLoader.loadURL(context, "https://res.sportsdata.example/matchdata/ZLK_Data/Images/Country/" + name.image, R.mipmap.team_logo_default, holder.logo)
        holder.name!!.text = name.name
        holder.arrow!!.setImageResource(R.mipmap.ic_arrow_expand_up)
        // The arrow follows the expansion state: up when the group is expanded, down when it is
        // collapsed.
        if (isExpanded)
            holder.arrow!!.setImageResource(R.mipmap.ic_arrow_expand_up)
        else
            holder.arrow!!.setImageResource(R.mipmap.ic_arrow_expand_down)
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A group with no entry in the map makes the !! throw a NullPointerException, which breaks
        // expansion and layout.
        return datamaps[groups[groupPosition]]!!.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return datamaps[groups[groupPosition]]!![childPosition]
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ): View {
        // Shadows the parameter so a newly inflated view can be assigned to it.
        var convertView = convertView
        val holder: ChildHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logo_name, parent, false)
            holder = ChildHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ChildHolder
        }

        // Uses the same lookup as getChild, so a missing map key or an out-of-range child position
        // throws here as well.
        val model = datamaps[groups[groupPosition]]!![childPosition]
        val leagueId = model.leagueId
        val leagueMatchId = model.matchSeasons

        GlideLoader.loadURL(context, "https://res.sportsdata.example/matchdata/ZLK_Data/Images/InfoLeague/" + model.imgpath, R.mipmap.team_logo_default, holder.logo)
        holder.name!!.text = model.name
        // Group and child rows share one layout, and this left padding of 40 pixels indents the
        // children under their header. It is applied on every bind.
        holder.layout!!.setPadding(40,0,0,0)
        // A new listener is set on each bind, replacing the old one, so a recycled row opens the
        // model it currently shows.
        holder.layout!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The values are written before the screen starts, because the next screen reads
                // the selection from these keys.
                DataCacheUtil.getInstace(context).spf.edit().run {
                    putString("databaseLeagueId", model.leagueId)
                    putString("databaseLeagueName", model.name)
                    putString("databaseMatchSeasonIds", leagueMatchId)
                    apply()
                }
                // A leagueType of 2 opens the cup screen, and any other value opens the league
                // screen.
                if(model.leagueType == 2){
                    DataBaseCupActivity.start(context)
                }else{
                    DataBaseLeagueActivity.start(context)
                }
            }
        })
        return convertView
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    /**
     * The ids are plain positions, and hasStableIds returning false tells the list that they do
     * not identify the same data after a change.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * The lookups are cached once per inflated view. The fields are nullable, so the binding
     * code's !! throws if the layout lacks an id.
     */
    private class GroupHolder(itemView: View) {
        var logo: ImageView? = itemView.findViewById(R.id.item_logo)
        var name: TextView? = itemView.findViewById(R.id.item_name)
        var arrow: ImageView? = itemView.findViewById(R.id.item_arrow)
    }

    private class ChildHolder(itemView: View) {
        var layout: LinearLayout? = itemView.findViewById(R.id.item_layout)
        var logo: ImageView? = itemView.findViewById(R.id.item_logo)
        var name: TextView? = itemView.findViewById(R.id.item_name)
    }
}
