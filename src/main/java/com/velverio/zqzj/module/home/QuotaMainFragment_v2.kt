/*
 * Shows the odds ("指数") list in a fragment: one row per match, and each row can expand to compare
 * odds records from three selected companies. onResume reads cached settings first: getCompanys
 * builds the pipe-joined company id strings, and getFilterLeagues builds the league filter. Then
 * the pull header's onRefresh runs query. query loads all matches into dataList, which ListAdapter
 * reads by reference. It then expands the first row through queryFirstData. Tapping a row header
 * fetches that match's records, and the nested ItemAdapter turns them into one line per company
 * for the selected tab.
 */
package com.velverio.zqzj.module.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lfp.widget.springview.SpringView
import com.calrinex.library.recyclerview.FullRecyclerView
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.app.bean.CommonStrings
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.database.DataBaseMainActivity
import com.velverio.zqzj.module.home.quota.QuotaBean
import com.velverio.zqzj.module.home.quota.QuotaFilterActivity
import com.velverio.zqzj.module.home.quota.QuotaLv1Bean
import com.velverio.zqzj.module.match.PayCompanyActivity
import com.velverio.zqzj.module.match.detail.MatchDetailActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView
import com.velverio.zqzj.view.RoundMenuBottomBarView
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader

import java.text.MessageFormat
import java.text.SimpleDateFormat

import org.json.JSONArray
import org.json.JSONObject

//指数界面
class QuotaMainFragment_v2 : BaseFragment(), View.OnClickListener {

    /**
     * Built once in initViews around dataList; both request callbacks call notifyDataSetChanged on
     * it after changing the shared list.
     */
    private var adapter: ListAdapter? = null
    private var view_ListView: MyRecyclerView? = null
    private var view_SpringView: SpringView? = null
    /**
     * The same list object is handed to ListAdapter, so query mutates it in place (clear, addAll)
     * rather than replacing it.
     */
    private var dataList: ArrayList<QuotaLv1Bean.AsianPlatePageList> = ArrayList()
    private var comList: ArrayList<PayCompanyActivity.CompanyBean>? = null
    /**
     * Flag string read from the cache, one digit per entry of CommonStrings.companyNames, where
     * '1' marks a chosen company; it defaults to "11100".
     */
    private var companychecks = ""
    /**
     * ypArray and opArray hold three ids joined by "|", built in getCompanys and sent with every
     * querySingleQuota request.
     */
    private var ypArray = ""
    private var opArray = ""
    /**
     * Raw "DataLeagueList" text from the last successful query; the filter button passes it to
     * QuotaFilterActivity and refuses to open while it is empty.
     */
    private var leagueList: String = ""//联赛列表
    /**
     * League names to keep; null means no filtering, and it is non-null only after the cache held
     * a non-empty JSON array.
     */
    private var filterLeagues:ArrayList<String>? = null//筛选联赛

    /**
     * Pull-to-refresh header; both the manual pull and initData end up in query, and its
     * isRefeshing flag blocks the filter button during loading.
     */
    internal var refresh: SimpleHeader = object : SimpleHeader() {
        override fun onRefresh() {
            query()

        }
    }

    /**
     * Inflates the layout and wipes the cached league selection, so every newly created view
     * starts unfiltered before onResume reads the cache.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_quota, container, false)
        //清空筛选联赛的缓存
        val dataCacheUtil = DataCacheUtil.getInstace(context)
        // Must happen before the first onResume, because getFilterLeagues reads this key there and
        // would otherwise restore an older selection.
        dataCacheUtil.spf.edit().putString("QuotaLeagueIdIsChecks", "").apply()
        filterLeagues = null
        initViews(view)
        return view
    }

    /**
     * The order matters: ypArray/opArray and filterLeagues must be ready before the refresh
     * starts, because query and queryFirstData read them.
     */
    override fun onResume() {
        super.onResume()
        //获取要对比的公司
        getCompanys()
        //获取筛选要显示的联赛
        getFilterLeagues()
        initData()
    }

