/*
 * Shows two fixed tables of over/under figures plus a season picker. The summary table has
 * category, home, away and all columns, and the match table has time, line, home team, score, away
 * team and outcome. onViewCreated first calls initData to fill three in-memory lists. It then
 * gives two of them to row adapters bound to the two RecyclerViews in the shared team layout. Both
 * adapters inflate the same six-text row layout and stripe rows from the shared colors array. The
 * third list feeds a drop-down opened from the season label, and row 0 of each table list is a
 * header row stored like a data row.
 */
package com.velverio.zqzj.module.database.teamfragments

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinex.library.data.BaseBean
import com.calrinex.library.util.ScreenUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.view.xqview.MySpinnerWindow
import java.io.Serializable

class OverUnderFragment : BaseFragment() {

    /**
     * Rows for the summary table, with index 0 as its header; null until initData runs in
     * onViewCreated.
     */
    private var list1: MutableList<Bean1>? = null
    private var list2: MutableList<Bean2>? = null
    /**
     * Alternated by row parity: even positions use the first color and odd positions the second,
     * e.g. position 3 gives 3 % 2 = 1, the second color.
     */
    private  val colors = arrayOf(R.color.Color_Bg_AppTheme, R.color.colorBlackContentBackgroung)
    /**
     * Replaced with a new window on every tap of the season label; the item listener dismisses
     * whichever instance is current.
     */
    var ssp: MySpinnerWindow<String>? = null
    /**
     * Season entries shown in the drop-down.
     */
    private var list: MutableList<String>? = null
    private var adapter1: HandicapAdapter1? = null
    private var adapter2: HandicapAdapter2? = null

    companion object {
        fun newInstance(): OverUnderFragment {
            return OverUnderFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_team_for_reuse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the adapters are built, since they dereference list1 and list2 with !!;
        // the adapters receive these list objects themselves.
        initData()
        adapter1 = HandicapAdapter1(context!!, list1!!)
        view.findViewById<RecyclerView>(R.id.match_result_list).adapter = adapter1
        val linearLayoutManager1 = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Lets the list measure itself from its content rather than a fixed height.
        linearLayoutManager1.isAutoMeasureEnabled = true
        view.findViewById<RecyclerView>(R.id.match_result_list).layoutManager = linearLayoutManager1


        adapter2 = HandicapAdapter2(context!!, list2!!)
        view.findViewById<RecyclerView>(R.id.match_panroad_list).adapter = adapter2
        val linearLayoutManager2 = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        linearLayoutManager2.isAutoMeasureEnabled = true
        view.findViewById<RecyclerView>(R.id.match_panroad_list).layoutManager = linearLayoutManager2

        // Each tap builds a new drop-down over list; picking an entry writes that season followed
        // by the fixed league text into the label.
        view.findViewById<TextView>(R.id.tv_choose_season).setOnClickListener { _ ->
            val spinnertexts = "英格兰超级联赛"
            ssp = MySpinnerWindow<String>(
                    context!!, list!!,
                    AdapterView.OnItemClickListener { _, _, position, _ ->
                        view.findViewById<TextView>(R.id.tv_choose_season).text = "${list!![position]}$spinnertexts"
                        ssp!!.dismiss()
                    },
                    ScreenUtil.getInstance(context).px2sp(view.findViewById<TextView>(R.id.tv_choose_season).textSize.toInt()),
                    spinnertexts
            )
            ssp!!.showAsDropDown(view.findViewById(R.id.tv_choose_season))
        }
    }


    /**
     * Fills each table list with a header row and five identical sample rows, and adds five season
     * entries. The notify calls use safe calls because on the first call, from onViewCreated, both
     * adapters are still null.
     */
    private fun initData() {
        list1 = ArrayList()
        list2 = ArrayList()
        list = ArrayList()
        val bean1 = Bean1("类别", "主场", "客场", "全部")
        list1!!.add(bean1) //添加标题
        val bean2 = Bean2("比赛时间", "盘口", "主", "比分", "客", "盘路")
        list2!!.add(bean2)
        // 0..4 is inclusive, so each table ends up with 6 rows including its header.
        for (i in 0..4) {
            list1!!.add(Bean1("大球", "9", "9", "9"))
            list2!!.add(Bean2("17/11/04/20:30", "2.0", "曼切斯特", "2:0", "曼切", "大"))
            list!!.add("2001-2002")
        }

        adapter1?.notifyDataSetChanged()//notify the change in data
        adapter2?.notifyDataSetChanged()
    }

    /**
     * Row types for the two tables; each field is shown as-is in one text view.
     */
    data class Bean1(var type: String, var home: String, var guest: String, var allMatch: String) : BaseBean, Serializable
    data class Bean2(var time: String, var dishMouth: String, var homeTeam: String,
                     var score: String, val guestTeam: String, var dishRoad: String) : BaseBean, Serializable

    /**
     * Binds the four Bean1 fields to the first four text views of the shared row layout, in field
     * order.
     */
    private inner class HandicapAdapter1 constructor(val context: Context,
                                                    val list: List<Bean1>)
        : RecyclerView.Adapter<HandicapAdapter1.MyHolder1>() {

        override fun onBindViewHolder(holder: MyHolder1, position: Int) {
            // The header at position 0 also receives the first stripe color.
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context, colors[position%2]))
            val bean1 = list[position]
            holder.tv1!!.text = bean1.type
            holder.tv2!!.text = bean1.home
            holder.tv3!!.text = bean1.guest
            holder.tv4!!.text = bean1.allMatch
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder1 {
            val view = LayoutInflater.from(context).inflate(R.layout.item_six_textviews, parent, false)
            return MyHolder1(view)
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding only sets text and
         * color.
         */
        private inner class MyHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout: LinearLayout? = null
            var tv1: TextView? = null
            var tv2: TextView? = null
            var tv3: TextView? = null
            var tv4: TextView? = null
            init {
                layout = itemView.findViewById<View>(R.id.tvs_layout) as LinearLayout
                tv1 = itemView.findViewById<View>(R.id.tv_first) as TextView
                tv2 = itemView.findViewById<View>(R.id.tv_second) as TextView
                tv3 = itemView.findViewById<View>(R.id.tv_third) as TextView
                tv4 = itemView.findViewById<View>(R.id.tv_fourth) as TextView
            }
        }
    }

