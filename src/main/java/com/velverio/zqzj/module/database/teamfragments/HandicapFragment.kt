/*
 * Shows two tables of fixed sample rows for a team's handicap results and handicap record, plus a
 * season picker. onViewCreated calls initData to fill three lists, then builds one RecyclerView
 * adapter over list1 and another over list2. The first entry of each list is the header row, bound
 * like any other row. Both adapters inflate the same six-TextView row layout and alternate row
 * backgrounds by position parity. Tapping the season label opens a MySpinnerWindow over list and
 * writes the chosen entry plus per into the label.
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
import kotlinx.android.synthetic.main.fragment_team_for_reuse.*
import java.io.Serializable

/**
 * 让球盘口&盘路
 */
class HandicapFragment : BaseFragment() {

    /**
     * Null until initData runs; then it holds a header at index 0 and five data rows for the first
     * table.
     */
    private var list1: MutableList<Bean1>? = null
    private var list2: MutableList<Bean2>? = null
    /**
     * Season strings for the picker; initData adds the same string five times.
     */
    private var list: MutableList<String>? = null
    /**
     * Indexed by position % 2, so rows 0, 2 and 4 get the first color and rows 1, 3 and 5 get the
     * second, header included.
     */
    private val colors = arrayOf(R.color.Color_Bg_AppTheme, R.color.colorBlackContentBackgroung)
    private var adapter1: HandicapAdapter1? = null
    private var adapter2: HandicapAdapter2? = null
    /**
     * A new popup is built on every tap; the reference is kept so the item click listener can
     * dismiss it.
     */
    private var ssp: MySpinnerWindow<String>? = null

    companion object {
        fun newInstance() = HandicapFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_team_for_reuse, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the adapters are built, because their constructors dereference list1 and
        // list2 with !!, which would throw while they are still null.
        initData()
        adapter1 = HandicapAdapter1(context!!, list1!!)
        match_result_list.adapter = adapter1
        // Auto-measure lets the list size itself from its rows.
        match_result_list.layoutManager = LinearLayoutManager(context).apply { setAutoMeasureEnabled(true) }
        adapter2 = HandicapAdapter2(context!!, list2!!)
        match_panroad_list.adapter = adapter2
        match_panroad_list.layoutManager = LinearLayoutManager(context).apply { setAutoMeasureEnabled(true) }
        tv_choose_season.setOnClickListener {
            // Appended after the chosen season in the label and also passed to the popup as its
            // last argument.
            var per = "英格兰超级联赛"
            // Season picker; the chosen season is shown followed by the league name
            ssp = MySpinnerWindow(context!!, list!!, AdapterView.OnItemClickListener { _, _, i, _ ->
                tv_choose_season.text = list!![i] + per
                ssp!!.dismiss()
            }, ScreenUtil.getInstance(context).px2sp(tv_choose_season.textSize.toInt()), per)
            ssp!!.showAsDropDown(tv_choose_season)
        }
    }

    /**
     * Each call replaces all three lists with fresh ones; on the call from onViewCreated both
     * adapters are still null, so the safe-call notifies below do nothing.
     */
    private fun initData() {
        list1 = mutableListOf()
        list2 = mutableListOf()
        list = mutableListOf()
        val bean1 = Bean1("类别", "主场", "客场", "全部")
        list1!!.add(bean1)
        val bean2 = Bean2("比赛时间", "盘口", "主", "比分", "客", "盘路")
        list2!!.add(bean2)
        // 0..4 is inclusive, so five rows are added: list1 and list2 end with 6 entries each and
        // list ends with 5.
        for (i in 0..4) {
            val b1 = Bean1("大球", "9", "9", "9")
            list1!!.add(b1)
            val b2 = Bean2("17/11/04/20:30", "2.0", "曼切斯特", "2:0", "曼切", "大")
            list2!!.add(b2)
            list!!.add("2012-2013")
        }
        adapter1?.notifyDataSetChanged()
        adapter2?.notifyDataSetChanged()
    }

    /**
     * Inner, so it can read colors; it fills only the first four views of the six-view row layout.
     */
    private inner class HandicapAdapter1(val context: Context, val list: List<Bean1>) :
        RecyclerView.Adapter<HandicapAdapter1.MyHolder1>() {
        override fun getItemCount() = list.size
        override fun onBindViewHolder(holder: MyHolder1, position: Int) {
            // For example, position 3 gives 3 % 2 = 1, which picks the second color.
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context, colors[position % 2]))
            val b = list[position]
            holder.tv1!!.text = b.type
            holder.tv2!!.text = b.home
            holder.tv3!!.text = b.guest
            holder.tv4!!.text = b.allMatch
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder1 {
            return MyHolder1(LayoutInflater.from(context).inflate(R.layout.item_six_textviews, parent, false))
        }

        /**
         * Views are looked up once per holder; each cast throws if the inflated layout lacks that
         * id or the view has another type.
         */
        inner class MyHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
     * Fills all six views of the row layout, one per Bean2 field, in declaration order.
     */
    private inner class HandicapAdapter2(val context: Context, val list: List<Bean2>) :
        RecyclerView.Adapter<HandicapAdapter2.MyHolder2>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder2 {
            return MyHolder2(LayoutInflater.from(context).inflate(R.layout.item_six_textviews, parent, false))
        }

        override fun getItemCount() = list.size
        override fun onBindViewHolder(holder: MyHolder2, position: Int) {
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context, colors[position % 2]))
            // Set on every bind so any recycled holder shows all six columns.
            holder.tv5!!.visibility = View.VISIBLE
            holder.tv6!!.visibility = View.VISIBLE
            val b = list[position]
            holder.tv1!!.text = b.time
            holder.tv2!!.text = b.dishMouth
            holder.tv3!!.text = b.homeTeam
            holder.tv4!!.text = b.score
            holder.tv5!!.text = b.guestTeam
            holder.tv6!!.text = b.dishRoad
        }

        inner class MyHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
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

    /**
     * One row of the first table; the header row is also a Bean1 carrying column titles.
     */
    data class Bean1(
        var type: String,
        var home: String,
        var guest: String,
        var allMatch: String
    ) : BaseBean, Serializable

    /**
     * One row of the second table; guestTeam is read-only while the other fields are mutable.
     */
    data class Bean2(
        var time: String,
        var dishMouth: String,
        var homeTeam: String,
        var score: String,
        val guestTeam: String,
        var dishRoad: String
    ) : BaseBean, Serializable

}