    //获取筛选要显示的联赛
    private fun getFilterLeagues(){
        // Parses the cached JSON array of league names into filterLeagues, using toString on each
        // element; for example ["A","B"] gives [A, B].
        val dataCacheUtil = DataCacheUtil.getInstace(context)
        val QuotaLeagueIdIsChecks = dataCacheUtil.spf.getString("QuotaLeagueIdIsChecks", "")
        // An empty cache value skips the block and leaves filterLeagues as it already was (null
        // right after onCreateView).
        if (QuotaLeagueIdIsChecks.isNotEmpty()){
            filterLeagues = ArrayList()
            val temp = JSONArray(QuotaLeagueIdIsChecks)
            for (i in 0 until temp.length()){
                filterLeagues?.add(temp[i].toString())
            }
        }
    }

    //获取要对比的公司
    private fun getCompanys() {

        // Rebuilds comList from the cached flags and derives the id strings; the code reads
        // entries 0–2 of comList directly, so at least three flags must be '1'.
        comList = ArrayList()
        //从缓存中取存储的三家公司
        val dataCacheUtil = DataCacheUtil.getInstace(context)
        // Cached flags written elsewhere override the default; each character is parsed as a
        // digit, so only 0/1 values are expected.
        companychecks = dataCacheUtil.spf.getString("QuotaCompanyIsChecks", "11100")
        val indexs = ArrayList<Int>()
        val list = CommonStrings.companyNames
        // Collects positions flagged 1; with "11100" this yields [0, 1, 2], and with "01011" it
        // yields [1, 3, 4].
        for (i in list.indices) {
            if (companychecks[i].toString().toInt() == 1) {//找出首选的三家公司
                indexs.add(i)
            }
        }
        // Each chosen position becomes a CompanyBean carrying its name and its two request ids
        // from the parallel CommonStrings arrays.
        for (index in indexs) {
            val ischeck = companychecks[index].toString().toInt()
            val comname = CommonStrings.companyNames[index]
            val comyp_dx_Id = CommonStrings.comYp_Dx[index]
            val comOuPeiId = CommonStrings.comOuPei[index]
            comList!!.add(PayCompanyActivity.CompanyBean(ischeck, comname, comyp_dx_Id, comOuPeiId))
        }

        //得到欧赔，亚盘，大小球请求需要的id
        ypArray = comList!![0].comyp_dx_Id.toString() + "|" + comList!![1].comyp_dx_Id + "|" + comList!![2].comyp_dx_Id
        // With positions [0, 1, 2], opArray becomes comOuPei[0]|comOuPei[1]|comOuPei[2]; only the
        // first three chosen companies are used even when more flags are set.
        opArray = comList!![0].comOuPeiId.toString() + "|" + comList!![1].comOuPeiId + "|" + comList!![2].comOuPeiId
        Log.i("xq", "三家公司的id==>$ypArray,$opArray")
    }

    /**
     * Shows the filter, settings and database buttons on the shared title bar and routes their
     * clicks to onClick, then wires the list and refresh header.
     */
    private fun initViews(view: View) {
        view.findViewById<ImageView>(R.id.iv_filter).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.iv_filter).setOnClickListener(this)

