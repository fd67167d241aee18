/*
 * Shows a match's chat room: a RecyclerView lists messages parsed from the "ChatList" array cached
 * under "match_details_chatroom", and an input box sends new messages out as a local broadcast.
 * onCreateView empties the list, onViewCreated fills it with initData, binds ListAdapter to that
 * same list and registers TalkRoomReceiver. That receiver rebuilds the list from the cache on
 * every "action_send_chatroom" broadcast. onResume wires the input either to open login or to
 * sendMessage, depending on isLogined. Touch y positions on the list are passed to an optional
 * ScrollEvent.
 */
package com.velverio.zqzj.module.match.detail.talkroom

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.bumptech.glide.Glide
import com.calrinex.library.data.BaseBean
import com.calrinex.library.util.ToastUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.user.LoginActivity
import com.velverio.zqzj.util.databean.DatabaseCacheUtil
import com.velverio.zqzj.view.CircleImageView

import java.io.Serializable
import java.text.SimpleDateFormat

import org.json.JSONException
import org.json.JSONObject

@NBSInstrumented
class TalkRoomFragment : BaseFragment() {
    /**
     * The fragment, ListAdapter and TalkRoomReceiver all share this one instance, so changes show
     * after notifyDataSetChanged.
     */
    private val list: MutableList<ChatBean> = ArrayList()
    private var adapter: ListAdapter? = null
    /**
     * While null, recorded touches are not reported to anyone.
     */
    private var ev: ScrollEvent? = null

    interface ScrollEvent {
        fun scrolled(oldy: Float, nowy: Float)
    }

    /**
     * These hold the y of the last ACTION_DOWN and ACTION_UP on the list, in the RecyclerView's
     * own coordinates.
     */
    private var oldy = 0f
    private var nowy = 0f

    fun setEv(ev: ScrollEvent) {
        this.ev = ev
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each new view starts with an empty list, so initData does not add the cached messages a
        // second time.
        list.clear()
        return inflater.inflate(R.layout.fragment_talk_room, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before the adapter exists, so its notifyDataSetChanged does nothing here;
        // the new adapter reads the filled list directly.
        initData()
        adapter = ListAdapter(context!!, list)
        requireView().findViewById<RecyclerView>(R.id.chat_room_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.chat_room_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The target is one past the last index, e.g. position 5 for 5 messages, aiming at the end
        // of the list.
        requireView().findViewById<RecyclerView>(R.id.chat_room_list).smoothScrollToPosition(list.size)
        // Only DOWN and UP are tracked, e.g. down at y=400 then up at y=150 gives scrolled(400,
        // 150); returning false lets the RecyclerView still scroll.
        requireView().findViewById<RecyclerView>(R.id.chat_room_list).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    oldy = event.y
                }
                MotionEvent.ACTION_UP -> {
                    nowy = event.y
                    ev?.scrolled(oldy, nowy)
                }
            }
            false
        }