    /**
     * Binds the six Bean2 fields to all six text views of the shared row layout.
     */
    private inner class HandicapAdapter2 constructor(val context: Context,
                                                    val list: List<Bean2>)
        : RecyclerView.Adapter<HandicapAdapter2.MyHolder2>() {

        override fun onBindViewHolder(holder: MyHolder2, position: Int) {
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context, colors[position%2]))
            // Both extra columns are set visible on every bind; the summary table's holder never
            // touches the fifth and sixth views.
            holder.tv5!!.visibility = View.VISIBLE
            holder.tv6!!.visibility = View.VISIBLE
            val bean2 = list[position]
            holder.tv1!!.text = bean2.time
            holder.tv2!!.text = bean2.dishMouth
            holder.tv3!!.text = bean2.homeTeam
            holder.tv4!!.text = bean2.score
            holder.tv5!!.text = bean2.guestTeam
            holder.tv6!!.text = bean2.dishRoad
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder2 {
            val view = LayoutInflater.from(context).inflate(R.layout.item_six_textviews, parent, false)
            return MyHolder2(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Same lookup as MyHolder1, plus the fifth and sixth text views.
         */
        private inner class MyHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout: LinearLayout? = null
            var tv1: TextView? = null
            var tv2: TextView? = null
            var tv3: TextView? = null
            var tv4: TextView? = null
            var tv5: TextView? = null
            var tv6: TextView? = null
            init {
                layout = itemView.findViewById<View>(R.id.tvs_layout) as LinearLayout
                tv1 = itemView.findViewById<View>(R.id.tv_first) as TextView
                tv2 = itemView.findViewById<View>(R.id.tv_second) as TextView
                tv3 = itemView.findViewById<View>(R.id.tv_third) as TextView
                tv4 = itemView.findViewById<View>(R.id.tv_fourth) as TextView
                tv5 = itemView.findViewById<View>(R.id.tv_fifth) as TextView
                tv6 = itemView.findViewById<View>(R.id.tv_sixth) as TextView
            }
        }
    }

}
