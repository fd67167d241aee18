/*
 * Shows one day's match schedule from a seven-day window starting today, loading it page by page
 * with pull-to-refresh and load-more. initDate builds the day list and selects the first day, and
 * picking another day in DatePickerWindow updates lastDate and starts a refresh. Every load goes
 * through loadData, which requests lastDate with pageIndex, replaces the list on page 0 and
 * appends to it otherwise, then marks as followed the rows whose ids are saved locally through
 * LitePal. ScheduleAdapter renders that list, toggles following by saving or deleting rows, and
 * stores the tapped match's teams and id in shared preferences before opening the details screen.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity
import com.velverio.zqzj.module.newmatch.model.MatchModel
import com.velverio.zqzj.module.newmatch.model.NewMatchDate
import com.velverio.zqzj.module.newmatch.view.DatePickerWindow
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.TimeUtil

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.fragment_of_matchchild.*
import org.litepal.crud.DataSupport

/**
 * 赛事赛程
 */
class NewScheduleMatchFragment : BaseFragment() {
    private var parentView: View? = null
    private var adapter: ScheduleAdapter?=null
    /**
     * Selected day as yyyy-MM-dd, sent with each request; load-more is refused while it is empty.
     */
    var lastDate: String = ""
    /**
     * Page sent with the next request: refresh resets it to 0 and load-more increments it, so the
     * initial 1 is replaced by the first refresh.
     */
    var pageIndex: Int = 1
    /**
     * Seven entries built by initDate, handed to each new picker window.
     */
    private var dateList:MutableList<NewMatchDate>?=null
    /**
     * Replaced by a new window on every tap of the date icon.
     */
    var dpw:DatePickerWindow?=null

    companion object {
        fun newInstance(): NewScheduleMatchFragment {
            return NewScheduleMatchFragment()
        }


    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = inflater.inflate(R.layout.fragment_of_matchchild, container, false)
        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh_layout.setOnRefreshListener {
            // Page 0 tells loadData to replace the list rather than append to it.
            pageIndex = 0
            loadData()
        }
        refresh_layout.setOnLoadMoreListener {
            if (TextUtils.isEmpty(lastDate)) {
                refresh_layout.finishLoadMore()
            } else {
                pageIndex++
                loadData()
            }
        }
        match_top_layout.visibility = View.VISIBLE//筛选显示
        // list must exist before the adapter is attached, because getItemCount dereferences it.
        list = mutableListOf()
        adapter = ScheduleAdapter()
        rlv_match_list.adapter = adapter
        rlv_match_list.layoutManager = LinearLayoutManager(context)
        // initDate ends with autoRefresh, so the listeners and adapter above must already be in
        // place.
        initDate()
        iv_choose_date.setOnClickListener {
            dpw = DatePickerWindow(context!!,dateList!!)
            dpw?.animationStyle = R.style.style_anim_select_time
            dpw?.setItemClick(object : DatePickerWindow.ItemClick {
                override fun click(bean: NewMatchDate) {
                    dpw?.dismiss()
                    tv_show_date.text = bean.weekDate
                    // Picking the day that is already selected only closes the window and reloads
                    // nothing.
                    if(lastDate!=bean.yearDate){
                        lastDate=bean.yearDate
                        refresh_layout.autoRefresh()
                    }

                }

            })
            dpw?.showAtLocation(parentView!!,Gravity.CENTER,0,0)


        }

    }

    private fun initDate() {
        val currentTimeMillis = System.currentTimeMillis()//当前时间
        val date = Date(currentTimeMillis)
        dateList = ArrayList()
        // Offsets 0 to 6 give seven days, one TimeUtil.getNextDay call each.
        val map = (0..6).map { i ->
            TimeUtil.getNextDay(date,i)
        }
        map.forEach {
            // Each entry keeps a "MM.dd E" label for display and a "yyyy-MM-dd" value for
            // requests.
            dateList!!.add(NewMatchDate(TimeUtil.parseTime(it,"MM.dd E"),TimeUtil.parseTime(it,"yyyy-MM-dd")))
        }
        lastDate = dateList!![0].yearDate//第一个等于今天
        tv_show_date.text = dateList!![0].weekDate
        // The first load goes through the refresh listener, so it starts at page 0.
        refresh_layout.autoRefresh()
    }

