/*
 * Shows one match's win/draw/loss split as three bars sized to their share of the screen, and two
 * lists (recommendations and topics) that are filled from a single server response. onViewCreated
 * reads the match id from shared preferences, creates the two empty lists and wires the touch, tab
 * and add-topic listeners. Each onResume reloads the team logos, starts the request through
 * initDatas and attaches new adapters to the same list instances. The response callback fills
 * those lists, sends a message to handler to size the bars, then notifies the adapters. Likes
 * exist only on the beans and CheckBoxes; the shown code sends no request for them.
 */
package com.velverio.zqzj.module.match.detail.circle

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.calrinex.library.data.BaseBean
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ScreenUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.discuss.AddTopicActivity
import com.velverio.zqzj.module.user.LoginActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader
import com.velverio.zqzj.view.CircleImageView
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader

import org.json.JSONObject

import java.io.Serializable

class CircleFragment :BaseFragment(){
    /**
     * Host-supplied listener; while it is null, finished touches on either list are not reported.
     */
    private var events: ScrollEvent? = null
    fun setEvents(events: ScrollEvent) {
        this.events = events
    }

    /**
     * Receives the y of ACTION_DOWN and of ACTION_UP from one gesture. For example, a press at 400
     * and release at 150 give scrolled(400f, 150f), and the receiver can compare the two values to
     * tell the drag direction.
     */
    interface ScrollEvent {
        fun scrolled(oldy: Float, y: Float)
    }

    /**
     * oldy and nowy are shared by both lists' touch listeners, so a gesture on either list
     * overwrites them.
     */
    var oldy = 0f
    var nowy = 0f
    var oldtime = 0L
    var nowtime = 0L

    /**
     * Stay null until onResume builds them; the ?. calls in the response callback skip
     * notification while they are null.
     */
    private var listAdapter1: ListAdapter1? = null
    private var listAdapter2: ListAdapter2? = null
    /**
     * The adapters hold these same instances, so clearing or adding here and then notifying
     * updates the lists without replacing the adapters.
     */
    private var list1: MutableList<MatchCircleBean1>? = null
    private var list2: MutableList<MatchCircleBean2>? = null

    /**
     * The defaults add up to 100% (33.3 + 33.4 + 33.3) and are replaced by the server's strings
     * after each successful load.
     */
    private var WinPercentage = "33.3%"
    private var FlatPercentage = "33.4%"
    private var LosePercentage = "33.3%"

    /**
     * Read from the "nowMatchId" preference, with an empty default; it is sent with the request
     * and passed to AddTopicActivity.
     */
    private var matchId: String? = null
    /**
     * Refresh header that clears both lists, stamps oldtime and reloads. initDatas clears the
     * lists again, so the second clear changes nothing.
     */
    private val refresh = object : SimpleHeader() {
        override fun onRefresh() {
            list1?.clear()
            list2?.clear()
            oldtime = System.currentTimeMillis()
            initDatas()
        }
    }

    companion object {

        /**
         * Takes no arguments; the match, home team and guest team ids come from shared preferences
         * instead.
         */
        fun newInstance() = CircleFragment()
    }

