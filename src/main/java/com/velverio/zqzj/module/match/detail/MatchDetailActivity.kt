/*
 * Shows one match's header above five tabbed pages and relays the match's live socket into caches
 * that the pages read. onCreate records the match id in shared preferences, wipes socket caches
 * left by an earlier match, and asks for both the header and the socket address. The pages are
 * built only once the header request ends, whether it succeeds or fails. Each socket message is
 * handled on the main thread: it is saved under its category's cache key and a broadcast tells the
 * pages to reload. Chat messages from the 聊天 page arrive by local broadcast and go out on the same
 * socket. onDestroy closes the socket and stops the client's threads.
 */
package com.velverio.zqzj.module.match.detail

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.module.match.detail.analysis.AnalysisMainFragment
import com.velverio.zqzj.module.match.detail.circle.CircleFragment
import com.velverio.zqzj.module.match.detail.live.LiveMainFragment
import com.velverio.zqzj.module.match.detail.quota.LiveQuotaFragment
import com.velverio.zqzj.module.match.detail.talkroom.TalkRoomFragment
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.FragmentControl
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.util.databean.DatabaseCacheUtil
import com.velverio.zqzj.util.module.MatchDataUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 比赛详情: the match's header (league, teams, score, state) over five pages: 分析, 直播, 圈子, 指数,
 * 聊天. It writes the "now…" settings its pages read, connects to the live socket and keeps what
 * arrives (events, live text, chat) in the caches the pages read, telling them by broadcast; a chat
 * message a page sends goes out the same way.
 */
class MatchDetailActivity : BaseActivity() {

    private var matchId: String? = null
    private var fragmentControl: FragmentControl? = null
    /**
     * This is written on the thread that runs startWebsocket and read on the main thread by
     * sendReceiver and onDestroy, hence volatile; it stays null until a connection is made.
     */
    @Volatile
    private var socket: WebSocket? = null
    private var client: OkHttpClient? = null

    /**
     * A chat message from the 聊天 page, sent through the socket. It comes as a local broadcast, so
     * no other app can send one.
     */
    private val sendReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val msg = intent.getStringExtra("msg")
            // A broadcast without a message sends nothing, and so does one that arrives before the
            // socket exists.
            if (msg != null) {
                socket?.send(msg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_detail)
        matchId = intent.getStringExtra("matchId")
        // commit writes synchronously, so the id is stored before onCreate goes on to build
        // anything that reads it.
        DataCacheUtil.getInstace(this).spf.edit().putString("nowMatchId", matchId).commit()
        // What an earlier match's socket left belongs to that match.
        for (key in CACHE_KEYS) {
            DatabaseCacheUtil.find(key)?.delete()
        }
        findViewById<View>(R.id.tv_detail_close).setOnClickListener(CloseListener(this))
        findViewById<View>(R.id.tv_detail_info).setOnClickListener(ShowWebListener(this))
        findViewById<View>(R.id.tv_web_close).setOnClickListener(ShowExpandListener(this))
        findViewById<WebView>(R.id.web_detail).webViewClient = TeamInfoWebClient()
        // The receiver is registered here and removed in onDestroy, so it lives exactly as long as
        // this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(sendReceiver, IntentFilter("action_send_message"))
        queryHeader()
        // The socket address request goes out alongside the header request, and neither waits for
        // the other.
        request(WebTokenCallback(this), requestApi.queryWebSocketUrl(MyTextUtil.handleNull(cid)))
    }

    /** The header; the pages are made once it is known, as they read the league and teams it names. */
    private fun queryHeader() {
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    try {
                        showHeader(JSONObject(response.model))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    ToastUtil.getInstace(this@MatchDetailActivity).show(MyTextUtil.handleNull(response.msg))
                }
                // initPages is called after both a good and a bad answer, and also in
                // onRequestError, so the pages appear even when the header cannot be shown.
                initPages()
            }

