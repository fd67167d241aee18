/*
 * Shows a match's analysis tab: a three-part home-win/draw/away-win bar, both team logos, up to
 * three expert recommendations and a topic list. Each onResume clears both backing lists, attaches
 * fresh adapters over them and sends one request using the match id cached in shared preferences.
 * The response fills the lists, stores the three percentages and posts a message whose handler
 * resizes the bar. The adapters hold the same list objects the response handler appends to, so
 * notifyDataSetChanged is all that refreshes them. The "more" link only posts an EventBus message.
 */
package com.velverio.zqzj.module.newmatch.activity.detailfrags

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrinex.library.data.BaseBean
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.LogUtil
import com.calrinex.library.util.ScreenUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.config.EventBusMsgType
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.mycenter.activity.ExpertDetailsActivity
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity
import com.velverio.zqzj.module.newcircle.childfrags.NewSpecialFragment
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader
import com.velverio.zqzj.util.TimeUtil
import com.velverio.zqzj.util.Utils
import com.velverio.zqzj.view.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList

class NewDetailCircleFragment:BaseFragment(){

    companion object {

        /**
         * Packs both team ids into the arguments bundle. onViewCreated reads them back through
         * arguments!!, so a fragment built without this factory throws there.
         */
        fun newInstance(HomeTeamId:String,GuestTeamId:String):NewDetailCircleFragment{
            var fragment = NewDetailCircleFragment()
            var bundle = Bundle()
            bundle.putString("HomeTeamId",HomeTeamId)
            bundle.putString("GuestTeamId",GuestTeamId)
            fragment.arguments = bundle
            return fragment
        }

    }
    /**
     * Listener stored by setEvents; this is its only holder.
     */
    private var events: ScrollEvent? = null
    /**
     * Backing list for ListAdapter1, created in onViewCreated and refilled by initDatas. onResume
     * dereferences it with !!, so onViewCreated must have run first.
     */
    private var list1: MutableList<NewSpecialFragment.SpeContentBean>? = null
    private var list2: MutableList<MatchCircleBean2>? = null
    private var listAdapter1: ListAdapter1? = null
    private var listAdapter2: ListAdapter2? = null
    private var matchId:String = ""
    /**
     * Initial split, in the same "NN.N%" form the server sends. initDatas overwrites each value
     * with the server string, which may be empty.
     */
    private var LosePercentage:String = "33.3%"
    private var FlatPercentage:String = "33.4%"
    private var WinPercentage:String = "33.3%"
    /**
     * Handler() with no Looper argument binds to the thread that constructs the fragment, so the
     * bar update runs there. Any message, whatever its what, triggers the same full relayout of
     * all three labels.
     */
    private var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.defaultDisplay.width
            // Available width is the screen width minus 24dp of margin. Example: a 1080px screen
            // at density 3 gives 1080 - 72 = 1008px.
            val allWidth = width - ScreenUtil.getInstance(context).dp2px(24f)  //父布局的总宽度
            // An empty percentage falls back to an even third. Otherwise the "%" is stripped and
            // the number scales the width: "45.5%" gives 45.5/100 × 1008 = 458.64, truncated to
            // 458px. A non-numeric string makes toFloat throw NumberFormatException.
            if (TextUtils.isEmpty(WinPercentage)) {
                var layoutParam = view!!.findViewById<TextView>(R.id.home_win_percent)
                layoutParam.width = (allWidth / 3f).toInt()
            } else {
                var layoutParam = view!!.findViewById<TextView>(R.id.home_win_percent)
                layoutParam.width = (allWidth * (WinPercentage.replace("%", "").toFloat() / 100f)).toInt()
            }
            if (TextUtils.isEmpty(FlatPercentage)) {
                var layoutParam = view!!.findViewById<TextView>(R.id.all_win_percent)
                layoutParam.width = (allWidth / 3f).toInt()
            } else {
                var layoutParam = view!!.findViewById<TextView>(R.id.all_win_percent)
                layoutParam.width = (allWidth * (FlatPercentage.replace("%", "").toFloat() / 100f)).toInt()
            }
            if (TextUtils.isEmpty(LosePercentage)) {
                var layoutParam = view!!.findViewById<TextView>(R.id.guest_win_percent)
                layoutParam.width = (allWidth / 3f).toInt()
            } else {
                var layoutParam = view!!.findViewById<TextView>(R.id.guest_win_percent)
                layoutParam.width = (allWidth * (LosePercentage.replace("%", "").toFloat() / 100f)).toInt()
            }
            // Labels are set after the widths, with the raw percentage strings appended, so an
            // empty value shows only the prefix.
            view!!.findViewById<TextView>(R.id.home_win_percent).text = ("主胜" + WinPercentage)
            view!!.findViewById<TextView>(R.id.all_win_percent).text = ("平" + FlatPercentage)
            view!!.findViewById<TextView>(R.id.guest_win_percent).text = ("客胜" + LosePercentage)
        }
    }

    fun setEvents(events: ScrollEvent) {
        this.events = events
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_match_detail_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The match id comes from the "nowMatchId" preference, not from the arguments; initDatas
        // sends it as the query parameter.
        val dataCacheUtil = DataCacheUtil.getInstace(context)
        matchId = dataCacheUtil.spf.getString("nowMatchId","")
        list1 = ArrayList()
        list2 = ArrayList()

        // Each team logo is fetched by its team id, with a separate placeholder resource per side
        // passed to GlideLoader.
        GlideLoader.loadURL(context, "https://res.matchdata.example/MatchData/Team/image/" + arguments!!.getString("HomeTeamId") + ".png",
                R.mipmap.hometeam_logo_default, this.view!!.findViewById<ImageView>(R.id.iv_home))
        GlideLoader.loadURL(context, "https://res.matchdata.example/MatchData/Team/image/" + arguments!!.getString("GuestTeamId") + ".png",
                R.mipmap.guestteam_logo_default, this.view!!.findViewById<ImageView>(R.id.iv_guest))
        // Tapping "more" posts an EventBusMsgType built with 110; nothing in this fragment handles
        // that message.
        this.view!!.findViewById<TextView>(R.id.txt_mores).setOnClickListener {
            var type = EventBusMsgType(110)
            EventBus.getDefault().post(type)
        }
    }
    interface ScrollEvent {
        fun scrolled(oldy: Float, y: Float)
    }

    /**
     * Clears both lists first so repeated onResume calls don't duplicate rows. It then parses one
     * response into the bar percentages, the recommendation list and the topic list.
     */
    private fun initDatas() {
        list1?.clear()
        list2?.clear()
        request(object : ClosebleUnifyResponse(context!!) {
            override fun onRequestNext(response: ParserResponse) {
                // An unsuccessful response leaves both lists cleared and the percentages
                // unchanged.
                if(response.isSuccessful){
                    LogUtil.getLogger().e("赛事详情比赛分析"+response.body)
                    var json = JSONObject(response.model)
                    // getJSONObject throws JSONException if TeamPercentage is absent. optString
                    // yields "" for a missing key, which the handler treats as the even-third
                    // case.
                    var TeamPercentage = json.getJSONObject("TeamPercentage")
                    WinPercentage = TeamPercentage.optString("WinPercentage")
                    FlatPercentage = TeamPercentage.optString("FlatPercentage")
                    LosePercentage = TeamPercentage.optString("LosePercentage")
                    // Resizing goes through the handler; the percentages must be assigned before
                    // this send, because handleMessage reads the fields.
                    handler.sendEmptyMessage(0)

                    var json2 = JSONObject(response.model)
                    val list = ArrayList<NewSpecialFragment.SpeContentBean>()
                    val gson = Gson()
                    val gsonFiled = "RecommendList"
                    // A missing RecommendList yields "", for which Gson returns null; the null
                    // check keeps addAll from failing.
                    val gsonString = json2.optString(gsonFiled,"")
                    val token: TypeToken<ArrayList<NewSpecialFragment.SpeContentBean>> = object : TypeToken<ArrayList<NewSpecialFragment.SpeContentBean>>() {}
                    val gsonList = gson.fromJson<ArrayList<NewSpecialFragment.SpeContentBean>>(gsonString, token.getType())
                    if (gsonList != null) list.addAll(gsonList)
                    list1!!.addAll(list)

                    // This local list2 shadows the field, so the field has to be reached through
                    // this@NewDetailCircleFragment.
                    val list2 = java.util.ArrayList<MatchCircleBean2>()
                    val gson2 = Gson()
                    val gsonFiled2 = "TopicList"
                    val gsonString2 = json2.optString(gsonFiled2,"")
                    val token2: TypeToken<ArrayList<MatchCircleBean2>> = object : TypeToken<ArrayList<MatchCircleBean2>>() {}
                    // Gson fills each MatchCircleBean2 by matching the TopicList item keys to the
                    // property names.
                    val gsonList2 = gson2.fromJson<ArrayList<MatchCircleBean2>>(gsonString2, token2.getType())
                    if (gsonList2 != null) list2.addAll(gsonList2)
                    this@NewDetailCircleFragment.list2!!.addAll(list2)

                    // An empty recommendation list shows the no_data1 placeholder and hides the
                    // "more" link. Any rows do the reverse.
                    if(list.size>0){
                        view!!.findViewById<TextView>(R.id.no_data1).visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.txt_mores).visibility = View.VISIBLE
                    }else{
                        view!!.findViewById<TextView>(R.id.no_data1).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.txt_mores).visibility = View.GONE
                    }


                    if(list2.size>0){
                        view!!.findViewById<TextView>(R.id.no_data2).visibility = View.GONE
                    }else{
                        view!!.findViewById<TextView>(R.id.no_data2).visibility = View.VISIBLE
                    }
                    // The ?. calls skip notifying if the adapters haven't been assigned yet.
                    // Because the adapters wrap these same lists, they still show the rows on
                    // their first layout.
                    listAdapter1?.notifyDataSetChanged()
                    listAdapter2?.notifyDataSetChanged()
                }

            }

        }, requestApi.queryMatchCiecle(matchId))
    }

    override fun onResume() {
        super.onResume()
        // initDatas runs before the adapters are built. Each resume attaches new adapters and
        // layout managers, but they wrap the same list1 and list2 objects.
        initDatas()
        listAdapter1 = ListAdapter1(context!!, list1!!)


        view!!.findViewById<RecyclerView>(R.id.view_listView1).adapter = listAdapter1
        listAdapter2 = ListAdapter2(context!!, list2!!)
        view!!.findViewById<RecyclerView>(R.id.view_listView2).adapter = listAdapter2

        val layoutManager1 = LinearLayoutManager(context)
        // Auto-measure lets each RecyclerView wrap its content height to the rows it holds.
        layoutManager1.setAutoMeasureEnabled(true)
        view!!.findViewById<RecyclerView>(R.id.view_listView1).layoutManager = layoutManager1

        val layoutManager2 = LinearLayoutManager(context)
        layoutManager2.setAutoMeasureEnabled(true)
        view!!.findViewById<RecyclerView>(R.id.view_listView2).layoutManager = layoutManager2
    }

    //-------------------------比赛圈子-------------------------
    inner class ListAdapter1( val context: Context, val list:List<NewSpecialFragment.SpeContentBean>): RecyclerView.Adapter<MyViewHolder1>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder1 {
            // Inflates with a null parent, so the item root's XML layout params are not resolved
            // against the RecyclerView.
            return MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_new_special_content, null))
        }

        /**
         * txt_ds is always hidden in this list. The price label has three cases. Once
         * judegeMatchStart reports the match started, it reads "查看" in dark text. Before that,
         * needIntegral 0 shows "免费" in dark text, and a value such as 20 shows "20积分" in red.
         */
        override fun onBindViewHolder(holder: MyViewHolder1, position: Int) {
            val bean = list[position]
            holder.txt_ds.visibility = View.GONE
            //头像
            GlideLoader.loadURL(context, bean.userHeadUrl, R.mipmap.ic_default_head, holder.iv_head)
            //专家名称
            holder.tv_name.text = bean.userDisName
            //创建时间
            holder.tv_create_time.text = Utils.msToDate2(bean.timeStamp)
            //比赛开始时间
            val format = SimpleDateFormat("MM-dd HH:mm")
            // SimpleDateFormat treats the Long as epoch milliseconds and formats it in the
            // device's default time zone. For example, a kick-off at 19:30 on 5 March shows as
            // "03-05 19:30".
            holder.tv_month.text = format.format(bean.matchTimeStamp)
            //推荐
            holder.tv_team_choose.text = bean.firstRecommendItem.toString()
            //命中率
            holder.tv_hit_rate.text = bean.rightRate.replace("%","")

            //联赛名称
            holder.tv_league.text = bean.leagueName_CN + " "
            //队
            holder.tv_teams.text = bean.homeTeamName_CN + " VS " + bean.guestTeamName_CN
            //是否比赛已经开始
            if(judegeMatchStart(System.currentTimeMillis().toString() , bean.matchTimeStamp.toString())){
                holder.need_jifens.text = "查看"
                holder.need_jifens.setTextColor(Color.parseColor("#141414"))
            }else{
                //方案状态
                if(bean.needIntegral == 0){
                    holder.need_jifens.text = "免费"
                    holder.need_jifens.setTextColor(Color.parseColor("#141414"))
                }else{
                    holder.need_jifens.text = bean.needIntegral.toString() + "积分"
                    holder.need_jifens.setTextColor(Color.parseColor("#ff4548"))
                }
            }


            //item Click
            holder.itemView.setOnClickListener { NewSpecialAnyActivity.start(context, bean.recommendId.toString()) }
            // A row tap opens the recommendation by recommendId, while an avatar tap opens the
            // expert page for userCid with 0 as the second argument.
            holder.iv_head.setOnClickListener { ExpertDetailsActivity.start(context,0,bean.userCid) }
        }

        /**
         * Caps the list at three rows: five recommendations show 3, two show 2, and zero shows
         * none.
         */
        override fun getItemCount(): Int {
            return if(list.size<=3) list.size else 3
        }

    }
    /**
     * Every row view is looked up once, at construction. A missing id or a different view class in
     * item_new_special_content makes the cast throw here rather than during binding.
     */
    inner class MyViewHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: CircleImageView = itemView.findViewById<View>(R.id.iv_head) as CircleImageView
        var tv_name: TextView = itemView.findViewById<View>(R.id.tv_name) as TextView
        var tv_team_choose: TextView = itemView.findViewById<View>(R.id.tv_team_choose) as TextView
        var tv_hit_rate: TextView = itemView.findViewById<View>(R.id.tv_hit_rate) as TextView
        var tv_league: TextView = itemView.findViewById<View>(R.id.tv_league) as TextView
        var tv_teams: TextView = itemView.findViewById<View>(R.id.tv_teams) as TextView
        var tv_create_time: TextView = itemView.findViewById<View>(R.id.tv_create_time) as TextView//方案发布时间
        var tv_month: TextView = itemView.findViewById<View>(R.id.tv_month) as TextView//比赛开始时间
        var need_jifens:TextView = itemView.findViewById<View>(R.id.need_jifens) as TextView
        var txt_ds:TextView = itemView.findViewById<View>(R.id.txt_ds) as TextView

    }

    /**
     * Both times are passed to TimeUtil.getTimeCompareSize as decimal millisecond strings. Only
     * results 1 or 2 count as started; 0 and any other result count as not started.
     */
    private fun judegeMatchStart(currentTime: String, matchStartTime: String):Boolean {
        //判断比赛是否已经开始
        val compareSize = TimeUtil.getTimeCompareSize(currentTime, matchStartTime)
        return if (compareSize == 0) {
            false
        } else {
            if (compareSize == 1 || compareSize == 2) {
                true
            } else {
                false
            }
        }
    }

    //-------------------------比赛圈子-------------------------
    private inner class ListAdapter2( val context: Context,val list:List<MatchCircleBean2>): RecyclerView.Adapter<MyViewHolder2>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder2 {
            return MyViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_match_circle2, null))
        }

        /**
         * Binds text and avatar straight from the bean, using only headUrl, userName, content and
         * time. Unlike ListAdapter1, the row count here is not capped.
         */
        override fun onBindViewHolder(holder: MyViewHolder2, position: Int) {
            val bean = list[position]
            holder.content!!.text = bean.content
            holder.tv_username!!.text = bean.userName
            GlideLoader.loadURL(context, bean.headUrl, R.mipmap.ic_default_head, holder.view_head!!)
            holder.tv_time!!.text = bean.time
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }
    /**
     * The fields are declared nullable but are assigned through non-null casts, which throw on a
     * missing view. After construction they are therefore never null, and the !! calls in
     * onBindViewHolder cannot fail.
     */
    inner class MyViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view_head: CircleImageView? = itemView.findViewById<View>(R.id.view_head) as CircleImageView
        var tv_username: TextView? = itemView.findViewById<View>(R.id.tv_username) as TextView
        var content: TextView? = itemView.findViewById<View>(R.id.content) as TextView
        var tv_time: TextView? = itemView.findViewById<View>(R.id.tv_time) as TextView
    }

    //-------------------bean-----------------------


    data class MatchCircleBean1(
            var headUrl:String,
            var userName:String,
            var userTitle:String,
            var winRate:String,

            var content:String,
            var time:String,
            var zanCount:Int,
            var specialCid:String,

            var id:String,
            var hasZan:Boolean,
            var TimeStamp:Long
    ): BaseBean

    //话题列表项
    data class MatchCircleBean2(
            var headUrl:String,
            var userName:String,

            var content:String,
            var time:String,
            var zanCount:Int,
            var userCid:String,

            var id:String,
            var hasZan:Boolean

    ): BaseBean
}
