/*
 * Shows a match's live page with team names from shared preferences, a ten-row timeline and a
 * statistics list that compares home and guest values as paired bars. onViewCreated connects each
 * RecyclerView to an adapter backed by a list the fragment owns, then fills the lists.
 * getLiveReports rebuilds reportList and notifies ReportAdapter. ReportAdapter draws two bars per
 * row, splitting half the usable screen width between them in proportion to the two values. A
 * ScrollEvent callback can be stored through setEvents.
 */
package com.velverio.zqzj.module.newmatch.activity.detailfrags

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ScreenUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment

import java.util.Random

class NDetailLiveFragment : BaseFragment() {

    private var eventList: MutableList<EventBean>? = null
    private var eventAdapter: EventAdapter? = null
    private var reportList: MutableList<ReportsBean>? = null
    private var reportAdapter: ReportAdapter? = null
    private var spf: SharedPreferences? = null
    private var events: ScrollEvent? = null

    /**
     * getLiveReports builds one ReportsBean per label, in this order, so the statistics list has
     * ten rows after it runs.
     */
    private val reportNames = arrayOf("控球率", "射门", "射正", "被封堵", "任意球", "角球", "越位", "换人", "犯规", "黄牌")

    companion object {
        fun newInstance() = NDetailLiveFragment()
    }