        // A receiver left from an earlier view is unregistered before it is replaced, so two are
        // never registered at once.
        mReceiver?.let { context!!.unregisterReceiver(it) }
        mReceiver = TalkRoomReceiver()
        val filter = IntentFilter()
        filter.addAction("action_send_chatroom")
        context!!.registerReceiver(mReceiver, filter)


    }

    override fun onResume() {
        super.onResume()


        // This is checked again on every resume, so after returning from LoginActivity the input
        // switches to send mode.
        if (!isLogined()) {
            requireView().findViewById<EditText>(R.id.et_input).hint = "登录后可参与聊天"

            requireView().findViewById<EditText>(R.id.et_input).setOnClickListener {
                LoginActivity.start(activity)
            }
            requireView().findViewById<TextView>(R.id.tv_send).setOnClickListener {
                LoginActivity.start(activity)
            }
        } else {
            requireView().findViewById<EditText>(R.id.et_input).hint = "跟大家说点什么..."
            requireView().findViewById<EditText>(R.id.et_input).isEnabled = true
            // This removes the login click handler that a logged-out pass may have set.
            requireView().findViewById<EditText>(R.id.et_input).setOnClickListener(null)
            requireView().findViewById<EditText>(R.id.et_input).setOnEditorActionListener { v, actionId, event ->
                if (actionId == 3) {
                    val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_input).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    sendMessage(requireView().findViewById<EditText>(R.id.et_input).text.toString())
                    return@setOnEditorActionListener true
                } else {
                    return@setOnEditorActionListener false
                }
            }
            requireView().findViewById<EditText>(R.id.et_input).setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    hideSoftinputyer(v)
                }
            }
            requireView().findViewById<TextView>(R.id.tv_send).setOnClickListener {

                sendMessage(requireView().findViewById<EditText>(R.id.et_input).text.toString())

            }
        }

    }

    private fun sendMessage(text: String) {
        // Only a zero-length string is rejected; text made of spaces is still sent.
        if (text.isEmpty()) {
            ToastUtil.getInstace(context).show("请输入要发送的内容")
            return
        }
        // The payload nests MsgJson as a JSON string, not an object, e.g.
        // {"Category":2,"MsgJson":"{\"Cid\":...,\"Msg\":\"hi\",\"CreateTime\":\"...\"}"}, sent as
        // the "msg" extra of an "action_send_message" local broadcast.
        val intent = Intent("action_send_message")
        val category = JSONObject()
        category.put("Category", 2)
        val msgJson = JSONObject()
        msgJson.put("Cid", getCid())
        // Msg is read from the EditText again, not from the text parameter; both callers pass that
        // same field's text.
        msgJson.put("Msg", requireView().findViewById<EditText>(R.id.et_input).text.toString())
        // The time is formatted in the device's default time zone.
        msgJson.put("CreateTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))
        category.put("MsgJson", msgJson.toString())
        intent.putExtra("msg", category.toString())
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)


        // The field is cleared only after the broadcast is sent.
        requireView().findViewById<EditText>(R.id.et_input).setText("")

        hideSoftinputyer(requireView().findViewById<TextView>(R.id.tv_send))
    }

    /**
     * The reference is kept so that onViewCreated and onDestroy can unregister it.
     */
    private var mReceiver: TalkRoomReceiver? = null

    private fun initData() {
        if (DatabaseCacheUtil.find("match_details_chatroom") != null) {
            val dataCacheBean = DatabaseCacheUtil.find("match_details_chatroom")
            val data = dataCacheBean.getValue()
            try {
                // map builds every JSONObject before forEach adds any, so a non-object element in
                // ChatList throws first and no message is added. A missing ChatList or a malformed
                // cache is also swallowed by the catch.
                val jsonObject = NBSJSONObjectInstrumentation.init(data)
                jsonObject.getJSONArray("ChatList").let {
                    (0 until it.length()).map { i ->
                        it.getJSONObject(i)
                    }.forEach { action ->
                        val imgURl = action.optString("UserHeadUrl")
                        val username = action.optString("DisplayName")
                        val word = action.optString("Msg")
                        list.add(ChatBean(imgURl, username, word))

                    }
                }
            } catch (e: JSONException) {
            }
        }

        adapter?.notifyDataSetChanged()
    }

    private fun hideSoftinputyer(view: View) {
        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This logs the window token under tag "xq" before the keyboard is hidden.
        Log.i("xq", view.windowToken.toString())
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }


    /**
     * ChatBean holds one row's avatar URL, display name and message text.
     */
    private data class ChatBean(var imgURl: String, var username: String, var word: String) : BaseBean, Serializable

    @NBSInstrumented
    private inner class TalkRoomReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each broadcast reads the whole cached ChatList again and shows it in place of the
            // list.
            if (intent.action == "action_send_chatroom") {
                if (DatabaseCacheUtil.find("match_details_chatroom") != null) {
                    // The list is cleared before parsing, so a malformed cache leaves the chat
                    // empty rather than stale.
                    list.clear()
                    val dataCacheBean = DatabaseCacheUtil.find("match_details_chatroom")
                    val data = dataCacheBean.getValue()
                    try {
                        val jsonObject = NBSJSONObjectInstrumentation.init(data)
                        jsonObject.getJSONArray("ChatList").let {
                            (0 until it.length()).map { i ->
                                it.getJSONObject(i)
                            }.forEach { action ->
                                val imgURl = action.optString("UserHeadUrl")
                                val username = action.optString("DisplayName")
                                val word = action.optString("Msg")
                                list.add(ChatBean(imgURl, username, word))

                            }
                        }
                    } catch (e: JSONException) {
                    }
                    adapter?.notifyDataSetChanged()
                    // view is null once the fragment's view is gone; the scroll is then skipped,
                    // though the list is still rebuilt.
                    view?.findViewById<RecyclerView>(R.id.chat_room_list)?.smoothScrollToPosition(list.size)
                }
            }
        }

    }

    /**
     * The adapter keeps the fragment's list by reference and does not copy it.
     */
    private inner class ListAdapter constructor(val context: Context, val list: List<ChatBean>) : RecyclerView.Adapter<ListAdapter.MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_talk_room, parent, false))

        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            with(list[position]) {
                // An empty URL gets the bundled default image; any other value is loaded by Glide.
                if (imgURl.isEmpty()) {
                    holder.view_head!!.setImageResource(R.mipmap.ic_default_head)
                } else
                    Glide.with(context).load(imgURl).into(holder.view_head)

                holder.tv_username!!.text = username
                holder.tv_word!!.text = word
            }
        }

        override fun getItemCount(): Int = list.size

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each field is set by a hard cast, which throws if item_talk_room lacks the id or
             * uses another view type.
             */
            var view_head: CircleImageView? = itemView.findViewById<View>(R.id.view_head) as CircleImageView
            var tv_username: TextView? = itemView.findViewById<View>(R.id.tv_username) as TextView
            var tv_word: TextView? = itemView.findViewById<View>(R.id.tv_word) as TextView

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered in onDestroy, so it stays registered while the view is
        // destroyed and recreated.
        mReceiver?.let {
            context!!.unregisterReceiver(it)
        }
    }

    companion object {
        /**
         * No arguments are set; the fragment takes its data only from the cache.
         */
        fun newInstance(): TalkRoomFragment = TalkRoomFragment()
    }
}
