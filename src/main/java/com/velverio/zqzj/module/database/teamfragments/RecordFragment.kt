/*
 * Shows a team's record screen with two vertical tables and a season picker. onViewCreated first
 * calls initData to fill three in-memory lists, each table list starting with a header row
 * followed by five fixed rows, then wraps two of them in the inner adapters and attaches those to
 * RecyclerViews from the reused layout. Both adapters inflate the same six-column row layout and
 * alternate two background colors by row parity; the second adapter fills all six columns, the
 * first only four. Tapping the season label opens a dropdown built from the third list, and
 * picking an entry rewrites that label.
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

import kotlinx.android.synthetic.main.fragment_team_for_reuse.view.*

import java.io.Serializable

class RecordFragment : BaseFragment() {

    /**
     * Adapters stay null until onViewCreated builds them after initData has run.
     */
    private var adapter1: HandicapAdapter1? = null
    private var adapter2: HandicapAdapter2? = null

    /**
     * Filled by initData; the adapters receive these same list objects, so later edits to them
     * show after a notify call.
     */
    private var list1: MutableList<Bean1>? = null
    private var list2: MutableList<Bean2>? = null

    /**
     * Indexed by position % 2, so row 0 gets the first color, row 1 the second, row 2 the first
     * again.
     */
    private val colors = arrayOf(R.color.Color_Bg_AppTheme, R.color.colorBlackContentBackgroung)
    /**
     * Season labels for the dropdown, read by index inside the item click callback.
     */
    private var list: MutableList<String>? = null
    private var ssp: MySpinnerWindow<String>? = null

    companion object {
        /**
         * Takes no arguments and sets no bundle; the data comes only from initData.
         */
        fun newInstance(): RecordFragment {
            return RecordFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_team_for_reuse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the adapter setup, because list1 and list2 are dereferenced with !! and
        // would throw while still null.
        initData()

        adapter1 = HandicapAdapter1(context!!, list1!!)
        view.match_result_list.adapter = adapter1
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Auto-measure lets the RecyclerView size itself from its rows instead of only from its
        // parent's bounds.
        linearLayoutManager.isAutoMeasureEnabled = true
        view.match_result_list.layoutManager = linearLayoutManager

        adapter2 = HandicapAdapter2(context!!, list2!!)
        view.match_panroad_list.adapter = adapter2
        val linearLayoutManager2 = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        linearLayoutManager2.isAutoMeasureEnabled = true
        view.match_panroad_list.layoutManager = linearLayoutManager2

        //点击联赛
        view.findViewById<TextView>(R.id.tv_choose_season).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This fixed suffix is appended to the chosen season in the label and is also
                // passed to the dropdown window.
                val per = "英格兰超级联赛"
                // A new window is built on every tap; choosing index 0 sets the label to
                // "2005-2006" followed by per and then closes the window. The last argument before
                // per converts the label's pixel text size to sp.
                ssp = MySpinnerWindow<String>(context!!, list!!, AdapterView.OnItemClickListener { _, _, position, _ ->
                    view.findViewById<TextView>(R.id.tv_choose_season).text = "${list!![position]}${per}"
                    ssp!!.dismiss()
                }, ScreenUtil.getInstance(context).px2sp(view.tv_choose_season.textSize.toInt()), per)
                ssp!!.showAsDropDown(view.findViewById<TextView>(R.id.tv_choose_season))
            }
        })
    }

    /**
     * Rebuilds all three lists from scratch, so each table list ends with 6 rows (header plus
     * five) and the season list with five identical entries.
     */
    private fun initData() {
        list1 = ArrayList<Bean1>()
        list2 = ArrayList<Bean2>()
        list = ArrayList<String>()

        var bean = Bean1("类别", "主场", "客场", "全部")
        list1!!.add(bean)

        var bean2 = Bean2("比赛时间", "盘口", "主", "比分", "客", "盘路")
        list2!!.add(bean2)

        // The range 0..4 is inclusive, giving five iterations.
        for (i in 0..4) {
            list1!!.add(Bean1("大球", "9", "9", "9"))
            list2!!.add(Bean2("17/11/04/20:30", "2.0", "曼切斯特", "2:0", "曼切", "大"))
            list!!.add("2005-2006")
        }
        // Safe calls: when onViewCreated calls this, the adapters are still null, so both
        // notifications are skipped and the adapters just read the filled lists.
        adapter1?.notifyDataSetChanged()
        adapter2?.notifyDataSetChanged()
    }

    /**
     * 盘路比分
     */
    private inner class HandicapAdapter1(val context: Context, val list: MutableList<Bean1>) : RecyclerView.Adapter<HandicapAdapter1.MyHolder1>() {

        /**
         * Uses the six-column row layout but binds only the first four views; the fifth and sixth
         * keep whatever state the layout gives them.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder1 {
            val view = LayoutInflater.from(context).inflate(R.layout.item_six_textviews, parent, false)
            return MyHolder1(view)
        }

        override fun onBindViewHolder(holder: MyHolder1, position: Int) {
            // ContextCompat.getColor resolves the color resource id into a color int before it is
            // applied.
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context, colors[position % 2]))
            //赋值
            val bean = list[position]
            holder.tv1!!.text = bean.type

            holder.tv2!!.text = bean.home

            holder.tv3!!.text = bean.guest

            holder.tv4!!.text = bean.allMatch
        }

        override fun getItemCount(): Int {
            return list.size
        }


        /**
         * Looks up the row views once per inflated row; the casts throw if an id is missing from
         * the layout.
         */
        private inner class MyHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout: LinearLayout? = null
            var tv1: TextView? = null
            var tv2: TextView? = null
            var tv3: TextView? = null
            var tv4: TextView? = null

            init {
                layout = itemView.findViewById(R.id.tvs_layout) as LinearLayout
                tv1 = itemView.findViewById(R.id.tv_first) as TextView
                tv2 = itemView.findViewById(R.id.tv_second) as TextView
                tv3 = itemView.findViewById(R.id.tv_third) as TextView
                tv4 = itemView.findViewById(R.id.tv_fourth) as TextView
            }
        }
    }

    /**
     * 盘路比分
     */
    private inner class HandicapAdapter2(val context: Context, val list: MutableList<Bean2>) : RecyclerView.Adapter<HandicapAdapter2.MyHolder2>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder2 {
            val view = LayoutInflater.from(context).inflate(R.layout.item_six_textviews, parent, false)
            return MyHolder2(view)
        }

        override fun onBindViewHolder(holder: MyHolder2, position: Int) {
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context, colors[position % 2]))

            // Set on every bind so columns five and six show regardless of their default
            // visibility in the shared layout.
            holder.tv5!!.visibility = View.VISIBLE
            holder.tv6!!.visibility = View.VISIBLE

            //赋值
            val bean = list[position]

            // Column order is time, handicap, home team, score, away team, handicap result,
            // matching the header row added first in initData.
            holder.tv1!!.text = bean.time

            holder.tv2!!.text = bean.dishMouth

            holder.tv3!!.text = bean.homeTeam

            holder.tv4!!.text = bean.score

            holder.tv5!!.text = bean.guestTeam

            holder.tv6!!.text = bean.dishRoad
        }

        override fun getItemCount(): Int {
            return list.size
        }


        private inner class MyHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout: LinearLayout? = null
            var tv1: TextView? = null
            var tv2: TextView? = null
            var tv3: TextView? = null
            var tv4: TextView? = null
            var tv5: TextView? = null
            var tv6: TextView? = null

            init {
                // Same id lookups as the first holder plus the fifth and sixth columns, which only
                // this adapter fills.
                layout = itemView.findViewById(R.id.tvs_layout) as LinearLayout
                tv1 = itemView.findViewById(R.id.tv_first) as TextView
                tv2 = itemView.findViewById(R.id.tv_second) as TextView
                tv3 = itemView.findViewById(R.id.tv_third) as TextView
                tv4 = itemView.findViewById(R.id.tv_fourth) as TextView
                tv5 = itemView.findViewById(R.id.tv_fifth) as TextView
                tv6 = itemView.findViewById(R.id.tv_sixth) as TextView
            }
        }
    }

    /**
     * 盘路比分
     */
    data class Bean1(
            var type: String,
            var home: String,
            var guest: String,
            var allMatch: String
    ) : BaseBean, Serializable

    /**
     * 盘路比分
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
