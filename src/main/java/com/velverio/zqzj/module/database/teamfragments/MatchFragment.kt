/*
 * Shows two lists of team matches in one screen and switches between them with a two-button radio
 * group. When the view is ready, the fragment fills two in-memory lists with sample rows. It gives
 * each list its own adapter and attaches each adapter to its own recycler view. The radio listener
 * then shows one recycler view and hides the other. Both adapters bind rows the same way and
 * stripe the row backgrounds from a shared two-color array.
 */
package com.velverio.zqzj.module.database.teamfragments

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.calrinex.library.data.BaseBean
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView

import java.io.Serializable

class MatchFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_data_main_other, container, false)
    }

    companion object {
        fun newInstance(): MatchFragment {
            val fragment = MatchFragment()
            return fragment
        }
    }
    private var adapter1: TeamMatchAdapter? = null
    private var adapter2: TeamMatchAdapter? = null
    private var list1: MutableList<TeamMatachBean>? = null
    private var list2: MutableList<TeamMatachBean>? = null
    /**
     * Indexed by position % 2 during binding, so even rows get the first color and odd rows the
     * second; for example, row 3 uses index 1.
     */
    private val colors = arrayOf(R.color.colorBlackContentBackgroung, R.color.Color_Bg_AppTheme)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById(R.id.radio_left) as RadioButton).setText("已完场")
        (requireView().findViewById(R.id.radio_right) as RadioButton).setText("未开始")
        // Must run before the adapters are built, because list1 and list2 stay null until
        // initDatas assigns them and the !! below would then throw.
        initDatas()
        adapter1 = TeamMatchAdapter(context!!, list1!!)
        (requireView().findViewById(R.id.recycle_list) as MyRecyclerView).adapter = adapter1
        adapter2 = TeamMatchAdapter(context!!, list2!!)
        (requireView().findViewById(R.id.recycle_list1) as MyRecyclerView).adapter = adapter2
        (requireView().findViewById(R.id.double_radios) as RadioGroup).setOnCheckedChangeListener { _: RadioGroup?, checkeId: Int ->
            when (checkeId) {
                // The left button shows the first recycler view and sets the second to GONE, which
                // also removes it from layout rather than just hiding it.
                R.id.radio_left -> {
                    (requireView().findViewById(R.id.recycle_list) as MyRecyclerView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.recycle_list1) as MyRecyclerView).visibility = View.GONE
                }
                // Mirror of the left case, so exactly one of the two lists is visible after any
                // selection.
                R.id.radio_right -> {
                    (requireView().findViewById(R.id.recycle_list) as MyRecyclerView).visibility = View.GONE
                    (requireView().findViewById(R.id.recycle_list1) as MyRecyclerView).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initDatas() {
        list1 = ArrayList()
        list2 = ArrayList()
        // The range 0..4 is inclusive, so each list receives five identical rows.
        for (i in 0..4) {
            list1!!.add(TeamMatachBean("世界杯", "2018/4/17", "曼切斯特", "2:2", "奥赛罗娜", "平"))
            list2!!.add(TeamMatachBean("世界杯", "2018/4/17", "曼切斯特", "VS", "奥赛罗娜", "未"))
        }
        // When called from onViewCreated, both adapters are still null, so these safe calls do
        // nothing; the adapters see the filled lists when they are constructed afterwards.
        adapter1?.notifyDataSetChanged()
        adapter2?.notifyDataSetChanged()
    }


    /**
     * Looks up the row's child views once per holder so binding does not search the layout again;
     * each cast throws if the inflated item layout lacks that id.
     */
    private class TeamMatchHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var layout : LinearLayout? = itemView.findViewById<View>(R.id.item_layout) as LinearLayout
        var matchName : TextView? = itemView.findViewById<View>(R.id.tv_match_name) as TextView
        var startTime : TextView? = itemView.findViewById<View>(R.id.tv_start_time) as TextView
        var hostTeam : TextView? = itemView.findViewById<View>(R.id.tv_host_team) as TextView
        var status : TextView? = itemView.findViewById<View>(R.id.tv_status) as TextView
        var guestTeam : TextView? = itemView.findViewById<View>(R.id.tv_guest_team) as TextView
        var result : TextView? = itemView.findViewById<View>(R.id.tv_match_result) as TextView
    }

    /**
     * Declared inner so binding can read the fragment's colors array; it keeps the list it was
     * given, so getItemCount reflects later changes to that same list.
     */
    private inner class TeamMatchAdapter(val context: Context, val list: List<TeamMatachBean>):RecyclerView.Adapter<TeamMatchHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMatchHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_team_matches,parent,false)
            return TeamMatchHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: TeamMatchHolder, position: Int) {
            // Background stripes alternate by adapter position, not by any field of the row data.
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context,colors[position % 2]))
            val bean = list[position]
            holder.matchName!!.text = bean.matchName
            holder.startTime!!.text = bean.startTime
            holder.hostTeam!!.text = bean.hostTeam
            holder.status!!.text = bean.status
            holder.guestTeam!!.text = bean.guestTeam
            holder.result!!.text = bean.result
        }

    }

    /**
     * One row of match data; every field is a display string copied directly into the matching
     * TextView during binding.
     */
    data class TeamMatachBean(var matchName: String
                             , var startTime: String
                             , var hostTeam: String
                             , var status: String
                             , var guestTeam: String
                             , var result: String):BaseBean,Serializable


}