            override fun onRequestError(e: Throwable) {
                super.onRequestError(e)
                initPages()
            }
        }, requestApi.queryMatchDetail(matchId))
    }

    /**
     * Stores the ids and names that the pages read under the "now…" keys, then fills the header
     * views.
     */
    private fun showHeader(match: JSONObject) {
        DataCacheUtil.getInstace(this).spf.edit()
                .putString("nowLeagueId", match.optString("LeagueId"))
                .putString("nowHomeTeamId", match.optString("HomeTeamId"))
                .putString("nowGuestTeamId", match.optString("GuestTeamId"))
                .putString("nowHomeTeamName", match.optString("HomeTeamName_CN"))
                .putString("nowGuestTeamName", match.optString("GuestTeamName_CN"))
                .commit()
        findViewById<TextView>(R.id.tv_detail_league).text = match.optString("LeagueName_CN")
        // A value such as "…T19:30:00" becomes "… 19:30": the T turns into a space and everything
        // after the last colon is cut.
        findViewById<TextView>(R.id.tv_detail_time).text = match.optString("MatchDateTime").replace("T", " ").substringBeforeLast(":")
        findViewById<TextView>(R.id.tv_detail_home).text = match.optString("HomeTeamName_CN")
        findViewById<TextView>(R.id.tv_detail_guest).text = match.optString("GuestTeamName_CN")
        val state = match.optString("MatchState")
        findViewById<TextView>(R.id.tv_detail_score).text =
                if (state == "0") "VS" else "${match.optInt("HomeTeamScore")} - ${match.optInt("GuestTeamScore")}"
        val runTime = match.optString("MatchRunTime")
        findViewById<TextView>(R.id.tv_detail_state).text =
                MatchDataUtil.getMatchStateStr(this, state, if (TextUtils.isEmpty(runTime)) "" else "$runTime'")
        val url = match.optString("LeagueDetailUrl")
        if (!TextUtils.isEmpty(url)) {
            findViewById<WebView>(R.id.web_detail).loadUrl(url)
        }
    }

    private fun initPages() {
        // This guard stops the pages from being built twice, and from being built after the screen
        // has started to finish.
        if (fragmentControl != null || isFinishing) {
            return
        }
        fragmentControl = object : FragmentControl(this, R.id.layout_detail_pages) {
            override fun initFragment(tag: String): Fragment? {
                // Each tag is a tab's position among the group's children, written as text, so the
                // order of tabs in the layout must match these five cases; an unknown tag yields
                // no page.
                return when (tag) {
                    "0" -> AnalysisMainFragment.newInstance()
                    "1" -> LiveMainFragment.newInstance().apply {
                        setEv(object : LiveMainFragment.ScrollEvent {
                            override fun scrolled(oldy: Float, nowy: Float) = scrolledTo(oldy, nowy)
                        })
                    }
                    "2" -> CircleFragment.newInstance().apply {
                        setEvents(object : CircleFragment.ScrollEvent {
                            override fun scrolled(oldy: Float, y: Float) = scrolledTo(oldy, y)
                        })
                    }
                    "3" -> LiveQuotaFragment.newInstance().apply {
                        setEv(object : LiveQuotaFragment.ScrollEvent {
                            override fun scrolled(x: Float, y: Float) = scrolledTo(x, y)
                        })
                    }
                    "4" -> TalkRoomFragment.newInstance().apply {
                        setEv(object : TalkRoomFragment.ScrollEvent {
                            override fun scrolled(oldy: Float, nowy: Float) = scrolledTo(oldy, nowy)
                        })
                    }
                    else -> null
                }
            }
        }
        val tabs = findViewById<RadioGroup>(R.id.rg_detail_tabs)
        // The listener is set before the first check below, so that check already shows a page.
        tabs.setOnCheckedChangeListener { group, checkedId ->
            fragmentControl!!.change(group.indexOfChild(group.findViewById(checkedId)).toString())
        }
        // 10 is what the odds lists pass: they open the 指数 page.
        tabs.check(tabs.getChildAt(if (intent.getIntExtra("tab", 0) == 10) 3 else 0).id)
    }

    /** A swipe up in a page folds the header away, a swipe down brings it back. */
    private fun scrolledTo(oldy: Float, nowy: Float) {
        // Nothing changes while the web layout is shown or when the position did not move. For
        // example, oldy 120 to nowy 80 hides the header, and 80 to 120 shows it.
        if (nowy != oldy && findViewById<View>(R.id.web_layout).visibility != View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.match_top_expand_layout).visibility = if (nowy < oldy) View.GONE else View.VISIBLE
        }
    }

    /** Connects to the live socket for this match (called by WebsocketStarter off the main thread). */
    fun startWebsocket(url: String) {
        val client = OkHttpClient()
        this.client = client
        // The match id is joined with "&" when the address already has a query and with "?"
        // otherwise, so a base ending in "?k=1" gets "&matchid=…" and one with no query gets
        // "?matchid=…".
        val address = url + (if (url.contains("?")) "&" else "?") + "matchid=" + matchId
        socket = client.newWebSocket(Request.Builder().url(address).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // OkHttp calls onMessage on its own thread, so handling is moved to the main
                // thread, where the caches and broadcasts are handled.
                runOnUiThread { received(text) }
            }
        })
    }

    /**
     * What the socket pushed: {"Category":n,"Models":{…}}. 1 the statistics and events so far, 3 the
     * live text so far, 2 new chat messages (added to the room's list).
     */
    private fun received(text: String) {
        // Messages queued for the main thread can still run after onDestroy, and those are
        // dropped.
        if (isDestroyed) {
            return
        }
        try {
            val message = JSONObject(text)
            val models = message.getJSONObject("Models")
            // Any other category is ignored, and a message without Models or Category ends in the
            // catch.
            when (message.getInt("Category")) {
                1 -> keep("match_details_event", models, "action_send_event")
                3 -> keep("match_details_word", models, "action_send_word")
                2 -> {
                    val cached = DatabaseCacheUtil.find("match_details_chatroom")
                    // The chat cache keeps the whole room, so arriving messages are appended to
                    // what is cached: 3 cached plus 2 arriving saves 5. With nothing cached, the
                    // room starts as an empty ChatList.
                    val room = if (cached != null && cached.hasValue()) JSONObject(cached.value) else JSONObject().put("ChatList", JSONArray())
                    val arrived = models.getJSONArray("ChatList")
                    for (i in 0 until arrived.length()) {
                        room.getJSONArray("ChatList").put(arrived.get(i))
                    }
                    keep("match_details_chatroom", room, "action_send_chatroom")
                }
            }
        } catch (e: JSONException) {
            // A malformed message is dropped, and the caches keep their last value.
            e.printStackTrace()
        }
    }

    private fun keep(key: String, value: JSONObject, action: String) {
        // The value is saved before the broadcast, so a page that reloads on the broadcast reads
        // the new value.
        DatabaseCacheUtil.build(key).setValue(value.toString()).saveSmart()
        sendBroadcast(Intent(action))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sendReceiver)
        // 1000 is the WebSocket code for a normal closure.
        socket?.close(1000, null)
        // Shutting down the dispatcher's executor lets the client's threads end once their queued
        // work is done.
        client?.dispatcher()?.executorService()?.shutdown()
    }

    companion object {
        /**
         * These are the socket caches; onCreate deletes them so a new screen starts without
         * another match's events, text or chat.
         */
        private val CACHE_KEYS = arrayOf("match_details_event", "match_details_word", "match_details_chatroom")

        /**
         * This lets Java callers leave out tab, which then defaults to 0 and opens the first page.
         */
        @JvmOverloads
        fun start(context: Context?, matchId: String?, tab: Int = 0) {
            // context must not be null, because the !! throws if it is.
            val intent = intent(context!!, MatchDetailActivity::class.java)
            intent.putExtra("matchId", matchId)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }

        private fun intent(context: Context, cls: Class<*>): Intent {
            val intent = Intent(context, cls)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