    // Sizes the win/draw/loss bars to their share of the screen width
    private var handler = object : Handler() {
        // The message's what and content are ignored; any message resizes and relabels all three
        // bars from the current percentage fields.
        @SuppressLint("SetTextI18n")
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // The bar track is the display width minus 30dp. For example, a 1080 px screen at
            // density 3 gives 1080 - 90 = 990 px.
            val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.getDefaultDisplay().width
            val wigth = (width - ScreenUtil.getInstance(context).dp2px(30f))
            if (TextUtils.isEmpty(WinPercentage)) {
                requireView().findViewById<TextView>(R.id.home_win_percent).width = ((wigth / 3f).toInt())
            } else {
                // The share is read by stripping "%" and parsing the rest as a number. For
                // example, a 990 px track with "50%" gives 495 px. An empty value, which optString
                // returns for a missing key, falls back to a third of the track.
                requireView().findViewById<TextView>(R.id.home_win_percent).width = (wigth * (WinPercentage.replace("%", "").toFloat() / 100f)).toInt()
            }
            // The draw bar follows the same rule as the win bar, with the same fallback to a
            // third.
            if (TextUtils.isEmpty(FlatPercentage)) {
                requireView().findViewById<TextView>(R.id.all_win_percent).width = ((wigth / 3f).toInt())
            } else {
                requireView().findViewById<TextView>(R.id.all_win_percent).width = (wigth * (FlatPercentage.replace("%", "").toFloat() / 100f)).toInt()
            }

            // The loss bar follows the same rule; the three widths only fill the track when the
            // server's shares add up to 100.
            if (TextUtils.isEmpty(LosePercentage)) {
                requireView().findViewById<TextView>(R.id.guest_win_percent).width = ((wigth / 3f).toInt())
            } else {
                requireView().findViewById<TextView>(R.id.guest_win_percent).width = (wigth * (LosePercentage.replace("%", "").toFloat() / 100f)).toInt()
            }
            // Each percentage string is appended to its label exactly as the server sent it.
            requireView().findViewById<TextView>(R.id.home_win_percent).text = "主胜$WinPercentage"
            requireView().findViewById<TextView>(R.id.all_win_percent).text = "平$FlatPercentage"
            requireView().findViewById<TextView>(R.id.guest_win_percent).text = "客胜$LosePercentage"

        }
    }

    /**
     * Inflated without attaching; the container only supplies layout parameters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_match_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        matchId = DataCacheUtil.getInstace(context).spf.getString("nowMatchId", "")
        list1 = ArrayList()
        list2 = ArrayList()

        // Returns false so the RecyclerView still scrolls normally. Only DOWN and UP are reported,
        // so a gesture ending in CANCEL calls nothing.
        requireView().findViewById<RecyclerView>(R.id.view_listView1).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> oldy = event.y //开始触摸点
                MotionEvent.ACTION_UP -> {
                    nowy = event.y
                    events?.scrolled(oldy, nowy)
                }
            }

            false
        }
        // Same handler as the first list, writing the same oldy and nowy fields.
        requireView().findViewById<RecyclerView>(R.id.view_listView2).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> oldy = event.y //开始触摸点
                MotionEvent.ACTION_UP -> {
                    nowy = event.y
                    events?.scrolled(oldy, nowy)
                }
            }

            false
        }
        // Checked before the listener below is set, so this first selection does not run that
        // listener.
        requireView().findViewById<RadioButton>(R.id.radio_tuijian).isChecked = true
        // Each branch only resets the chosen tab label's translationY to 0; the other labels are
        // left as they are.
        requireView().findViewById<RadioGroup>(R.id.group_match_quanzi).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio_quanzi ->
                    requireView().findViewById<TextView>(R.id.tv_quanzi).translationY = 0f
                R.id.radio_tuijian ->
                    requireView().findViewById<TextView>(R.id.tv_tuijian).translationY = 0f
                R.id.radio_zhuanjia ->
                    requireView().findViewById<TextView>(R.id.tv_zhuanjia).translationY = 0f
            }
        }
        // TextUtils.isEmpty also treats null as empty, so a missing cid opens login; otherwise
        // AddTopicActivity gets "1" and the match id.
        requireView().findViewById<ImageView>(R.id.add_topic_match).setOnClickListener {
            if (TextUtils.isEmpty(getCid())) {
                LoginActivity.start(context)
            } else {
                AddTopicActivity.start(context!!, "1", matchId!!)
            }
        }

    }

    /**
     * Clearing first means repeated calls (every onResume and every refresh) replace the items
     * instead of adding duplicates.
     */
    private fun initDatas() {
        list1?.clear()
        list2?.clear()
        request(object : ClosebleUnifyResponse(context!!) {
            // On failure the lists stay cleared but the adapters are not notified, so the screen
            // can still show rows from before.
            override fun onRequestError(e: Throwable?) {
                super.onRequestError(e)
                ToastUtil.getInstace(getContext()).show("获取数据失败")
            }

            @SuppressLint("SetTextI18n")
            override fun onRequestNext(t: ParserResponse) {
                Log.i("xq", "赛事圈子data==>" + t.model)
                // getJSONObject and getJSONArray throw JSONException when the key is missing,
                // while optString and optInt return "" and 0 for missing fields.
                if (t.isSuccessful) {
                    val tempObject = JSONObject(t.model).getJSONObject("TeamPercentage")
                    WinPercentage = tempObject.optString("WinPercentage")
                    FlatPercentage = tempObject.optString("FlatPercentage")
                    LosePercentage = tempObject.optString("LosePercentage")
                    // Hands the bar sizing to handler, which reads the three fields just assigned.
                    handler.sendEmptyMessage(0)

                    val array = JSONObject(t.model).getJSONArray("RecommendList")
                    Log.i("xq", "array.length==>" + array.length())
                    // An empty array hides the list and shows the no-data view; otherwise the
                    // reverse.
                    if (array.length() > 0) {
                        requireView().findViewById<RecyclerView>(R.id.view_listView1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.no_data1).visibility = View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.view_listView1).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.no_data1).visibility = View.VISIBLE
                    }

                    // Copies the JSONArray into a Kotlin list of its objects so forEach can be
                    // used.
                    val list = (0 until array.length()).map { array.getJSONObject(it) }
                    list.forEach {
                        val headUrl = it.optString("UserHeadUrl")
                        val userName = it.optString("UserDisName")
                        val RecentResult = it.optString("RecentResult")
                        // The hit rate and its label are joined with a newline so the view shows
                        // them on two lines.
                        val WinRate = it.optString("RightRate") + "\n命中率"
                        val content = it.optString("Title")
                        val CreateTime = it.optString("CreateTime")
                        val ThumbupCount = it.optInt("ThumbupCount")
                        val UserCid = it.optString("UserCid")
                        val id = it.optString("Id")
                        // Every bean starts with hasZan false, so the local like state is lost on
                        // each reload.
                        list1!!.add(MatchCircleBean1(headUrl, userName, RecentResult, WinRate, content, CreateTime, ThumbupCount, UserCid, id, false))
                    }
                    // Topics are handled the same way, using the TopicList array and the second
                    // list's views.
                    val array1 = JSONObject(t.model).getJSONArray("TopicList")
                    Log.i("xq", "array1.length==>" + array1.length())
                    if (array1.length() > 0) {
                        requireView().findViewById<RecyclerView>(R.id.view_listView2).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.no_data2).visibility = View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.view_listView2).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.no_data2).visibility = View.VISIBLE
                    }
                    val topicList = (0 until array1.length()).map { array1.getJSONObject(it) }
                    topicList.forEach {
                        val userhead = it.optString("UserHeadUrl")
                        val username = it.optString("UserDisName")
                        val content = it.optString("TopicContent")
                        val createTime = it.optString("CreateTime")
                        val thumbupCount = it.optInt("ThumbupCount")
                        val userCid = it.optString("UserCid")
                        val id = it.optString("Id")
                        list2!!.add(MatchCircleBean2(userhead, username, content, createTime, thumbupCount, userCid, id, false))
                    }

                    // Called once, after both lists are filled, so each RecyclerView rebinds every
                    // row.
                    listAdapter1?.notifyDataSetChanged()
                    listAdapter2?.notifyDataSetChanged()
                }
            }
        }, requestApi.queryMatchCiecle(matchId))
    }

    /**
     * userTitle holds RecentResult, winRate holds the formatted hit rate and specialCid holds
     * UserCid. zanCount and hasZan are var because the like handler changes them in place.
     */
    data class MatchCircleBean1(var headUrl: String, var userName: String, var userTitle: String, var winRate: String, var content: String, var time: String, var zanCount: Int, var specialCid: String, var id: String, var hasZan: Boolean) : BaseBean, Serializable

    /**
     * Looks up and casts each view once for each recycled row; a cast throws if the item layout
     * lacks that id or uses another view type.
     */
    inner class MyViewHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view_head: CircleImageView? = itemView.findViewById<View>(R.id.view_head) as CircleImageView
        var tv_username: TextView? = itemView.findViewById<View>(R.id.tv_username) as TextView
        var tv_Rank: TextView? = itemView.findViewById<View>(R.id.tv_Rank) as TextView
        var tv_WinRate: TextView? = itemView.findViewById<View>(R.id.tv_WinRate) as TextView
        var content: TextView? = itemView.findViewById<View>(R.id.content) as TextView
        var tv_look: TextView? = itemView.findViewById<View>(R.id.tv_look) as TextView
        var tv_time: TextView? = itemView.findViewById<View>(R.id.tv_time) as TextView
        var tv_dianZan: CheckBox? = itemView.findViewById<View>(R.id.tv_dianZan) as CheckBox
    }

    /**
     * Reads the list passed by onResume, which is the fragment's list1, so changes made in
     * initDatas show after notification.
     */
    private inner class ListAdapter1(val context: Context, val list: List<MatchCircleBean1>) : RecyclerView.Adapter<MyViewHolder1>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder1 {
            return MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_match_circle, null))
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: MyViewHolder1, position: Int) {
            val bean = list[position]
            holder.content!!.text = bean.content
            holder.tv_username!!.text = bean.userName
            holder.tv_Rank!!.text = bean.userTitle
            holder.tv_WinRate!!.text = bean.winRate
            // An empty head URL shows the default avatar; otherwise Glide loads the URL into the
            // same view.
            if (TextUtils.isEmpty(bean.headUrl)) {
                holder.view_head!!.setImageResource(R.mipmap.ic_default_head)

            } else {
                Glide.with(context).load(bean.headUrl).into(holder.view_head!!)

            }
            holder.tv_dianZan!!.text = bean.zanCount.toString()
            holder.tv_time!!.text = bean.time
            // Set on every bind because holders are recycled and would otherwise keep another
            // row's checked state.
            holder.tv_dianZan!!.isChecked = bean.hasZan
            // On the first click the count goes up (for example, 5 to 6), the bean is marked liked
            // and all rows rebind. On a later click the CheckBox has already toggled itself off,
            // so it is checked again to keep showing the like.
            holder.tv_dianZan!!.setOnClickListener {
                if (bean.hasZan == false) {
                    ToastUtil.getInstace(context).show("点赞成功！")
                    bean.zanCount += 1
                    bean.hasZan = true
                    notifyDataSetChanged()
                } else {
                    ToastUtil.getInstace(context).show("你已经点过赞了！")
                    holder.tv_dianZan!!.isChecked = true
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * Topic row: the same like fields as MatchCircleBean1, but without a title or hit rate.
     */
    data class MatchCircleBean2(var headUrl: String, var userName: String, var content: String, var time: String, var zanCount: Int, var userCid: String, var id: String, var hasZan: Boolean) : BaseBean, Serializable

    inner class MyViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view_head: CircleImageView? = itemView.findViewById<View>(R.id.view_head) as CircleImageView
        var tv_username: TextView? = itemView.findViewById<View>(R.id.tv_username) as TextView
        var content: TextView? = itemView.findViewById<View>(R.id.content) as TextView
        var tv_time: TextView? = itemView.findViewById<View>(R.id.tv_time) as TextView
        var tv_dianZan: CheckBox? = itemView.findViewById<View>(R.id.tv_dianZan) as CheckBox
    }

    /**
     * Same structure as ListAdapter1, bound to the topic list and the second item layout.
     */
    private inner class ListAdapter2(val context: Context, val list: List<MatchCircleBean2>) : RecyclerView.Adapter<MyViewHolder2>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder2 {
            return MyViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_match_circle2, null))
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: MyViewHolder2, position: Int) {
            val bean = list[position]
            holder.content!!.text = bean.content
            holder.tv_username!!.text = bean.userName


            // Uses GlideLoader with the default avatar as fallback, instead of the explicit
            // empty-URL check in ListAdapter1.
            GlideLoader.loadURL(context, bean.headUrl, R.mipmap.ic_default_head, holder.view_head!!)
            holder.tv_dianZan!!.text = bean.zanCount.toString()
            holder.tv_time!!.text = bean.time
            holder.tv_dianZan!!.isChecked = bean.hasZan


            // Same local like logic as ListAdapter1: increment and rebind once, then re-check on
            // later clicks.
            holder.tv_dianZan!!.setOnClickListener {
                if (bean.hasZan == false) {
                    ToastUtil.getInstace(context).show("点赞成功！")
                    bean.zanCount += 1
                    bean.hasZan = true
                    notifyDataSetChanged()
                } else {
                    ToastUtil.getInstace(context).show("你已经点过赞了！")
                    holder.tv_dianZan!!.isChecked = true
                }

            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * Runs on every resume, so the logos, the data and both adapters are rebuilt each time the
     * fragment comes back.
     */
    override fun onResume() {
        super.onResume()
        // Each logo path is the team id plus ".png" on a fixed image base; the default logo
        // resource is passed for the case where nothing loads.
        val homeTeamId = DataCacheUtil.getInstace(context).spf.getString("nowHomeTeamId", "")
        val guestTeamId = DataCacheUtil.getInstace(context).spf.getString("nowGuestTeamId", "")
        GlideLoader.loadURL(context, "https://res.teams.example/MatchData/Team/image/" + homeTeamId + ".png", R.mipmap.team_logo_default, requireView().findViewById<CircleImageView>(R.id.iv_homeLogo))
        GlideLoader.loadURL(context, "https://res.teams.example/MatchData/Team/image/" + guestTeamId + ".png", R.mipmap.team_logo_default, requireView().findViewById<CircleImageView>(R.id.iv_guestLogo))

        // Started before the adapters exist. The adapters wrap the same list instances, so rows
        // added later still show once notified.
        initDatas()



        listAdapter1 = ListAdapter1(context!!, list1!!)
        with(requireView().findViewById<RecyclerView>(R.id.view_listView1)) {
            adapter = listAdapter1
            val listManager = LinearLayoutManager(this@CircleFragment.context)
            // Lets the RecyclerView measure itself from its children when its size depends on
            // content.
            listManager.isAutoMeasureEnabled = true
            layoutManager = listManager
        }

        listAdapter2 = ListAdapter2(context!!, list2!!)
        with(requireView().findViewById<RecyclerView>(R.id.view_listView2)) {
            adapter = listAdapter2
            val listManager = LinearLayoutManager(this@CircleFragment.context)
            listManager.isAutoMeasureEnabled = true
            layoutManager = listManager
        }
    }


}
