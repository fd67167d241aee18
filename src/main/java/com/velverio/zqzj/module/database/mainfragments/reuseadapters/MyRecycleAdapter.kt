/*
 * Binds a flat list of logo-and-name models to a RecyclerView, with one item_logo_name row per
 * model. Each bind loads the model's image, sets its name and attaches a click that stores the
 * selection and opens a detail screen. This click does the same as a child click in
 * MyExpandAdapter, so both lists leave the same preference keys behind.
 */
package com.velverio.zqzj.module.database.mainfragments.reuseadapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * 列表adapter
 */

class MyRecycleAdapter(
    val list: List<ListBean.LogoNameModel>,
    val context: Context
) : RecyclerView.Adapter<MyRecycleAdapter.MyRecycleViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRecycleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_logo_name, parent, false)
        return MyRecycleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Every bind replaces the click listener, so the listener always captures the model at the
     * current position and a recycled holder never opens the row it showed before.
     */
    override fun onBindViewHolder(holder: MyRecycleViewHolder, position: Int) {
        val model = list[position]
        GlideLoader.loadURL(
            context, "https://res.sportsdata.example/matchdata/ZLK_Data/Images/InfoLeague/" + model.imgpath, R.mipmap.team_logo_default, holder.logo
        )
        holder.name!!.text = model.name
        holder.layout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Stores the name, league id and season ids. apply() makes them readable by the next
                // screen at once.
                DataCacheUtil.getInstace(context).spf.edit().run {
                    putString("databaseLeagueId", model.leagueId)
                    putString("databaseLeagueName", model.name)//联赛名称，杯赛名称
                    putString("databaseMatchSeasonIds", model.matchSeasons)//联赛杯赛赛季ids
                    apply()
                }
                // A leagueType of 2 opens the cup screen, and any other value, including an
                // unknown one, opens the league screen.
                if (model.leagueType == 2) {
                    DataBaseCupActivity.start(context)
                } else {
                    DataBaseLeagueActivity.start(context)
                }
            }
        })
    }

    /**
     * The fields are filled once when the holder is created. They are nullable, and
     * onBindViewHolder's !! throws if item_logo_name lacks item_layout or item_name.
     */
    class MyRecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout? = itemView.findViewById(R.id.item_layout)
        var logo: ImageView? = itemView.findViewById(R.id.item_logo)
        var name: TextView? = itemView.findViewById(R.id.item_name)
    }

}