    private var list: MutableList<MatchModel>?=null
    private fun loadData() {
        // Snapshot of the page this request is for; the callbacks compare it with pageIndex to
        // detect responses overtaken by a later refresh or load-more.
        val page = pageIndex
        request(object : UnifyResponse(context) {
            override fun onRequestCompleted() {
                super.onRequestCompleted()
                // Both indicators are finished, whichever one started this request.
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            override fun onRequestError(e: Throwable?) {
                super.onRequestError(e)
                iv_empty_match.setImageDrawable(resources.getDrawable(R.mipmap.default_page_no_network))
                iv_empty_match.visibility=View.VISIBLE
                // A failed refresh empties the list so the previous day's rows are not kept. A
                // failed load-more keeps the rows already shown and asks for its page again next.
                if (pageIndex == 0) {
                    list!!.clear()
                } else if (page == pageIndex) {
                    pageIndex--
                }
                adapter?.notifyDataSetChanged()
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            override fun onRequestNext(response: ParserResponse) {
                // A stale response, such as load-more page 3 arriving after a refresh reset
                // pageIndex to 0, is dropped so old rows are not appended.
                if (page != pageIndex) return
                if (response.isSuccessful) {
                    if (pageIndex == 0) {
                        list!!.clear()
                    }
                    val listItem =  ArrayList<MatchModel>()
                    // response.model is parsed as a JSON array of MatchModel.
                    listItem.addAll(Gson().fromJson(response.model,object : TypeToken<ArrayList<MatchModel>>() {}.type))
                    listItem.forEach {
                        // Flags each row as a schedule entry, which is the flag focusList filters
                        // saved rows by and the delete in onFoucs matches.
                        it.setSchedule(true)
                        it.matchState="-11"
                    }
                    list!!.addAll(listItem)
                    iv_empty_match.setImageDrawable(resources.getDrawable(R.mipmap.default_page_nothing))
                    // The empty image shows only when no rows are loaded at all, counting earlier
                    // pages.
                    iv_empty_match.visibility=if(list!!.size>0) View.GONE else View.VISIBLE
                    iv_empty_data.visibility=View.GONE
                    // The count covers every loaded page, not only this response.
                    tv_show_count.text="(共："+list!!.size+"场)"
                    // Followed state comes from locally saved rows, so a followed match stays
                    // selected after reloading; focusList queries the database again for every row
                    // here.
                    list!!.forEachIndexed { index, matchModel ->
                        matchModel.focus=focusList.contains(matchModel.MatchId)
                    }
                    adapter?.notifyDataSetChanged()
                } else {
                    // A failed response only logs; the list is left unchanged.
                    Log.i("xq","赛事赛程查询出错==>"+response.msg)
                }
            }

        }, requestApi.QueryMatchScheduleData(lastDate, pageIndex))


    }

    /**
     * Recomputed on each read: loads every saved MatchModel and keeps the ids of those flagged as
     * schedule entries.
     */
    private val focusList:List<String>get(){
        val dataSupport = DataSupport.findAll(MatchModel::class.java)
        val focusList = mutableListOf<String>()
        dataSupport.forEachIndexed { index, matchModel ->  if(matchModel.isSchedule) focusList.add(matchModel.MatchId)  }
        return focusList
    }

    inner class ScheduleAdapter : RecyclerView.Adapter<ScheduleAdapter.ScheHolder>() {


        override fun onBindViewHolder(holder: ScheHolder, position: Int) {
            val bean = list!![position]
            // TimeStamp is shown as hours and minutes in the device's default time zone.
            holder.tv_time.text = SimpleDateFormat("HH:mm").format(bean.TimeStamp)
            holder.tv_match_league.text=bean.LeagueName
            holder.iv_roll_ball.visibility=View.INVISIBLE
            // The selected state draws the follow icon as on or off.
            holder.iv_addFocus.isSelected = bean.focus
            holder.iv_addFocus.setOnClickListener {
                // position is the one captured at bind time.
                onFoucs(bean, position)
            }
            holder.iv_roll_ball.setOnClickListener {
                onFoucs(bean, position)
            }
            holder.tv_home_name.text=bean.MasterTeamName
            holder.tv_guest_name.text=bean.GuestTeamName
            holder.itemView.setOnClickListener {
                //存储当前正在查看的比赛的id
                val editor = DataCacheUtil.getInstace(context).spf.edit()
                // The keys are written before the details screen starts; apply updates the
                // in-memory preferences at once.
                editor.putString("nowHomeTeamName",bean.MasterTeamName)
                editor.putString("nowGuestTeamName",bean.GuestTeamName)
                editor.putString("nowHomeTeamId",bean.MasterTeamID)
                editor.putString("nowGuestTeamId",bean.GuestTeamID)
                editor.putString("nowMatchId",bean.MatchId)
                editor.apply()
                NewMatchDetailsActivity.start(context)
            }
        }

        /**
         * Time of the last accepted toggle, shared by all rows, so the one-second limit spans the
         * whole list.
         */
        private var clicked = 0L

        fun onFoucs(bean: MatchModel, position: Int) {
            val currentTimeMillis = System.currentTimeMillis()
            // Taps at 0 ms and 600 ms: the second is rejected; a tap at 1200 ms passes because
            // 1200 − 0 > 1000.
            if (currentTimeMillis - clicked > 1000) {
                bean.focus = !bean.focus
                notifyItemChanged(position)
                if (bean.focus) {
                    // Saves the followed match and records today's date under caringMatchListDay.
                    bean.saveThrows()
                    val format = SimpleDateFormat("yyyy-MM-dd").format(currentTimeMillis)
                    DataCacheUtil.getInstace(context).spf.edit().putString("caringMatchListDay", format).apply()



                } else {
                    bean.delete()
                    Log.e("删除", "赛程")
                    // Removes saved rows by match id and schedule flag, not by this object's
                    // identity.
                    DataSupport.deleteAll(MatchModel::class.java, "matchid = ? and isschedule = ?", bean.MatchId, "1")
                }
                // Only accepted taps reset the window; rejected taps do not extend it.
                clicked = currentTimeMillis
            } else {
                ToastUtil.getInstace(context).show("请勿太快点击")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheHolder {
            return ScheHolder(LayoutInflater.from(context).inflate(R.layout.item_new_match_schedule, parent, false))
        }

        override fun getItemCount(): Int {
            return list!!.size
        }

        inner class ScheHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Views are looked up once per holder and reused across binds.
             */
            var tv_time: TextView = itemView.findViewById(R.id.tv_match_time) as TextView
            var tv_match_league: TextView = itemView.findViewById(R.id.tv_match_league) as TextView
            var iv_roll_ball: ImageView = itemView.findViewById(R.id.iv_roll_ball) as ImageView
            var iv_addFocus: ImageView = itemView.findViewById(R.id.iv_add_focus) as ImageView
            var tv_home_name: TextView = itemView.findViewById(R.id.tv_home_name) as TextView
            var tv_guest_name: TextView = itemView.findViewById(R.id.tv_guest_name) as TextView
        }
    }
}