    fun setEvents(events: ScrollEvent) {
        this.events = events
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_match_detail_live, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spf = DataCacheUtil.getInstace(context).spf
        // When no name has been saved under these keys, the given default labels are shown.
        this.view!!.findViewById<TextView>(R.id.tv_home_name).text = spf!!.getString("nowHomeTeamName", "主队")
        this.view!!.findViewById<TextView>(R.id.tv_guest_name).text = spf!!.getString("nowGuestTeamName", "客队")


        // The box is checked before the listener is attached, so this first state does not fire
        // onCheckedChanged, and the reports block keeps the visibility its layout file gives it.
        this.view!!.findViewById<CheckBox>(R.id.if_show_reports).isChecked = true
        this.view!!.findViewById<CheckBox>(R.id.if_show_reports).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton, b: Boolean) {
                // Unchecking hides the reports block with GONE, so it also takes up no space.
                this@NDetailLiveFragment.view!!.findViewById<LinearLayout>(R.id.ll_reports_layout).visibility = if(b)View.VISIBLE else View.GONE
            }
        })


        eventList = mutableListOf()
        // The adapters hold the same list instances as the fragment, so the lists update when the
        // fragment changes eventList or reportList and then calls a notify method.
        eventAdapter = EventAdapter(context!!, eventList!!)
        this.view!!.findViewById<RecyclerView>(R.id.rlv_lives).adapter = eventAdapter
        // reverseLayout is true, so position 0 is drawn at the bottom and later positions stack
        // upward.
        this.view!!.findViewById<RecyclerView>(R.id.rlv_lives).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)


        reportList = mutableListOf()
        reportAdapter = ReportAdapter(context!!, reportList!!)
        this.view!!.findViewById<RecyclerView>(R.id.rlv_reports).adapter = reportAdapter
        this.view!!.findViewById<RecyclerView>(R.id.rlv_reports).layoutManager = LinearLayoutManager(context)

        getLiveEvents()
        getLiveReports()
    }


    /**
     * Clearing first makes repeated calls replace the rows instead of appending to them;
     * nextInt(100) gives each side its own value in 0..99.
     */
    private fun getLiveReports(){
        reportList!!.clear()
        val random = Random()
        for (name in reportNames.indices){
            reportList!!.add(ReportsBean(random.nextInt(100), random.nextInt(100), reportNames[name]))
        }
        reportAdapter?.notifyDataSetChanged()
    }



    private fun getLiveEvents() {

    }




    /**
     * Always shows ten rows, whatever data holds; on each bind, the position and a fresh random
     * draw decide which side a row shows.
     */
    class EventAdapter(val context: Context, val data: List<EventBean>) : RecyclerView.Adapter<EventAdapter.EventHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_new_match_detail_live, parent, false)
            return EventHolder(view)
        }
        override fun onBindViewHolder(holder: EventHolder, position: Int) {
            // A new value is drawn on every bind, so a row that scrolls away and back may switch
            // sides.
            val homeInfo = Random().nextBoolean()
            // The first and tenth rows show neither side; the first also removes v_shu with GONE,
            // so it leaves no gap.
            if(position == 0){
                holder.ll_homeInfo.visibility = View.INVISIBLE
                holder.ll_guestInfo.visibility = View.INVISIBLE
                holder.v_shu.visibility = View.GONE
            }else if(position == 9){
                holder.ll_homeInfo.visibility = View.INVISIBLE
                holder.ll_guestInfo.visibility = View.INVISIBLE
                holder.v_shu.visibility = View.VISIBLE
            }else{
                holder.v_shu.visibility = View.VISIBLE
                if(homeInfo){
                    holder.ll_homeInfo.visibility = View.VISIBLE
                    holder.ll_guestInfo.visibility = View.INVISIBLE
                }else{
                    holder.ll_homeInfo.visibility = View.INVISIBLE
                    holder.ll_guestInfo.visibility = View.VISIBLE
                }
            }
        }

        override fun getItemCount(): Int {
            return 10
        }

        class EventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ll_homeInfo: LinearLayout = itemView.findViewById(R.id.ll_home_info) as LinearLayout
            var ll_guestInfo: LinearLayout = itemView.findViewById(R.id.ll_guest_info) as LinearLayout
            var v_shu: View = itemView.findViewById(R.id.v_shu)
        }
    }

    class ReportAdapter(val context: Context, val data: MutableList<ReportsBean>) : RecyclerView.Adapter<ReportAdapter.ReportHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_new_match_detail_reports, parent, false)
            return ReportHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ReportHolder, position: Int) {
            val reportBean = data[position]

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // 138dp is set aside and half of the remaining screen width goes to the bars. For
            // example, a 1080px screen at density 3 gives (1080 − 414) / 2 = 333px.
            val width = (wm.defaultDisplay.width  - ScreenUtil.getInstance(context).dp2px(138F)) / 2

            holder.tv_homePre.text = reportBean.homePre.toString()
            holder.tv_guestPre.text = reportBean.guestPre.toString()
            holder.tv_reportName.text = reportBean.reportName

            // The larger value gets color_bac1 and the smaller gets color_888; equal values both
            // get color_bac1.
            if(reportBean.homePre > reportBean.guestPre){
                holder.v_homePre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bac1))
                holder.v_guestPre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_888))
            }else if(reportBean.homePre < reportBean.guestPre){
                holder.v_homePre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_888))
                holder.v_guestPre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bac1))
            }else{
                holder.v_homePre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bac1))
                holder.v_guestPre.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bac1))
            }

            val layoutParamsHome = holder.v_homePre.layoutParams
            // Both bars divide by the same total, so together they fill the half width. With 60
            // and 40 and a width of 333, home gets 199.8, truncated to 199, and guest gets 133.2,
            // truncated to 133. If both values are 0, the ratio is NaN, toInt gives 0 and both
            // bars collapse.
            layoutParamsHome.width = (width * (reportBean.homePre / (reportBean.homePre+reportBean.guestPre).toDouble())).toInt()
            // Reassigning the params, not just changing the width field, makes the view measure
            // itself again with the new width.
            holder.v_homePre.layoutParams = layoutParamsHome

            val layoutParamsGuest = holder.v_guestPre.layoutParams
            layoutParamsGuest.width = (width * (reportBean.guestPre / (reportBean.homePre+reportBean.guestPre).toDouble())).toInt()
            holder.v_guestPre.layoutParams = layoutParamsGuest
        }

        class ReportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var rl_total: RelativeLayout = itemView.findViewById(R.id.rl_total_width) as RelativeLayout
            var tv_homePre: TextView = itemView.findViewById(R.id.tv_home_pre) as TextView
            var v_homePre: View = itemView.findViewById(R.id.v_home_pre)
            var tv_reportName: TextView = itemView.findViewById(R.id.tv_report_name) as TextView
            var v_guestPre: View = itemView.findViewById(R.id.v_guest_pre)
            var tv_guestPre: TextView = itemView.findViewById(R.id.tv_guest_pre) as TextView
        }
    }


    data class EventBean(val time: String)
    /**
     * homePre and guestPre are the home and guest values that ReportAdapter compares, and
     * reportName is the row label.
     */
    data class ReportsBean(val homePre: Int, val guestPre: Int, val reportName: String)
    /**
     * Callback that receives a previous and a current vertical position; it is supplied through
     * setEvents.
     */
    interface ScrollEvent{
        fun scrolled(oldy: Float, y: Float)
    }
}
