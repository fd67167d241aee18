/*
 * Shows one league's summary from a locally cached JSON entry: logo, names, round progress, goal
 * totals and averages, plus three three-bar percentage charts (match result, handicap,
 * over/under). initDatas reads the "leagueHomeData" cache entry, fills the text views through
 * initViews, then rebuilds list1..list3 and tells the three RectangleAdapters to redraw. The same
 * reload runs from onChange and from a "refreshHomeFragmentData" broadcast, but the broadcast
 * triggers it only while the host activity's current fragment is this one. A radio group keeps
 * exactly one chart's RecyclerView visible, and the receiver lives from onViewCreated to
 * onDestroy.
 */
package com.velverio.zqzj.module.database.leaguefragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.calrinex.library.util.DataCacheUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.database.DataBaseLeagueActivity
import com.velverio.zqzj.util.Glide.GlideLoader
import com.velverio.zqzj.util.databean.DatabaseCacheUtil

import org.json.JSONObject

@NBSInstrumented
class DataHomeFragment : BaseFragment() {
    companion object {
        fun newInstance(): DataHomeFragment = DataHomeFragment()
    }

    private var adapter1: RectangleAdapter? = null
    private var adapter2: RectangleAdapter? = null
    private var adapter3: RectangleAdapter? = null
    private var spf: SharedPreferences? = null
    /**
     * Percentages for the three charts: row 0 match result, row 1 handicap, row 2 over/under; each
     * row holds the three values in bar order, all zero until initDatas runs.
     */
    private var pers = arrayOf<Array<Int>>(arrayOf<Int>(0, 0, 0), arrayOf<Int>(0, 0, 0), arrayOf<Int>(0, 0, 0))
    /**
     * Bar fill and bottom-line colors are picked by bar position (0..2), so every chart list must
     * hold at most three items.
     */
    private val recolors = arrayOf<Int>(R.color.light_red, R.color.light_blue, R.color.light_green)
    private val bocolors = arrayOf<Int>(R.color.dark_red, R.color.dark_blue, R.color.dark_green)
    /**
     * Bar labels indexed as results[status][position]; status picks the row, so it must be 0, 1 or
     * 2.
     */
    private val results = arrayOf(
            arrayOf<String>("主胜", "平局", "客胜"),
            arrayOf<String>("赢", "走", "输"),
            arrayOf<String>("大", "走", "小")
    )
    /**
     * Season read from preferences at the last reload; onChange compares it with the stored value.
     */
    private var lastYear="" //上次缓存的年份
    /**
     * 接收刷新广播，如果当前显示的是该Fragment，就拉取本地缓存数据，动态刷新数据
     */
    private val mReceiver =object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "refreshHomeFragmentData"){
                //如果当前显示的是本对象，则进行刷新
                if (DataBaseLeagueActivity.fragmentControl!!.getCurrentFragment() is DataHomeFragment){
                    initDatas()
                }
            }
        }
    }
    private var dataString = "" //本地缓存数据
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_data_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intentFilter = IntentFilter("refreshHomeFragmentData")
        // Must be balanced by the unregister in onDestroy, otherwise the context keeps a reference
        // to this receiver.
        context!!.registerReceiver(mReceiver,intentFilter)
        //设置tv_tit4的赛制
        val tv_tit4 = view.findViewById<TextView>(R.id.tv_tit4)
        // Placeholder text only; initDatas below overwrites it with the cached round values.
        tv_tit4.text = Html.fromHtml("已完<font color='#f25e59'>10/38</font>轮")

        spf = DataCacheUtil.getInstace(context).spf
        //获取当前缓存的联赛赛季信息，直接赋值初始化
        lastYear=spf!!.getString("databaseMatchSeason","")
        // Runs before the adapters exist, so the null-safe notify calls inside do nothing here;
        // the lists are already filled when the adapters are built below and show that data on
        // first layout.
        initDatas()
        // check() is called before the listener is attached, so it does not fire the listener; the
        // starting visibility of the three charts comes from the layout.
        view.findViewById<RadioGroup>(R.id.rdg_win_switch).check(R.id.radio_win_default)
        view.findViewById<RadioGroup>(R.id.rdg_win_switch).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.radio_win_default -> {
                        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_spf).setVisibility(View.VISIBLE)
                        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_yp).setVisibility(View.GONE)
                        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_dxq).setVisibility(View.GONE)
                    }
                    R.id.radio_over_under -> {
                        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_dxq).setVisibility(View.VISIBLE)
                        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_spf).setVisibility(View.GONE)
                        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_yp).setVisibility(View.GONE)
                    }
                    R.id.radio_plate-> {
                        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_yp).setVisibility(View.VISIBLE)
                        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_spf).setVisibility(View.GONE)
                        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_dxq).setVisibility(View.GONE)
                    }
                }
            }
        })
        // Each adapter keeps a reference to its list object, so initDatas can clear and refill
        // that list in place and a notify is enough to redraw.
        adapter1 = RectangleAdapter(list1, activity!!)
        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_spf).setAdapter(adapter1)
        // Three grid columns put the three bars of a chart in one row.
        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_spf).setLayoutManager(GridLayoutManager(activity, 3))
        adapter2 = RectangleAdapter(list2, activity!!)
        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_yp).setAdapter(adapter2)
        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_yp).setLayoutManager(GridLayoutManager(activity, 3))
        adapter3 = RectangleAdapter(list3, activity!!)
        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_dxq).setAdapter(adapter3)
        requireView().findViewById<RecyclerView>(R.id.recycle_rectangle_dxq).setLayoutManager(GridLayoutManager(activity, 3))

    }

    /**
     * 初始化数据 从本地数据库里面数据初始化
     */
    private fun initDatas() {
        //获取赛季信息
        lastYear = spf!!.getString("databaseMatchSeason", "")
        val util = DatabaseCacheUtil.find("leagueHomeData")
        // A missing cache entry throws a NullPointerException here, and malformed JSON makes the
        // JSONObject constructor throw JSONException.
        dataString = util?.value!!
        val json = JSONObject(dataString)
        initViews(json)
        // optInt yields 0 for an absent or non-numeric key, so a missing value draws as a 0% bar
        // instead of failing.
        pers.set(0, arrayOf(json.optInt("SPF_SProba"), json.optInt("SPF_PProba"), json.optInt("SPF_FProba")))
        pers.set(1, arrayOf(json.optInt("YP_YProba"), json.optInt("YP_ZProba"), json.optInt("YP_SProba")))
        pers.set(2, arrayOf(json.optInt("Dx_DProba"), json.optInt("Dx_ZProba"), json.optInt("Dx_XProba")))
        // Clearing before adding keeps each list at exactly three items across repeated reloads,
        // which the color and label arrays rely on.
        list1.clear()
        list2.clear()
        list3.clear()
        for (i in 0..2) {
            // The second argument is the chart row in results, so each list gets the labels of its
            // own chart.
            list1.add(RectangleModel(pers[0][i], 0))
            list2.add(RectangleModel(pers[1][i], 1))
            list3.add(RectangleModel(pers[2][i], 2))
        }
        adapter1?.notifyDataSetChanged()
        adapter2?.notifyDataSetChanged()
        adapter3?.notifyDataSetChanged()
    }

    private fun initViews(json: JSONObject) {
        // The image name is appended to a fixed base URL; if the key is missing, optString returns
        // an empty string and the URL ends at the folder.
        GlideLoader.loadURL(context, "https://res.example/matchdata/ZLK_Data/Images/InfoLeague/" + json.optString("PictureName"), R.mipmap.team_logo_default, requireView().findViewById<ImageView>(R.id.iv_logo))
        requireView().findViewById<TextView>(R.id.tv_tit1).text = json.optString("LeagueName", getString(R.string.default_null))
        requireView().findViewById<TextView>(R.id.tv_tit2).text = json.optString("LeagueEnglishName", getString(R.string.default_null))
        requireView().findViewById<TextView>(R.id.tv_tit3).text = "当前第" + json.optString("Rounding", getString(R.string.default_null)) + "轮"
        // Fallbacks apply only to missing keys: with Rounding "10" and no TotalRound the line
        // reads 10/38.
        val round = json.optString("Rounding", "1")
        //总轮数默认是38
        val total = json.optString("TotalRound", "38")
        requireView().findViewById<TextView>(R.id.tv_tit4).text = Html.fromHtml("已完<font color='#f25e59'>${round}/$total</font>轮")

        // Both "matches played" labels show the same MatchingCount value.
        requireView().findViewById<TextView>(R.id.tv_already_1).text = "已赛" + json.optString("MatchingCount", "0") + "场"
        requireView().findViewById<TextView>(R.id.tv_already_2).text = "已赛" + json.optString("MatchingCount", "0") + "场"
        requireView().findViewById<TextView>(R.id.lg_total_goal).text = json.optString("AllTotalNumber", getString(R.string.default_null))
        requireView().findViewById<TextView>(R.id.lg_home_goal).text = json.optString("HomeTotalNumber", getString(R.string.default_null))
        requireView().findViewById<TextView>(R.id.lg_guest_goal).text = json.optString("GestTotalNumber", getString(R.string.default_null))
        requireView().findViewById<TextView>(R.id.lg_every_total).text = json.optString("AllAvgNumber", getString(R.string.default_null))
        requireView().findViewById<TextView>(R.id.lg_every_home).text = json.optString("HomeAvgNumber", getString(R.string.default_null))
        requireView().findViewById<TextView>(R.id.lg_every_guest).text = json.optString("GestAvgNumber", getString(R.string.default_null))
        // Each reload overwrites the stored league type with the one from the current cache entry.
        spf!!.edit().putString("databaseLeagueType", json.optString("LeagueType")).apply()
    }


    /**
     * The season check only logs; initDatas runs in every case and refreshes lastYear itself.
     */
    override fun onChange(tag: String?) {
        super.onChange(tag)
        if (lastYear != spf!!.getString("databaseMatchSeason", "")){
            Log.i("xq", "onChange执行==>$lastYear")
        }
        initDatas()
    }

    /**
     * These property initializers run at construction, so the lists exist before onViewCreated
     * uses them even though they are declared further down.
     */
    private val list1 = mutableListOf<RectangleModel>()//定义柱状视图列表
    private val list2 = mutableListOf<RectangleModel>()//定义柱状视图列表
    private val list3 = mutableListOf<RectangleModel>()//定义柱状视图列表

    /**
     * per is a whole-number percentage; status is the chart row used to pick labels.
     */
    data class RectangleModel(var per: Int, var status: Int)

    /**
     * Inner class so binding can read the outer recolors, bocolors and results arrays.
     */
    private inner class RectangleAdapter(val list: List<RectangleModel>, val context: Context) : RecyclerView.Adapter<RectangleAdapter.MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_win_to_default, parent, false)
            return MyHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            val temp = list.get(position)
            val layoutParams = holder.rectangle!!.layoutParams
            val per = temp.per.toDouble()
            //计算布局高度
            layoutParams.height = (per * 1.3).toInt()
            if (layoutParams.height > 86) {
                layoutParams.height = temp.per
                if (layoutParams.height > 86) layoutParams.height = (per / 1.3).toInt()
            }


            holder.rectangle!!.layoutParams = layoutParams
            holder.percent!!.text = temp.per.toString() + "%"
            // Position, not status, selects the color, so the same three colors repeat in every
            // chart.
            holder.rectangle!!.setBackgroundColor(ContextCompat.getColor(context, recolors[position]))
            holder.bottom!!.setBackgroundColor(ContextCompat.getColor(context, bocolors[position]))
            // Throws ArrayIndexOutOfBounds if status is outside 0..2 or the list holds more than
            // three items.
            holder.result!!.text = results[temp.status][position]
        }


        private inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The casts throw at holder creation if item_win_to_default lacks these ids or uses
             * other view types.
             */
            var percent: TextView? = itemView.findViewById<View>(R.id.item_percent) as TextView
            var rectlayout: LinearLayout? = itemView.findViewById<View>(R.id.rectangle_layout) as LinearLayout
            var rectangle: View? = itemView.findViewById(R.id.item_solid_rectangle)
            var bottom: View? = itemView.findViewById(R.id.item_bottom_line)
            var result: TextView? = itemView.findViewById<View>(R.id.item_result) as TextView
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated; the receiver stays registered until then,
        // even while the view is gone.
        context!!.unregisterReceiver(mReceiver)
    }
}
