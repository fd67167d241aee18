/*
 * Shows a paged list of live matches with league and handicap filters, pushes score updates into
 * that list, and plays goal alerts (sound, vibration, sliding cards) from broadcasts. Loading
 * flows through loadCurrent(page), which fills the shared matchList that NewMatchAdapter renders,
 * then starts the once-only minute timer. The broadcast receiver either rebuilds the filter
 * buffers and reloads page 0, or decodes a push message that patches scores or triggers
 * goalEvents. The goal cards live in ll_goal, capped at two, and a 2-second Timer task slides out
 * any card older than 2 seconds. Preferences from DataCacheUtil (spf) must be set in onViewCreated
 * before any receiver, alert or first-run code runs, since they all read spf with !!.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.library.refresh.SmartRefreshLayout
import com.library.refresh.api.RefreshLayout
import com.library.refresh.listener.OnLoadMoreListener
import com.library.refresh.listener.OnRefreshListener
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.newhome.model.NowMatch
import com.velverio.zqzj.module.newmatch.NewMatchMainFragment
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity
import com.velverio.zqzj.module.newmatch.model.GoalIn
import com.velverio.zqzj.module.newmatch.model.MatchModel
import com.velverio.zqzj.module.newmatch.model.NewMatchBean
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.TimerManager
import com.velverio.zqzj.util.XLogUtil

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject
import org.litepal.crud.DataSupport

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * 即时赛程Fragment
 */