        view.findViewById<ImageView>(R.id.iv_titlebarSetting).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.iv_titlebarSetting).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_titleName).text = "指数中心"
        view.findViewById<LinearLayout>(R.id.ll_tab2CustomUsed).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.iv_titlebarDatabase).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.iv_titlebarDatabase).setOnClickListener(this)

        view_SpringView = view.findViewById(R.id.view_SpringView)
        // Attaches the header so a pull gesture triggers its onRefresh and therefore query.
        view_SpringView!!.setSpringChild(refresh)

        view_ListView = view.findViewById(R.id.view_ListView)
        // The adapter receives dataList itself, not a copy, so later changes to dataList appear
        // after each notify.
        adapter = ListAdapter(context!!, dataList)
        view_ListView!!.adapter = adapter
        view_ListView!!.layoutManager = LinearLayoutManager(context)
        // Auto-measure is enabled on the layout manager because each row can grow when its nested
        // detail list becomes visible.
        view_ListView!!.layoutManager!!.isAutoMeasureEnabled = true
        view_ListView!!.setDividerHeight(5f)
    }

    private fun initData() {
        // Starting the header is the only load trigger in onResume, so returning from the filter
        // or settings screen reloads with the new cache values.
        refresh.start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_titlebarDatabase -> DataBaseMainActivity.start(context!!)
            R.id.iv_titlebarSetting -> PayCompanyActivity.start(context!!)
            // The filter screen opens only when no load is running and a league list has arrived;
            // otherwise a toast explains why.
            R.id.iv_filter -> {
                if (refresh.isRefeshing){
                    ToastUtil.getInstace(context).show("正在加载中,请稍候")
                }else if (!TextUtils.isEmpty(leagueList)){
                    QuotaFilterActivity.start(context!!,leagueList)
                }else{
                    ToastUtil.getInstace(context).show("暂无筛选赛事")
                }
            }
        }
    }

    /**
     * Reloads the whole match list; the header is finished in both the error and the completed
     * callbacks, so isRefeshing resets either way.
     */
    private fun query(){
        // The old rows are cleared at once and the adapter is notified right away.
        dataList.clear()
        adapter?.notifyDataSetChanged()
        // A request handler built per call; its callbacks write into this fragment's dataList,
        // leagueList and adapter.
        val UnifyResponse = object : UnifyResponse(context) {
            override fun onRequestError(e: Throwable) {
                super.onRequestError(e)
                refresh.finishRefresh()
            }

            override fun onRequestCompleted() {
                super.onRequestCompleted()
                refresh.finishRefresh()
            }

            override fun onRequestNext(t: ParserResponse) {
                if (t.isSuccessful){
                    // The model is a JSON object whose "AsianPlatePageList" array is parsed by
                    // Gson into match beans with a TypeToken for the generic list.
                    val jsonObject = JSONObject(t.model)
                    val gson = Gson()
                    val listJson = jsonObject.optString("AsianPlatePageList", "")
                    val ttt1 = object : TypeToken<ArrayList<QuotaLv1Bean.AsianPlatePageList>>() {}.type
                    // A var because the league filter below may replace it with a narrowed list.
                    var list: ArrayList<QuotaLv1Bean.AsianPlatePageList> = gson.fromJson(listJson, ttt1)
                    //保存联赛列表数据(筛选时用)
                    leagueList = jsonObject.optString("DataLeagueList", "")

                    // An empty result leaves dataList empty, and queryFirstData is never called,
                    // but leagueList is still updated above.
                    if (list.isNotEmpty()) {
                        Log.i("xq","指数筛选前==>${list.size}")
                        Log.i("xq","指数筛选的联赛id==>${filterLeagues.toString()}")
                        // Despite the comment, the net effect keeps only matches whose LeagueName
                        // is in filterLeagues: the filter collects the non-selected ones, and they
                        // are then removed from list.
                        if (filterLeagues!=null){//筛选不需要的联赛
                            // Example: leagues [X, Y, X, Z] with filterLeagues [X] give [Y, Z]
                            // from the filter; removing those from list leaves [X, X].
                            list = list.filter{
                                !filterLeagues!!.contains(it.LeagueName)
                            }.toCollection(ArrayList()).run {
                                list.apply {
                                    this@run.forEach {
                                        remove(it)
                                    }
                                }
                            }
                        }
                        Log.i("xq","指数筛选后==>${list.size}")
                        // The rows are appended only after filtering, so dataList and the adapter
                        // never see excluded leagues.
                        dataList.addAll(list)
                        adapter?.notifyDataSetChanged()

                        //默认显示第1场的指数
                        queryFirstData(list.firstOrNull())
                    }
                }else{
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(t.msg))
                }
            }
        }.setFlag(16)
        // setFlag(16) is applied to the handler before sending; the request uses queryAllQuota
        // from the base fragment.
        request(UnifyResponse, requestApi.queryAllQuota())
    }

    /**
     * Loads the three odds histories for one match and expands that row; a null bean (empty list)
     * returns at once.
     */
    private fun queryFirstData(itemBean:QuotaLv1Bean.AsianPlatePageList?){
        if (itemBean == null) return
        // Fetches with the same ypArray/opArray ids as a row tap, so the first row's detail
        // matches what a manual expand would show.
        val Response = object : ClosebleUnifyResponse(context!!, "") {
            override fun onRequestNext(t: ParserResponse) {
                Log.i("xq","获取第1条的指数数据==>${t.model}")
                if (t.isSuccessful) {
                    val jsonObject = JSONObject(t.model)
                    var gson = Gson()
                    // Each of the three arrays is read by key from the model and parsed separately
                    // into its own record type.
                    val json1 = jsonObject.optString("AIHistoricaDataList", "")
                    val aiHistoricaDataList: ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> = gson.fromJson(json1, object : TypeToken<ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean>>() {}.type)
                    gson = Gson()
                    val json2 = jsonObject.optString("OddsChangeRecordList", "")
                    val oddsChangeRecordList: ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> = gson.fromJson(json2, object : TypeToken<ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean>>() {}.type)
                    gson = Gson()
                    val json3 = jsonObject.optString("SDHistoricaDataList", "")
                    val sDHistoricaDataList: ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> = gson.fromJson(json3, object : TypeToken<ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean>>() {}.type)

                    // The records are stored on the shared bean itself, so later rebinds and tab
                    // switches in ListAdapter read them from there.
                    itemBean.AIHistoricaDataList = aiHistoricaDataList
                    itemBean.OddsChangeRecordList = oddsChangeRecordList
                    itemBean.SDHistoricaDataList = sDHistoricaDataList
                    // Marking the bean spread makes onBindViewHolder show its detail layout on the
                    // next notify.
                    itemBean.isSpread = true

                    adapter?.notifyDataSetChanged()
                }else{
                    ToastUtil.getInstace(context).show(t.msg)
                }
            }
        }

        // The match id selects the match, and the two pipe-joined strings select the three
        // companies.
        request(Response, requestApi.querySingleQuota(itemBean.MatchId, ypArray, opArray))
    }

    /**
     * Binds match beans from the list it was given (the fragment's dataList); at most one bean is
     * kept spread because every tap collapses all rows first.
     */
    inner class ListAdapter(val context:Context, private val temp:List<QuotaLv1Bean.AsianPlatePageList>) : RecyclerView.Adapter<ListAdapter.MyViewHolder>(){

        /**
         * Clears isSpread on every bean; callers must notify or rebind afterwards for the change
         * to show.
         */
        private fun resetAllStatus() {
            val s = temp.size
            for (i in 0 until s) {
                temp[i].isSpread = false
            }
        }

        /**
         * Holds the row views and builds one nested ItemAdapter per holder, so the nested list is
         * reused along with the holder.
         */
        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_home_rank = itemView.findViewById<TextView>(R.id.tv_home_rank)
            var tv_guest_rank = itemView.findViewById<TextView>(R.id.tv_guest_rank)
            var tv_leagueName = itemView.findViewById<TextView>(R.id.tv_leagueName)
            var tv_home = itemView.findViewById<TextView>(R.id.tv_home)
            var tv_guest = itemView.findViewById<TextView>(R.id.tv_guest)
            var tv_matchStartTime = itemView.findViewById<TextView>(R.id.tv_matchStartTime)
            var rg_switchTabTop = itemView.findViewById<RadioGroup>(R.id.rg_switchTabTop)
            var view_MenuBottomBarView = itemView.findViewById<RoundMenuBottomBarView>(R.id.view_MenuBottomBarView)
            var tv_1 = itemView.findViewById<TextView>(R.id.tv_1)
            var tv_2 = itemView.findViewById<TextView>(R.id.tv_2)
            var tv_3 = itemView.findViewById<TextView>(R.id.tv_3)
            var view_ListView = itemView.findViewById<FullRecyclerView>(R.id.view_ListView)
            var tv_more = itemView.findViewById<TextView>(R.id.tv_more)
            var layout_title = itemView.findViewById<LinearLayout>(R.id.layout_title)
            var layout_detail = itemView.findViewById<LinearLayout>(R.id.layout_detail)
            var itemAdapter: ItemAdapter? = null

            /**
             * The nested list gets its own layout manager and adapter once, at holder creation,
             * not on every bind.
             */
            init {
                view_ListView.layoutManager = LinearLayoutManager(this@QuotaMainFragment_v2.context)
                itemAdapter = ItemAdapter()
                view_ListView.adapter = itemAdapter
            }
        }

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MyViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_quota_lv1, p0, false)
            return MyViewHolder(view)
        }

        /**
         * Fills a row from its bean and attaches fresh click and tab listeners that capture this
         * bean and holder.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val listBean = temp[position]
            // The detail area's visibility follows isSpread on each bind, so collapsed rows hide
            // their nested list even when the holder is recycled.
            holder.layout_detail.visibility = if (listBean.isSpread) View.VISIBLE else View.GONE
            // LeagueColor must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
            // value makes parseColor throw.
            holder.tv_leagueName.setBackgroundColor(Color.parseColor(MyTextUtil.handleNull(listBean.LeagueColor)))
            holder.tv_leagueName.text = Html.fromHtml(listBean.LeagueName)
            val rank1 = StringBuilder()
            // Keeps only digit characters of the team order text; for example "A12" becomes "12"
            // and shows as "[12]", and text without digits shows nothing.
            for (i in 0 until listBean.HomeTeamOrder.length) {
                if (Character.isDigit(listBean.HomeTeamOrder[i]))
                    rank1.append(listBean.HomeTeamOrder[i])
            }
            holder.tv_home_rank.text = if (rank1.isEmpty())
                ""
            else
                "[$rank1]"
            holder.tv_home.text = Html.fromHtml(listBean.HomeTeamName)
            holder.tv_guest.text = Html.fromHtml(listBean.GuestTeamName)
            val rank2 = StringBuilder()
            for (i in 0 until listBean.GuestTeamOrder.length) {
                if (Character.isDigit(listBean.GuestTeamOrder[i]))
                    rank2.append(listBean.GuestTeamOrder[i])
            }
            holder.tv_guest_rank.text = if (rank2.isEmpty())
                ""
            else
                "[$rank2]"

            // Formats the start time as month/day and 24-hour time, for example 03/07 19:30.
            val simpleDateFormat = SimpleDateFormat("MM/dd HH:mm")
            holder.tv_matchStartTime.text = simpleDateFormat.format(listBean.TimeStamp)

            // Tapping an open row collapses all rows; tapping a closed one collapses the others,
            // opens it and fetches its records.
            holder.layout_title.setOnClickListener {
                if (listBean.isSpread) {
                    resetAllStatus()
                    notifyDataSetChanged()
                } else {
                    // No notify happens on this path; the new expansion appears when query's
                    // success callback calls notifyDataSetChanged.
                    resetAllStatus()
                    listBean.isSpread = true
                    //请求单个比赛的指数
                    query(listBean,holder)
                }
            }

            // Caches the current match's team names and ids before opening the match detail
            // screen.
            holder.tv_more.setOnClickListener {
                //保存当前点击场次的主客队信息
                val cache = DataCacheUtil.getInstace(context)
                cache.spf.edit().apply {
                    putString("nowHomeTeamName",listBean.HomeTeamName)
                    putString("nowGuestTeamName",listBean.GuestTeamName)
                    putString("nowHomeTeamId",listBean.HomeTeamId)
                    putString("nowGuestTeamId",listBean.GuestTeamId)
                }.apply()

                // The match id and the fixed value 10 are passed to the detail screen as they are.
                MatchDetailActivity.start(context, listBean.MatchId, 10)
            }

            // Resets the tab to the first one on every bind; a listener set by an earlier bind may
            // still be attached at this point.
            holder.rg_switchTabTop.check(R.id.tab_1)
            // Loaded right after the check so the nested list shows this bean's European odds no
            // matter what the older listener did.
            holder.itemAdapter!!.setOupei(0,listBean.OddsChangeRecordList)
            // Each tab sets the three column headers, moves the bottom bar indicator and hands the
            // matching record list to ItemAdapter with type 0, 1 or 2.
            holder.rg_switchTabTop.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.tab_1 -> {
                        holder.tv_1.text = "胜"
                        holder.tv_2.text = "平"
                        holder.tv_3.text = "负"
                        holder.view_MenuBottomBarView.changeIndex(0)
                        holder.itemAdapter!!.setOupei(0,listBean.OddsChangeRecordList)
                    }
                    R.id.tab_2 -> {
                        holder.tv_1.text = "主队"
                        holder.tv_2.text = "盘口"
                        holder.tv_3.text = "客队"
                        holder.view_MenuBottomBarView.changeIndex(1)
                        holder.itemAdapter!!.setYapan(1,listBean.AIHistoricaDataList)
                    }
                    R.id.tab_3 -> {
                        holder.tv_1.text = "大球"
                        holder.tv_2.text = "盘口"
                        holder.tv_3.text = "小球"
                        holder.view_MenuBottomBarView.changeIndex(2)
                        holder.itemAdapter!!.setDxq(2,listBean.SDHistoricaDataList)
                    }
                }
            }

        }

        /**
         * Counts the beans in the list given to the constructor, which is the fragment's dataList.
         */
        override fun getItemCount(): Int {
            return temp.size
        }

        //请求单个比赛的指数
        private fun query(itemBean:QuotaLv1Bean.AsianPlatePageList,holder: MyViewHolder) {
            // Fetches one match's records, copies them onto the bean, and refreshes the holder's
            // nested list and the whole adapter.
            val Response = object : ClosebleUnifyResponse(context) {
                override fun onRequestNext(t: ParserResponse) {
                    if (t.isSuccessful) {
                        Log.i("xq","当前指数项的数据==>${t.model}")
                        val gson = Gson()
                        // Unlike queryFirstData, this path parses the whole model as one bean and
                        // takes its three lists from it.
                        val itemData:QuotaBean.AsianPlatePageList = gson.fromJson(t.model,object : TypeToken<QuotaBean.AsianPlatePageList>(){}.type)

                        itemBean.AIHistoricaDataList = itemData.AIHistoricaDataList
                        itemBean.SDHistoricaDataList = itemData.SDHistoricaDataList
                        itemBean.OddsChangeRecordList = itemData.OddsChangeRecordList

                        // Returns the holder to the first tab with the fresh European odds,
                        // matching the state that onBindViewHolder sets.
                        holder.rg_switchTabTop.check(R.id.tab_1)
                        holder.itemAdapter?.setOupei(0,itemData.OddsChangeRecordList)
                        // The full notify applies the collapse done by resetAllStatus and the new
                        // isSpread flag in the same pass.
                        notifyDataSetChanged()
                    }else{
                        ToastUtil.getInstace(context).show(t.msg)
                    }
                }
            }

            // Uses the fragment's current ypArray/opArray, so the company set is the one read at
            // the last onResume.
            request(Response, requestApi.querySingleQuota(itemBean.MatchId, ypArray, opArray))
        }

        /**
         * Shows one line per company for the active odds type; type, the three record lists and
         * companyNames are all set together by the set* methods.
         */
        inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemVH>() {
            /**
             * 0 selects European odds, 1 Asian handicap and 2 over/under; onBindViewHolder
             * switches on it, and any other value draws nothing.
             */
            private var type:Int = 0
            private val oupei = ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean>()
            private val yapan = ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean>()
            private val dxq = ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean>()
            /**
             * Markers that tell the get*Bean lookups to return the first (11) or the last (22)
             * record of a company.
             */
            private val FIRST = 11
            private val LAST = 22
            /**
             * Distinct company names in order of first appearance; it is cleared by each setter,
             * so it always reflects the last list set.
             */
            var companyNames:ArrayList<String> = ArrayList()

            inner class ItemVH(view: View) : RecyclerView.ViewHolder(view) {
                var tv_company = itemView.findViewById<TextView>(R.id.tv_company)
                var tv_home = itemView.findViewById<TextView>(R.id.tv_home)
                var tv_let = itemView.findViewById<TextView>(R.id.tv_let)
                var tv_guest = itemView.findViewById<TextView>(R.id.tv_guest)
            }

            //数据→ [公司1][公司2][公司3]
            fun getOupeiBean(companyName:String,list:ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean>,type:Int):QuotaBean.AsianPlatePageList.OupeiChangeRecordBean?{
                // Returns the first or last record for one company, in list order; an empty list
                // or an unknown marker gives null.
                val tempList = ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean>()
                if (list.size>0){
                    //先找出对应的第几家公司
                    val tempIndex = ArrayList<Int>()
                    list.forEachIndexed { index, it ->
                        if(it.CompanyName == companyName){
                            tempIndex.add(index)
                        }
                    }
                    //再找出当前公司的数据
                    tempIndex.forEach {
                        tempList.add(list[it])
                    }
                    // Example: records [A1, B1, A2] with companyName A give [A1, A2]; FIRST
                    // returns A1 and LAST returns A2.
                    return when(type){
                        FIRST -> tempList[0]
                        LAST -> tempList[tempList.size-1]
                        else -> null
                    }
                }
                return null
            }

            /**
             * Same lookup as getOupeiBean, applied to Asian handicap records.
             */
            fun getYapanBean(companyName:String,list:ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean>,type:Int):QuotaBean.AsianPlatePageList.YapanChangeRecordBean?{
                val tempList = ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean>()
                if (list.size>0){
                    //先找出对应的第几家公司
                    val tempIndex = ArrayList<Int>()
                    list.forEachIndexed { index, it ->
                        if(it.CompanyName == companyName){
                            tempIndex.add(index)
                        }
                    }
                    //再找出当前公司的数据
                    tempIndex.forEach {
                        tempList.add(list[it])
                    }
                    return when(type){
                        FIRST -> tempList[0]
                        LAST -> tempList[tempList.size-1]
                        else -> null
                    }
                }
                return null
            }

            /**
             * Same lookup as getOupeiBean, applied to over/under records.
             */
            fun getDxqBean(companyName:String,list:ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean>,type:Int):QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean?{
                val tempList = ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean>()
                if (list.size>0){
                    //先找出对应的第几家公司
                    val tempIndex = ArrayList<Int>()
                    list.forEachIndexed { index, it ->
                        if(it.CompanyName == companyName){
                            tempIndex.add(index)
                        }
                    }
                    //再找出当前公司的数据
                    tempIndex.forEach {
                        tempList.add(list[it])
                    }
                    return when(type){
                        FIRST -> tempList[0]
                        LAST -> tempList[tempList.size-1]
                        else -> null
                    }
                }
                return null
            }

            /**
             * Switches to European odds, rebuilds companyNames and the record store from data, and
             * redraws; null data leaves zero rows.
             */
            fun setOupei(type:Int,data:ArrayList<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean>?){
                this.type = type
                oupei.clear()
                companyNames.clear()

                // Because companyNames is built from the same data, each name has at least one
                // record, which is what lets onBindViewHolder use !! on the lookups.
                if (data!=null){
                    val size = data.size
                    for (i in 0 until size){
                        // The contains check skips repeated names, so [A, B, A] gives rows A and
                        // B.
                        if (!companyNames.contains(data[i].CompanyName)){
                            companyNames.add(data[i].CompanyName)
                        }
                        oupei.addAll(data)
                    }
                }

                // Needed because getItemCount reads companyNames, which was just rebuilt.
                notifyDataSetChanged()
            }

            /**
             * Same as setOupei, but for Asian handicap records with type 1.
             */
            fun setYapan(type:Int,data:ArrayList<QuotaBean.AsianPlatePageList.YapanChangeRecordBean>?){
                this.type = type
                yapan.clear()
                companyNames.clear()

                if (data!=null){
                    val size = data.size
                    for (i in 0 until size){
                        if (!companyNames.contains(data[i].CompanyName)){
                            companyNames.add(data[i].CompanyName)
                        }
                        yapan.addAll(data)
                    }
                }

                notifyDataSetChanged()
            }

            /**
             * Same as setOupei, but for over/under records with type 2.
             */
            fun setDxq(type:Int,data:ArrayList<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean>?){
                this.type = type
                dxq.clear()
                companyNames.clear()

                if (data!=null){
                    val size = data.size
                    for (i in 0 until size){
                        if (!companyNames.contains(data[i].CompanyName)){
                            companyNames.add(data[i].CompanyName)
                        }
                        dxq.addAll(data)
                    }
                }

                notifyDataSetChanged()
            }

            override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ItemVH {
                val view = LayoutInflater.from(this@ListAdapter.context).inflate(R.layout.item_quota_detail, p0, false)
                return ItemVH(view)
            }

            /**
             * Each cell shows the company's first record value above its last one, read from the
             * list that matches type.
             */
            override fun onBindViewHolder(p0: ItemVH, p1: Int) {
                when(type){
                    0 ->{
                        val beanFirst = getOupeiBean(companyNames[p1],oupei,FIRST)
                        val beanLast = getOupeiBean(companyNames[p1],oupei,LAST)
                        p0.tv_company.text = MyTextUtil.handleNull(companyNames[p1])
                        // Example: Odds_Win values 1.85 (first record) and 1.90 (last record)
                        // display as "1.85" over "1.90".
                        p0.tv_home.text = MessageFormat.format("{0}\n{1}",beanFirst!!.Odds_Win,beanLast!!.Odds_Win)
                        p0.tv_let.text = MessageFormat.format("{0}\n{1}",beanFirst.Odds_Flat,beanLast.Odds_Flat)
                        p0.tv_guest.text = MessageFormat.format("{0}\n{1}",beanFirst.Odds_Negative,beanLast.Odds_Negative)
                    }
                    1 ->{//主队  盘口  客队
                        val beanFirst = getYapanBean(companyNames[p1],yapan,FIRST)
                        val beanLast = getYapanBean(companyNames[p1],yapan,LAST)
                        p0.tv_company.text = MyTextUtil.handleNull(companyNames[p1])
                        p0.tv_home.text = MessageFormat.format("{0}\n{1}",beanFirst!!.HD_ZD,beanLast!!.HD_ZD)
                        p0.tv_let.text = MessageFormat.format("{0}\n{1}",beanFirst.HD_PK,beanLast.HD_PK)
                        p0.tv_guest.text = MessageFormat.format("{0}\n{1}",beanFirst.HD_KD,beanLast.HD_KD)
                    }
                    2 ->{//大球  盘口  小球
                        val beanFirst = getDxqBean(companyNames[p1],dxq,FIRST)
                        val beanLast = getDxqBean(companyNames[p1],dxq,LAST)
                        p0.tv_company.text = MyTextUtil.handleNull(companyNames[p1])
                        p0.tv_home.text = MessageFormat.format("{0}\n{1}",beanFirst!!.HD_DQ,beanLast!!.HD_DQ)
                        p0.tv_let.text = MessageFormat.format("{0}\n{1}",beanFirst.HD_PK,beanLast.HD_PK)
                        p0.tv_guest.text = MessageFormat.format("{0}\n{1}",beanFirst.HD_XQ,beanLast.HD_XQ)
                    }
                }
            }

            /**
             * One row per distinct company for the active type.
             */
            override fun getItemCount(): Int {
                return companyNames.size
            }
        }
    }

    companion object {
        /**
         * Creates a fragment without arguments; all its state comes from the cache and the network
         * on resume.
         */
        fun newInstance(): QuotaMainFragment_v2 {
            return QuotaMainFragment_v2()
        }
    }
}
