/*
 * Builds a fixed list of hot leagues from parallel arrays in CommonStrings and shows it as
 * logo-and-name rows in a RecyclerView. onViewCreated has to call initDatas before it creates
 * HotAdapter, because the adapter is given list!!, which is only assigned there. initDatas also
 * toggles the empty-data view. Tapping a row saves that league's name, id and season ids to shared
 * preferences and then opens either the cup screen or the league screen, depending on leagueType.
 */
package com.velverio.zqzj.module.database.mainfragments

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrinex.library.util.DataCacheUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.app.bean.CommonStrings
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.database.DataBaseCupActivity
import com.velverio.zqzj.module.database.DataBaseLeagueActivity
import com.velverio.zqzj.module.database.models.ListBean.LogoNameModel
import com.velverio.zqzj.util.Glide.GlideLoader

import kotlinx.android.synthetic.main.fragment_data_main_hot.*
import kotlinx.android.synthetic.main.item_logo_name.view.*

class HotFragment : BaseFragment() {
    private var list : MutableList<LogoNameModel>?= null
    private var adapter : HotAdapter?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_data_main_hot,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDatas()
        adapter = HotAdapter(activity!!,list!!)
        database_hot_page_list.adapter = adapter
        database_hot_page_list.layoutManager = LinearLayoutManager(activity).apply {
            // Auto-measure lets the list size itself to its rows, for example when its height is
            // wrap_content.
            isAutoMeasureEnabled = true
        }
    }

    companion object {
        fun newInstance() = HotFragment()
    }

    private fun initDatas(){
        list = ArrayList()
        // All four arrays are read at the same index i, so each of the other three arrays must be
        // at least as long as HOTLEAGUES. Index i across the arrays describes one league, and its
        // logo URL is built from that league's id.
        for (i in 0 until CommonStrings.HOTLEAGUES.size)
            list!!.add(LogoNameModel("https://res.sports.example/MatchData/ZLK_Data/Images/BFLeague/${CommonStrings.HOTLEAGUEIDS[i]}.png",CommonStrings.HOTLEAGUES[i],CommonStrings.HOTLEAGUEIDS[i],"",CommonStrings.HOTLEAGURTYPE[i]))

        // If HOTLEAGUES is empty, the list stays empty and the empty-data view is shown instead of
        // being hidden.
        tv_empty_data.visibility = if (list!!.size > 0) View.GONE else View.VISIBLE
        // On the first call from onViewCreated the adapter is still null, so this refresh only has
        // an effect if initDatas runs again after the adapter exists.
        adapter?.notifyDataSetChanged()
    }
    private class HotAdapter(val context: Context, val list : List<LogoNameModel>) : RecyclerView.Adapter<HotAdapter.MyViewHolder>(){

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val model = list[position]
            GlideLoader.loadURL(context,model.imgpath,R.mipmap.team_logo_default,holder.logo)
            holder.name!!.text = model.name
            holder.layout?.setOnClickListener {
                // The chosen league's name, id and season ids are stored before the next screen opens. apply()
                // updates the in-memory preferences at once, so a later read sees them even though
                // the disk write is asynchronous.
                DataCacheUtil.getInstace(context).spf.edit().apply {
                    putString("databaseLeagueName",model.name)
                    putString("databaseLeagueId",model.leagueId)
                    putString("databaseMatchSeasonIds",model.matchSeasons)
                }.apply()
                // A leagueType of 2 opens the cup screen. Any other value, such as 1, opens the
                // league screen.
                if (model.leagueType == 2)
                    DataBaseCupActivity.start(context)
                else
                    DataBaseLeagueActivity.start(context)
            }
        }

        override fun getItemCount(): Int = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val v = LayoutInflater.from(context).inflate(R.layout.item_logo_name,parent,false)
            return MyViewHolder(v)
        }

        /**
         * The three views are looked up once, when the holder is created, and then reused on every
         * bind.
         */
        private class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout : LinearLayout?= itemView.item_layout
            var logo : ImageView?= itemView.item_logo
            var name : TextView?= itemView.item_name
        }
    }
}