class NewCurrentMatchFragment : BaseFragment() {
    /**
     * Comma-terminated league ids from the league filter; loadCurrent strips the last comma, and
     * clearFilter empties all three buffers so only one filter kind is active at a time.
     */
    private var leagueIdsOfLian = StringBuffer()
    /**
     * Comma-terminated ids from the Asian-handicap filter, sent to the server as the handicap
     * list.
     */
    private var leagueIdsOfYaPan = StringBuffer()
    /**
     * Comma-terminated ids from the over/under filter, sent to the server as the second handicap
     * list.
     */
    private var leagueIdsOfDaXiao = StringBuffer()
    /**
     * Page requested by the last loadCurrent call; refresh and filter changes reset it to 0,
     * load-more adds 1, and a failed load-more steps it back.
     */
    private var pageIndex = 1 //分页页码
    private var matchAdapter: NewMatchAdapter? = null
    /**
     * The same list instance is handed to NewMatchAdapter, so every loader mutates it in place
     * (clear/addAll) rather than reassigning it; a new list would leave the adapter showing stale
     * rows.
     */
    private var matchList: MutableList<MatchModel> = arrayListOf()
    /**
     * One java.util.Timer thread for this fragment, used by clearTiming; it is cancelled in
     * onDestroy and cannot take new tasks after that.
     */
    val timer = Timer()
    private var spf: SharedPreferences? = null
    private var inAnim: TranslateAnimation? = null
    private var outAnim: TranslateAnimation? = null
    /**
     * Player for the goal sound; releasePlayer nulls it after each play, on error and in
     * onDestroy.
     */
    var myMediaPlayer: MediaPlayer? = null
    /**
     * Last goal event decoded from a push message; goalEvents reads this field, so it must be
     * assigned before goalEvents is called.
     */
    private var goalIn: GoalIn = GoalIn()
    /**
     * Music-stream volume saved before playMusic raises it to maximum; -1 means nothing is waiting
     * to be restored.
     */
    private var restoreVolume = -1
    /**
     * Minute timer started by timer(); non-null means it is already running, which stops repeated
     * successful loads from starting more.
     */
    private var minuteTimer: TimerManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching (false), since the fragment manager adds the returned view to
        // the container.
        return inflater.inflate(R.layout.fragment_of_matchchild, container, false)
    }

    // 监听关于筛选的通知
    private var mReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        // Handles three filter actions and the push action. Each filter action clears all filters,
        // copies one preference string set into its buffer, and reloads page 0. The push action
        // decodes the "data" JSON: Category 0 is a goal, handled only when IFGLOBALPROMPT is
        // false, and Category 4 copies scores and state into every list row with the same MatchId.
        // Any other category is ignored, and malformed JSON is only printed.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                NewMatchMainFragment.CURLEAGUEACTION -> {
                    // Clearing first means a new league filter replaces any handicap filter
                    // instead of combining with it.
                    clearFilter()
                    // 联赛筛选
                    spf!!.getStringSet(
                        "MatchCurrentLeagueIdIsChecks",
                        hashSetOf()
                    )!!.forEach {
                        // Each id gets a trailing comma, e.g. set {"12","34"} builds "12,34,"
                        // which loadCurrent turns into "12,34"; set order is not fixed, so id
                        // order can vary.
                        leagueIdsOfLian.append(it).append(",")
                    }
                    // Page 0 makes the success handler clear matchList before adding the filtered
                    // results.
                    pageIndex = 0

                    loadCurrent(pageIndex)


                }
                NewMatchMainFragment.CURYAPANACTION -> {
                    clearFilter()
                    // 亚盘筛选
                    spf!!.getStringSet(
                        "MatchCurrentYapanFilter",
                        hashSetOf()
                    )!!.forEach {
                        leagueIdsOfYaPan.append(it).append(",")
                    }
                    pageIndex = 0
                    loadCurrent(pageIndex)
                }
                NewMatchMainFragment.CURDAXIAOPACTION -> {
                    clearFilter()
                    // 大小盘筛选
                    spf!!.getStringSet(
                        "MatchCurrentDaxiaoFilter",
                        hashSetOf()
                    )!!.forEach {
                        leagueIdsOfDaXiao.append(it).append(",")
                    }
                    pageIndex = 0
                    loadCurrent(pageIndex)
                }
                "action_update_hot_match" -> {
                    //首页热门赛事更新
                    val data = intent.getStringExtra("data")
                    try {
                        // getStringExtra returns null when the extra is missing; the JSONObject
                        // constructor then throws rather than returning JSONException, so that
                        // case is not caught here.
                        val obj = JSONObject(data)
                        val category = obj.getInt("Category")
                        when (category) {
                            0 -> {//进球事件
                                val ifNotify = spf!!.getBoolean("IFGLOBALPROMPT", false)
                                //是否消息提醒
                                if (!ifNotify) {
                                    // Reads every stored MatchModel row, including schedule rows,
                                    // for the focused-only check below.
                                    val focusList = getFocusLists()
                                    goalIn = Gson().fromJson(
                                        obj.getString("Models"),
                                        GoalInTypeToken().type
                                    )
                                    //是否仅接收已关注的比赛
                                    val ifFocus =
                                        spf!!.getBoolean("ifOnlyFocusNotify", false)
                                    if (ifFocus) {//仅接收已关注
                                        // goalEvents runs once for each stored row whose MatchId
                                        // equals the goal's id, and not at all when none match.
                                        focusList.filter { goalIn.MatchId.equals(it.MatchId) }
                                            .forEach {
                                                goalEvents()
                                            }
                                    } else {
                                        // Without the focused-only setting every incoming goal
                                        // event is alerted.
                                        goalEvents()
                                    }
                                }
                            }
                            4 -> {//滚球比分
                                // The Models object is re-serialised to a string so Gson can
                                // decode it with the NowMatch.Models type token.
                                val models = Gson().fromJson<NowMatch.Models>(
                                    obj.getJSONObject("Models").toString(),
                                    NowMatchModelsTypeToken().type
                                )
                                // Only score and MatchState are copied; run time, cards and
                                // corners keep their earlier values until the next full load.
                                matchList.filter { models.MatchId.equals(it.MatchId) }.forEach {
                                    it.HomeTeamScore = models.HomeTeamScore
                                    it.GuestTeamScore = models.GuestTeamScore
                                    it.MatchState = models.MatchState
                                }
                                // A full refresh because the matching rows' positions are not
                                // tracked.
                                matchAdapter?.notifyDataSetChanged()
                            }
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }


    /**
     * 执行动画
     */
    private fun goalEvents() {
        // Alerts only fire for events less than 180000 ms (3 minutes) old, so late pushes stay
        // silent. E.g. TimeStamp 1,000,000 and now 1,150,000: 1,180,000 > 1,150,000, so it alerts;
        // at now 1,200,000 it does not. Each of the three alert kinds then has its own preference,
        // each defaulting to false.
        val currentTimeStamp = System.currentTimeMillis()
        if (goalIn.TimeStamp + 180000 > currentTimeStamp) {
            //是否声音提醒
            val isGoalVoiceNotify =
                spf!!.getBoolean("ifGoalVoiceNotify", false)
            if (isGoalVoiceNotify) {
                playMusic()
            }
            //是否振动提醒
            val isGoalShakeNotify =
                spf!!.getBoolean("ifGoalShakeNotify", false)
            if (isGoalShakeNotify) {
                shock()
            }
            //是否动画提醒
            val isAnimation =
                spf!!.getBoolean("IFANIMATION", false)
            if (isAnimation) {
                showGoalIn(goalIn)
            }
        }
    }


    /**
     * 震动
     */
    private fun shock() {
        // Vibrates for 1000 ms; requires the fragment to be attached because of activity!!.
        val vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(1000)
    }

    /**
     * 播放音乐，播放进球声音
     */
    private fun playMusic() {
        // Saves the user's music volume, forces it to maximum, plays goal_in.mp3 from assets, and
        // restores the volume when playback completes or fails.
        val mAudioManager = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Releasing first matters: it stops any goal sound still playing and restores the saved
        // volume, so the read below records the user's volume and not the maximum set by the
        // previous call.
        releasePlayer(mAudioManager)
        val currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        restoreVolume = currentVolume
        // Flag 0 changes the volume without showing the system volume UI.
        mAudioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
            0
        )
        try {
            //从assets获取音频文件
            val fileDescriptor = context!!.assets.openFd("goal_in.mp3")
            //初始化MediaPlayer
            myMediaPlayer = MediaPlayer()
            //设置为媒音乐频流
            myMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            //设置音频文件
            myMediaPlayer!!.setDataSource(
                fileDescriptor.fileDescriptor, fileDescriptor.startOffset,
                fileDescriptor.length
            )
            // Closing the asset descriptor here is allowed because setDataSource has already taken
            // what it needs from it.
            fileDescriptor.close()
            //准备播放
            myMediaPlayer!!.prepare()
            // Completion releases the player and puts the user's volume back; without it the
            // stream would stay at maximum.
            myMediaPlayer!!.setOnCompletionListener { releasePlayer(mAudioManager) }
            //开始播放
            myMediaPlayer!!.start()
        } catch (e: IOException) {
            // On a read or prepare failure the volume is restored at once, since no completion
            // callback will follow.
            releasePlayer(mAudioManager)
            e.printStackTrace()
        }

    }

    /**
     * Releases the current player, if any, and restores restoreVolume once, then resets it to -1
     * so a second call does not change the volume again.
     */
    private fun releasePlayer(audioManager: AudioManager) {
        myMediaPlayer?.release()
        myMediaPlayer = null
        if (restoreVolume >= 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, restoreVolume, 0)
            restoreVolume = -1
        }
    }

    /**
     * 显示进球动画
     * @param goalIn
     */
    private fun showGoalIn(goalIn: GoalIn) {
        // The root of each goal card is tagged with its GoalIn, and View.findViewWithTag matches
        // tags with equals, so an equal event refreshes the existing card instead of adding a
        // second one.
        val findViewWithTag =
            view!!.findViewById<LinearLayout>(R.id.ll_goal).findViewWithTag<View>(goalIn)
        if (findViewWithTag == null) {
            //显示的动画个数
            if (view!!.findViewById<LinearLayout>(R.id.ll_goal).childCount >= 2) {
                val time1 =
                    view!!.findViewById<LinearLayout>(R.id.ll_goal)
                        .getChildAt(0).findViewById<RelativeLayout>(R.id.rl_goal_bg).tag as Long
                val time2 =
                    view!!.findViewById<LinearLayout>(R.id.ll_goal)
                        .getChildAt(1).findViewById<RelativeLayout>(R.id.rl_goal_bg).tag as Long
                if (time1 > time2) {
                    removeGoalView(1)
                } else {
                    removeGoalView(0)
                }
            }
            val goalView = getGoalView(goalIn)
            view!!.findViewById<LinearLayout>(R.id.ll_goal).addView(goalView)
            // The single shared inAnim instance is reused for every card; the listener is attached
            // to it after the animation starts.
            goalView.startAnimation(inAnim)
            inAnim!!.setAnimationListener(ShowGoalInAnimationListener())
        } else {
            //重置动画显示时间
            val time =
                findViewWithTag.findViewById<RelativeLayout>(R.id.rl_goal_bg)
            // Refreshing the shown-time tag keeps the card alive for another 2 seconds of the
            // clearTiming check.
            time.tag = System.currentTimeMillis()
        }
    }

    /**
     * 初始化动画
     */
    private fun initAnim() {
        // Must run before showGoalIn, which uses inAnim with !!; onViewCreated calls it after
        // registering the receiver but in the same main-thread pass.
        inAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.goal_in
        ) as TranslateAnimation
        outAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.goal_out
        ) as TranslateAnimation
    }

    /**
     * 得到一个新的进球控件
     * @param goalIn
     * @return
     */
    private fun getGoalView(goalIn: GoalIn): View {

        // Builds a card with team names (empty when null) and scores, colours the scoring side red
        // and the other white, and stamps rl_goal_bg with the current time for the expiry check.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_goal_in, null
        )
        view.tag = goalIn
        val tvHome = view.findViewById<TextView>(R.id.tv_hometeam)
        val tvGuest =
            view.findViewById<TextView>(R.id.tv_guestteam)
        val tvHomeScore = view.findViewById<TextView>(R.id.tv_homescore)
        val tvGuestScore =
            view.findViewById<TextView>(R.id.tv_guestscore)
        tvHome.text = goalIn.HomeTeamName_CN ?: ""
        tvGuest.text = goalIn.GuestTeamName_CN ?: ""
        tvHomeScore.text = goalIn.HomeScore.toString()
        tvGuestScore.text = goalIn.GuestScore.toString()
        //1是主队，其余为客队
        if (goalIn.HomeOrGuest.equals("1")) {
            tvHome.setTextColor(context!!.resources.getColor(R.color.red))
            tvHomeScore.setTextColor(context!!.resources.getColor(R.color.red))
            tvGuest.setTextColor(context!!.resources.getColor(R.color.colorWhite))
            tvGuestScore.setTextColor(context!!.resources.getColor(R.color.colorWhite))
        } else {
            tvHome.setTextColor(context!!.resources.getColor(R.color.colorWhite))
            tvHomeScore.setTextColor(context!!.resources.getColor(R.color.colorWhite))
            tvGuest.setTextColor(context!!.resources.getColor(R.color.red))
            tvGuestScore.setTextColor(context!!.resources.getColor(R.color.red))
        }
        val rl = view.findViewById<RelativeLayout>(R.id.rl_goal_bg)
        // This timestamp tag is what showGoalIn and clearTiming compare; it is separate from the
        // GoalIn tag on the root view.
        rl.tag = System.currentTimeMillis()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Adds 10 pixels between stacked cards.
        params.topMargin = 10
        view.layoutParams = params
        return view
    }

    /**
     * 移除指定索引控件
     * @param index
     */
    private fun removeGoalView(index: Int) {
        // Plays the out animation on the child at index and removes it only when that animation
        // ends. The child is fetched now, so a later index shift still removes the right view.
        val goalLayout = view!!.findViewById<LinearLayout>(R.id.ll_goal)
        val childAt = goalLayout.getChildAt(index)
        val anim = AnimationUtils.loadAnimation(context, R.anim.goal_out)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                goalLayout.removeView(childAt)
            }
        })
        // Posted to the UI thread because callers include the Timer task path.
        activity!!.runOnUiThread { childAt.startAnimation(anim) }
    }

    /**
     * 开启定时器
     */
    private fun clearTiming() {
        // Runs every 2000 ms from start, on the Timer thread, and hops to the UI thread before
        // touching views. Each card whose shown-time tag is 2000 ms old or more slides out. Since
        // removeGoalView removes the view only after its animation, child indices stay valid
        // during the loop; view?. and activity?. skip the work after the view is gone.
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    val goalLayout = view?.findViewById<LinearLayout>(R.id.ll_goal)
                    if (goalLayout != null && goalLayout.childCount > 0) {
                        val count = goalLayout.childCount
                        val nowTime = System.currentTimeMillis()
                        for (i in 0 until count) {
                            val goal =
                                goalLayout
                                    .getChildAt(i).findViewById<RelativeLayout>(R.id.rl_goal_bg)
                            if (nowTime - goal.tag as Long >= 2000) {
                                removeGoalView(i)
                            }
                        }
                    }
                }
            }
        }, 0, 2000)
    }

    /**
     * 动态改变父控件的高度
     */
    private fun dynamicChangeGiftParentH() {
        // Resets ll_goal to wrap its content so the card stack grows and shrinks with the number
        // of cards.
        val layoutParams =
            view!!.findViewById<LinearLayout>(R.id.ll_goal).layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view!!.findViewById<LinearLayout>(R.id.ll_goal).layoutParams = layoutParams
    }


    /**
     * Order matters: the receiver is registered and spf is loaded before anything reads
     * preferences. The refresh listener resets to page 0 and load-more advances one page, both
     * through loadCurrent. The adapter is bound to matchList and then the goal timer, animations
     * and first-run defaults are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intentFilter = IntentFilter()
        intentFilter.addAction(NewMatchMainFragment.CURLEAGUEACTION)
        intentFilter.addAction(NewMatchMainFragment.CURYAPANACTION)
        intentFilter.addAction(NewMatchMainFragment.CURDAXIAOPACTION)
        intentFilter.addAction("action_update_hot_match")
        // Paired with unregisterReceiver in onDestroyView; the receiver lives as long as this
        // view.
        context!!.registerReceiver(mReceiver, intentFilter)
        val instace = DataCacheUtil.getInstace(context)
        spf = instace.getSPF()
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageIndex = 0
                loadCurrent(pageIndex)

            }

        })
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                pageIndex += 1
                loadCurrent(pageIndex)
            }

        })
        // Starts the first load through the refresh listener, which requests page 0.
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        matchAdapter = NewMatchAdapter(
            context!!, matchList
        )
        view.findViewById<RecyclerView>(R.id.rlv_match_list).adapter = matchAdapter
        view.findViewById<RecyclerView>(R.id.rlv_match_list).layoutManager = LinearLayoutManager(context)
        dynamicChangeGiftParentH()
        clearTiming()
        initAnim()
        vas()
    }

    /**
     * 首次安装时初始化
     */
    private fun vas() {
        // First-run defaults: the ISNOIFIRST flag is missing on a new install, so sound, vibration
        // and animation alerts are switched on once. Without this all three would read false. Each
        // value is written with its own apply.
        var is_one = spf!!.getBoolean("ISNOIFIRST", false)
        Log.e("ISNOIFIRST", is_one.toString())
        if (!is_one) {
            spf!!.edit().putBoolean("ISNOIFIRST", true).apply()
            spf!!.edit().putBoolean("ifGoalVoiceNotify", true).apply()
            spf!!.edit().putBoolean("ifGoalShakeNotify", true).apply()
            spf!!.edit().putBoolean("IFANIMATION", true).apply()
        }
    }

    /**
     * 定时器，每分钟触发一次
     */
    private fun timer() {
        // Starts at most one timer with 0 delay and a 60000 ms period, which sends to
        // TimerMessageHandler; minuteTimer is closed in onDestroy.
        if (minuteTimer != null) return
        val timeHandler = TimerMessageHandler()
        //参数二/三--延迟启动--循环间隔
        val timerManager = TimerManager(timeHandler, 0, 60000)
        timerManager.startTimer()
        minuteTimer = timerManager

    }

    /**
     * 进行中赛事轮询
     */
    private fun queryMatchPageInProgress() {
        XLogUtil.logE("queryMatchPageInProgress")
        // Merges the in-progress list from the server with the current list. Rows in states "1" to
        // "5" are dropped, the rest are kept, and the new in-progress rows are placed first. E.g.
        // [A state 0, B state 1, C state -1] plus server [B'] gives [B', A, C]. Focus flags are
        // then restored from the database.
        request(object : UnifyResponse() {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    val remainMatches: MutableList<MatchModel> = mutableListOf()
                    remainMatches.addAll(matchList)
                    val progressMatches = remainMatches.filter {
                        it.MatchState.equals("1") || it.MatchState.equals("2") ||
                                it.MatchState.equals("3") || it.MatchState.equals("4") ||
                                it.MatchState.equals("5")
                    }
                    // Removes by equality, so only the exact objects selected by the filter above
                    // are taken out.
                    progressMatches.forEach { remainMatches.remove(it) } //只保留未开赛
                    matchList.clear()
                    val list: MutableList<MatchModel> = Gson().fromJson(
                        response.model,
                        InProgressMatchListTypeToken().type
                    )
                    matchList.addAll(list)
                    matchList.addAll(remainMatches)
                    // Marks each match whose id is in the stored live-focus list and writes the
                    // flag back to the rows with that match id via LitePal updateAll.
                    matchList.forEach {
                        if (getFocusList().contains(it.MatchId)) {
                            Log.e("是否关注","关注Id----" +it.MatchId)
                            it.focus = true
                            it.updateAll("matchid = ? ",it.MatchId)
                        }
                    }
                    // Shows the empty-state image only when the merged list is empty.
                    view!!.findViewById<ImageView>(R.id.iv_empty_match).visibility =
                        if (matchList.size > 0) View.GONE else View.VISIBLE
                    matchAdapter?.notifyDataSetChanged()
                }
            }

        }, requestApi.QueryMatchPageInProgress())
    }

    /**
     * 分页加载即时赛事，带上筛选条件
     */
    private fun loadCurrent(page: Int) {
        // 获取筛选的联赛Id
        var leagueIds = if (leagueIdsOfLian.isNotBlank())
            // Strips the final comma from the buffer, e.g. "12,34," becomes "12,34"; an empty
            // buffer sends "".
            leagueIdsOfLian.toString().removeSuffix(",") else ""
        // 获取筛选的大小ID
        var handicapsIdsOfDaXiao = if (leagueIdsOfDaXiao.isNotBlank())
            leagueIdsOfDaXiao.toString().removeSuffix(",") else ""
        // 获取筛选的亚盘ID
        var handicapsIdsOfYaPan = if (leagueIdsOfYaPan.isNotBlank())
            leagueIdsOfYaPan.toString().removeSuffix(",") else ""
        // Requests a page of 10 matches with the three filter strings. On success page 0 replaces
        // matchList and later pages append to it; focus flags are restored and the minute timer is
        // started once. On error the no-network image is shown. After completion a second,
        // unfiltered request is made through loadCurrent().
        request(object : UnifyResponse() {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    // An invalid model string makes this constructor throw JSONException, which is
                    // not caught in this handler.
                    val obj = JSONObject(response.model)
                    if (page == 0) {
                        matchList.clear()
                    }
                    val currentpage: MutableList<MatchModel> =
                        mutableListOf<MatchModel>()
                    val list: MutableList<MatchModel> = Gson().fromJson(
                        obj.optString("MatchList", ""),
                        CurrentMatchListTypeToken().type
                    )
                    currentpage.addAll(list)
                    matchList.addAll(currentpage)
                    // Switches the placeholder back to the no-data image, since an earlier error
                    // may have set the no-network one.
                    view!!.findViewById<ImageView>(R.id.iv_empty_match).setImageDrawable(
                        resources.getDrawable(
                            R.mipmap.default_page_nothing
                        )
                    )
                    view!!.findViewById<ImageView>(R.id.iv_empty_match).visibility =
                        if (matchList.size > 0) View.GONE else View.VISIBLE
                    // Same focus restore as in queryMatchPageInProgress: rows in the stored
                    // live-focus list get focus = true, and their stored rows are updated.
                    matchList.forEach {
                        if (getFocusList().contains(it.MatchId)) {
                            Log.e("是否关注","关注Id----" +it.MatchId)
                            it.focus = true
                            it.updateAll("matchid = ? ",it.MatchId)
                        }
                    }
                    matchAdapter?.notifyDataSetChanged()
                    timer()
                } else {
                    Log.i("查询即时赛事出错", "查询即时赛事出错==>" + response.msg)
                }
                // Both are ended because the response does not know whether a refresh or a
                // load-more gesture started it.
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }

            override fun onRequestError(e: Throwable?) {
                super.onRequestError(e)
                //无数据展示缺省空白
                view!!.findViewById<ImageView>(R.id.iv_empty_match).setImageDrawable(
                    resources.getDrawable(
                        R.mipmap.default_page_no_network
                    )
                )
                view!!.findViewById<ImageView>(R.id.iv_empty_match).visibility =
                    View.VISIBLE
                view!!.findViewById<ImageView>(R.id.iv_empty_data).visibility =
                    View.GONE
                // A page 0 failure empties the list under the error image. A load-more failure
                // steps pageIndex back if it still equals the failed page, so the next load-more
                // retries it. E.g. page 3 fails, pageIndex becomes 2, and the next load-more
                // requests 3 again.
                if (pageIndex == 0) {
                    matchList.clear()
                } else if (page == pageIndex) {
                    pageIndex--
                }
                matchAdapter?.notifyDataSetChanged()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }

            override fun onRequestCompleted() {
                super.onRequestCompleted()
                // Calls the no-argument overload, which requests QueryMatchCurrentData and hands
                // the result to LoadCurrentResponse.
                loadCurrent()
            }
        }, requestApi.QueryMatchCurrentDataNew(page, 10, leagueIds,handicapsIdsOfYaPan,handicapsIdsOfDaXiao))
    }
    /**
     * 请求即时赛事数据
     */
    private fun loadCurrent() {
        request(LoadCurrentResponse(), requestApi.QueryMatchCurrentData())
    }

    /**
     * 得到即时赛程中关注的比赛Id
     */
    private fun getFocusList(): MutableList<String> {
        // Returns the match ids of stored rows with isSchedule false, i.e. the live-list focus
        // ids; schedule rows are left out. Duplicate rows give duplicate ids.
        val findAll = DataSupport.findAll(MatchModel::class.java)
        val res = arrayListOf<String>()
        for (match in findAll) {
            if (!match.isSchedule) {
                res.add(match.MatchId)
            }

        }

        return res
    }

    /**
     * 清空筛选条件
     */
    private fun clearFilter() {
        // Empties all three buffers in place; they are reused rather than replaced.
        leagueIdsOfLian.setLength(0)
        leagueIdsOfYaPan.setLength(0)
        leagueIdsOfDaXiao.setLength(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in onViewCreated; context!! requires the fragment to still
        // be attached here.
        context!!.unregisterReceiver(mReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the goal-card Timer, closes the minute timer and restores any raised volume.
        // Because of context!!, this needs an attached context.
        mReceiver = null
        timer.cancel()
        minuteTimer?.closeTimer()
        minuteTimer = null
        releasePlayer(context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager)

    }

    /**
     * Adapter
     */
    class NewMatchAdapter(val context: Context, val list: MutableList<MatchModel>) :
        RecyclerView.Adapter<NewMatchAdapter.Holder>() {
        /**
         * Backgrounds for the state label; the shown code uses only index 1, for states "-10",
         * "-12" and "-13". The adapter renders one match row per MatchModel and toggles focus
         * through LitePal. raceCurrentTime is shared across all rows to throttle focus clicks.
         */
        private val shapes = arrayOf(
            R.drawable.shape_r4_green,
            R.drawable.shape_r4_blue,
            R.drawable.shape_r4_gray
        )
        /**
         * Time of the last accepted focus click, for any row; 0 lets the first click through.
         */
        private var raceCurrentTime = 0L

        /**
         * Binds a row by MatchState. "0" and the negative pre-match codes show the "未开赛" label
         * with "vs" and no scores. "1" to "5" show run time, scores, cards, corners and half
         * score. "-1" shows "完" with final scores. Any other state keeps what the recycled view
         * last showed for those views. Afterwards the rolling-ball GIF, focus button, names and
         * the click to the details screen are set.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = list[position]
            // TimeStamp is formatted as epoch milliseconds in the device time zone, e.g. a
            // kick-off at 19:30 local shows "19:30".
            holder.tv_time.text = SimpleDateFormat("HH:mm").format(bean.TimeStamp)
            holder.tv_league.text = bean.LeagueName_CN
            if (bean.HasLiveData) {
                holder.iv_alive.visibility = View.VISIBLE
            } else {
                holder.iv_alive.visibility = View.GONE
            }
            // Hidden by default and shown only by the state branches that have both half scores,
            // so a recycled row does not keep an old half score.
            holder.tv_half.visibility = View.INVISIBLE
            // Restores the background captured when the holder was created, because the
            // "-10"/"-12"/"-13" branch replaces it and recycled rows would otherwise keep that
            // shape.
            holder.tv_state.background = holder.stateBackground
            when (bean.MatchState) {
                "0" -> {//0
                    holder.tv_state.text = "未开赛"
                    holder.tv_state.setTextColor(context.resources.getColor(R.color.color_text23))
                    holder.tv_homeScore.visibility = View.INVISIBLE
                    holder.tv_guestScore.visibility = View.INVISIBLE
                    holder.ll_homeInfo.visibility = View.GONE
                    holder.ll_guestInfo.visibility = View.GONE
                    holder.tv_second.visibility = View.GONE
                    holder.tv_score.text = "vs"
                }
                "1", "2", "3", "4", "5" -> {//1-5
                    when (bean.MatchState) {
                        "1", "3", "4" -> {
                            holder.tv_second.visibility = View.VISIBLE
                            // Colour blinker for the seconds marker: on a message with what 0, odd
                            // arg1 gives the highlight colour and even gives white, so alternating
                            // arg1 alternates the colour.
                            val Handler: Handler = object : Handler() {
                                override fun handleMessage(msg: Message) {//handler接收到消息后就会执行此方法
                                    if (msg.what == 0) {

                                        if (msg.arg1 % 2 != 0) {
                                            holder.tv_second.setTextColor(context.resources.getColor(R.color.gameTextExy_HNL))

                                        } else {
                                            holder.tv_second.setTextColor(context.resources.getColor(R.color.colorWhite))
                                        }


                                    }
                                    super.handleMessage(msg)
                                }
                            }
                            //参数二/三--延迟启动--循环间隔
                            if (holder.secondTimer == null) {
                                val timerManager = TimerManager(Handler, 0, 1000)
                                timerManager.startTimer()
                                holder.secondTimer = timerManager
                            }
                        }
                        "2", "5" -> {
                            holder.tv_second.visibility = View.GONE
                        }

                    }
                    holder.tv_score.text = ":"
                    holder.tv_state.text = bean.MatchRunTime
                    holder.tv_state.setTextColor(context.resources.getColor(R.color.gameTextExy_HNL))
                    holder.tv_homeScore.visibility = View.VISIBLE
                    holder.tv_guestScore.visibility = View.VISIBLE
                    holder.tv_homeScore.setTextColor(context.resources.getColor(R.color.Color_Gray_Lv1_TitleLv1))
                    holder.tv_guestScore.setTextColor(context.resources.getColor(R.color.gameTextExy_HNL))
                    holder.ll_homeInfo.visibility = View.VISIBLE
                    holder.ll_guestInfo.visibility = View.VISIBLE
                    holder.tv_homeScore.text = bean.HomeTeamScore.toString()
                    holder.tv_guestScore.text = bean.GuestTeamScore.toString()
                    if (bean.HomeTeamYellowCard == 0) {
                        holder.tv_homeYellow.visibility = View.GONE
                    } else {
                        holder.tv_homeYellow.visibility = View.VISIBLE
                    }
                    holder.tv_homeYellow.text = bean.HomeTeamYellowCard.toString()

                    if (bean.HomeTeamRedCard == 0) {
                        holder.tv_homeRed.visibility = View.GONE
                    } else {
                        holder.tv_homeRed.visibility = View.VISIBLE
                    }
                    holder.tv_homeRed.text = bean.HomeTeamRedCard.toString()

                    // Corners are hidden when both are 0 and otherwise shown as e.g. "角 3-1"; the
                    // isSchedule / HasCorner step below sets the final visibility again.
                    if (bean.HomeTeamCorner ==0 && bean.GuestTeamCorner == 0) {
                        holder.tv_corner.visibility = View.GONE
                    }else{
                        holder.tv_corner.visibility = View.VISIBLE
                        holder.tv_corner.text = "角 ${bean.HomeTeamCorner}-${bean.GuestTeamCorner}"
                    }

                    // -1 in either half score means not available; the text is still set, e.g. "半
                    // 1-0".
                    if(bean.HomeTeamHalfScore!=-1&&bean.GuestTeamHalfScore!=-1){
                        holder.tv_half.visibility = View.VISIBLE

                    }else{
                        holder.tv_half.visibility = View.INVISIBLE
                    }
                    holder.tv_half.text ="半 ${bean.HomeTeamHalfScore}-${bean.GuestTeamHalfScore}"

                    if (bean.GuestTeamYellowCard == 0) {
                        holder.tv_guestYellow.visibility = View.GONE
                    } else {
                        holder.tv_guestYellow.visibility = View.VISIBLE
                    }
                    if (bean.GuestTeamRedCard == 0) {
                        holder.tv_guestRed.visibility = View.GONE
                    } else {
                        holder.tv_guestRed.visibility = View.VISIBLE
                    }
                    holder.tv_guestYellow.text = bean.GuestTeamYellowCard.toString()
                    holder.tv_guestRed.text = bean.GuestTeamRedCard.toString()
                }
                "-10",
                "-12",
                "-13" -> {
                    holder.tv_second.visibility = View.GONE
                    holder.tv_state.text = "未开赛"
                    holder.tv_state.setTextColor(context.resources.getColor(R.color.color_text23))
                    holder.tv_score.text = "vs"
                    holder.tv_state.setBackgroundResource(shapes[1])
                    holder.tv_homeScore.visibility = View.INVISIBLE
                    holder.tv_guestScore.visibility = View.INVISIBLE
                    holder.ll_homeInfo.visibility = View.GONE
                    holder.ll_guestInfo.visibility = View.GONE
                }
                "-11", "-14" -> {
                    holder.tv_second.visibility = View.GONE
                    holder.tv_state.text = "未开赛"
                    holder.tv_state.setTextColor(context.resources.getColor(R.color.color_text23))
                    holder.tv_score.text = "vs"
                    holder.tv_homeScore.visibility = View.INVISIBLE
                    holder.tv_guestScore.visibility = View.INVISIBLE
                    holder.ll_homeInfo.visibility = View.GONE
                    holder.ll_guestInfo.visibility = View.GONE
                }
                "-1" -> {//结束
                    holder.tv_second.visibility = View.GONE
                    holder.tv_score.text = ":"
                    holder.tv_state.text = "完"
                    holder.tv_state.setTextColor(context.resources.getColor(R.color.color_text23))
                    holder.tv_homeScore.visibility = View.VISIBLE
                    holder.tv_guestScore.visibility = View.VISIBLE
                    holder.ll_homeInfo.visibility = View.VISIBLE
                    holder.ll_guestInfo.visibility = View.VISIBLE
                    holder.tv_homeScore.text = bean.HomeTeamScore.toString()
                    holder.tv_guestScore.text = bean.GuestTeamScore.toString()
                    holder.tv_homeScore.setTextColor(context.resources.getColor(R.color.TextColor_Special_Black_1))
                    holder.tv_guestScore.setTextColor(context.resources.getColor(R.color.TextColor_Special_Black_1))

                    if (bean.HomeTeamYellowCard == 0) {
                        holder.tv_homeYellow.visibility = View.GONE
                    } else {
                        holder.tv_homeYellow.visibility = View.VISIBLE
                    }
                    if (bean.HomeTeamRedCard == 0) {
                        holder.tv_homeRed.visibility = View.GONE
                    } else {
                        holder.tv_homeRed.visibility = View.VISIBLE
                    }

                    holder.tv_homeYellow.text = bean.HomeTeamYellowCard.toString()
                    holder.tv_homeRed.text = bean.HomeTeamRedCard.toString()

                    if (bean.HomeTeamCorner ==0 && bean.GuestTeamCorner == 0) {
                        holder.tv_corner.visibility = View.GONE
                    }else{
                        holder.tv_corner.visibility = View.VISIBLE
                        holder.tv_corner.text = "角 ${bean.HomeTeamCorner}-${bean.GuestTeamCorner}"
                    }

                    if(bean.HomeTeamHalfScore!=-1&&bean.GuestTeamHalfScore!=-1){
                        holder.tv_half.visibility = View.VISIBLE

                    }else{
                        holder.tv_half.visibility = View.INVISIBLE
                    }
                    holder.tv_half.text ="半 ${bean.HomeTeamHalfScore}-${bean.GuestTeamHalfScore}"

                    if (bean.GuestTeamYellowCard == 0) {
                        holder.tv_guestYellow.visibility = View.GONE
                    } else {
                        holder.tv_guestYellow.visibility = View.VISIBLE
                    }
                    if (bean.GuestTeamRedCard == 0) {
                        holder.tv_guestRed.visibility = View.GONE
                    } else {
                        holder.tv_guestRed.visibility = View.VISIBLE
                    }
                    holder.tv_guestYellow.text = bean.GuestTeamYellowCard.toString()
                    holder.tv_guestRed.text = bean.GuestTeamRedCard.toString()
                }
            }
            // A new GIF is decoded on each bind; it animates only in states "1" to "5" and is
            // shown but stopped otherwise. A failed decode leaves the view as it was.
            if (bean.HasZouDi) {
                try {
                    val gifFromResource =
                        GifDrawable(
                            context.resources,
                            R.mipmap.ic_rolling_ball
                        )
                    holder.iv_rollBall.setImageDrawable(gifFromResource)
                    holder.iv_rollBall.visibility = View.VISIBLE
                    when (bean.MatchState) {
                        "1", "2", "3", "4", "5" -> gifFromResource.start()
                        else -> gifFromResource.stop()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            } else {
                holder.iv_rollBall.visibility = View.GONE
            }
            holder.iv_addFocus.isSelected = bean.focus
            // Both the focus icon and the rolling-ball icon toggle focus. The captured position is
            // the one at bind time.
            holder.iv_addFocus.setOnClickListener {
                onFoucs(bean, position)
            }
            holder.iv_rollBall.setOnClickListener {
                onFoucs(bean, position)
            }
            // Schedule rows use LeagueName, MasterTeamName and GuestTeamName and always hide
            // corners. Live rows use the _CN names with an optional rank in small brackets, e.g.
            // HomeTeamOrder "3" renders as "[3]" before the home name and after the guest name.
            if (bean.isSchedule) {
                holder.tv_league.text = bean.LeagueName
                holder.tv_homeName.text = bean.MasterTeamName
                holder.tv_guestName.text = bean.GuestTeamName
                holder.tv_corner.visibility = View.INVISIBLE
            } else {
                holder.tv_league.text = bean.LeagueName_CN
                if (TextUtils.isEmpty(bean.HomeTeamOrder)) {
                    holder.tv_homeName.text = bean.HomeTeamName_CN
                } else {
                    var home ="<font><small>[${bean.HomeTeamOrder}]</small>${bean.HomeTeamName_CN}</font>"
                    holder.tv_homeName.text =  Html.fromHtml(home)
                }
                if (TextUtils.isEmpty(bean.GuestTeamOrder)) {
                    holder.tv_guestName.text = bean.GuestTeamName_CN
                } else {
                    var guest ="<font>${bean.GuestTeamName_CN}<small>[${bean.GuestTeamOrder}]</small></font>"
                    holder.tv_guestName.text =  Html.fromHtml(guest)
                }
                holder.tv_corner.visibility = if (bean.HasCorner) View.VISIBLE else View.INVISIBLE
            }
            // Stores the team names, team ids and match id in preferences under the now* keys and
            // then starts the details activity; no match data is put in an intent here.
            holder.itemView.setOnClickListener {
                val instance = DataCacheUtil.getInstace(context)
                instance.getSPF().edit().let {
                    it.putString("nowHomeTeamName", bean.HomeTeamName_CN)
                    it.putString("nowGuestTeamName", bean.GuestTeamName_CN)
                    it.putString("nowHomeTeamId", bean.HomeTeamId)
                    it.putString("nowGuestTeamId", bean.GuestTeamId)
                    it.putString("nowMatchId", bean.MatchId)
                    it.apply()
                }

                NewMatchDetailsActivity.start(context)
            }
        }

        /**
         * Toggles focus at most once per 1000 ms across all rows, e.g. clicks at 5000 and 5600 ms:
         * the second shows the toast instead. Focusing saves the row and records today's date
         * (yyyy-MM-dd) under caringMatchListDay. Unfocusing deletes only stored rows with the same
         * match id and the same isschedule flag, so the schedule and live copies of one match are
         * kept apart.
         */
        private fun onFoucs(bean: MatchModel, position: Int) {
            val currentTime = System.currentTimeMillis()
            val raceMin = 1000 //毫秒

            if (currentTime - raceCurrentTime > raceMin) {
                raceCurrentTime = currentTime
                bean.focus = !bean.focus
                notifyItemChanged(position)
                if (bean.focus) {
                    // LitePal saveThrows stores the model and throws on failure instead of
                    // returning false.
                    bean.saveThrows()
                    val comparceDate = SimpleDateFormat("yyyy-MM-dd").format(currentTime)
                    val instace = DataCacheUtil.getInstace(context)
                    instace.getSPF().edit().putString(
                        "caringMatchListDay",
                        comparceDate
                    ).apply()
                } else {
                    // 删除关注时需按isschedule区分赛程与即时，只删除对应的那条
                    if (bean.isSchedule) {
                        Log.e("删除关注","赛程")
                        DataSupport.deleteAll(
                            MatchModel::class.java,
                            "matchid = ? and isschedule = ?",
                            bean.MatchId, "1"
                        )
                    } else {
                        Log.e("删除关注","即时")
                        DataSupport.deleteAll(
                            MatchModel::class.java,
                            "matchid = ? and isschedule = ?",
                            bean.MatchId, "0"
                        )
                    }


                }
            } else {
                ToastUtil.getInstace(context).show("请勿太快点击")
            }
        }

        override fun getItemCount(): Int = list.size

        /**
         * Closes the seconds timer of a recycled row so the next bind starts fresh; without this a
         * reused holder would keep blinking for its old match.
         */
        override fun onViewRecycled(holder: Holder) {
            super.onViewRecycled(holder)
            holder.secondTimer?.closeTimer()
            holder.secondTimer = null
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_match_current,
                    parent, false
                )
            )
        }

        /**
         * Looks up all row views once per holder. stateBackground is read from tv_state at
         * creation, before any bind changes it, so it holds the layout's original background.
         */
        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_time = itemView.findViewById<TextView>(R.id.tv_match_time)
            var tv_league = itemView.findViewById<TextView>(R.id.tv_match_league)
            var tv_state = itemView.findViewById<TextView>(R.id.tv_match_state)
            var stateBackground = tv_state.background
            var secondTimer: TimerManager? = null
            var iv_rollBall = itemView.findViewById<GifImageView>(R.id.iv_roll_ball)
            var tv_score = itemView.findViewById<TextView>(R.id.gv_score)
            var tv_homeScore = itemView.findViewById<TextView>(R.id.tv_homescore)
            var tv_guestScore = itemView.findViewById<TextView>(R.id.tv_guestscore)
            var iv_addFocus = itemView.findViewById<ImageView>(R.id.iv_add_focus)
            var iv_alive = itemView.findViewById<ImageView>(R.id.iv_alive)
            var tv_homeName = itemView.findViewById<TextView>(R.id.tv_homename)
            var tv_guestName = itemView.findViewById<TextView>(R.id.tv_guestname)
            var ll_homeInfo = itemView.findViewById<LinearLayout>(R.id.ll_home_info)
            var tv_homeYellow = itemView.findViewById<TextView>(R.id.tv_homeYellowCard)
            var tv_homeRed = itemView.findViewById<TextView>(R.id.tv_homeRedCard)
            var tv_corner = itemView.findViewById<TextView>(R.id.tv_corner)
            var ll_guestInfo = itemView.findViewById<LinearLayout>(R.id.ll_guest_info)
            var tv_half = itemView.findViewById<TextView>(R.id.tv_half)

            var tv_guestRed = itemView.findViewById<TextView>(R.id.tv_guestRedCard)
            var tv_guestYellow = itemView.findViewById<TextView>(R.id.tv_guestYellowCard)
            var tv_second = itemView.findViewById<TextView>(R.id.tv_second)
        }
    }

    companion object {
        /**
         * Companion-level list, shared by every instance of this fragment for the life of the
         * process.
         */
        var filterLeagueList = mutableListOf<NewMatchBean.DataLeague>()
        /**
         * Creates the fragment with no arguments; all setup happens in onViewCreated.
         */
        fun newInstance(): NewCurrentMatchFragment {
            val fragment = NewCurrentMatchFragment()
            return fragment
        }
    }
    /**
     * Returns every stored MatchModel row, schedule and live alike; the goal filter compares their
     * MatchId with the incoming event.
     */
    private fun getFocusLists(): MutableList<MatchModel> {
        val findAll = DataSupport.findAll(MatchModel::class.java)
        return findAll
    }

}
