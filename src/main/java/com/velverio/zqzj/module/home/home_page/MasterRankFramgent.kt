/*
 * Shows an expert ranking screen with two lists: a vertical ranking list and a four-column grid of
 * recommended experts. Both lists are filled from one selectSpecialRank request, keyed by the
 * ranking type passed to newInstance. initData clears the two shared lists, fetches, and fills
 * them; the ranking list starts with at most five entries, and the more-rank button appends
 * further ones. Each row's follow button calls Focus, flips the bean's follow flag on success and
 * broadcasts SPECIALFOCUSACTION. The receiver catches that broadcast and calls initData again, so
 * a follow change reloads both lists in each instance registered between onViewCreated and
 * onDestroyView.
 */
package com.velverio.zqzj.module.home.home_page

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calrinex.library.data.BaseBean
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.user.LoginActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader
import com.velverio.zqzj.view.CircleImageView

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MasterRankFramgent : BaseFragment() {
    /**
     * The adapters receive these same list objects, so initData and the more button change them in
     * place with clear and add rather than reassigning, keeping adapter1 and adapter2 in step with
     * the data.
     */
    private var rankList: MutableList<SpecialRankBean> = ArrayList<SpecialRankBean>()
    private var recommendList: MutableList<SpecialRankBean> = ArrayList<SpecialRankBean>()

    //排行 0 连红 1 盈利率 2 胜率
    private var type: Int = 0
    /**
     * Null until onViewCreated builds them, which happens after initData is first called; that is
     * why initData's notify calls use ?. on its first run.
     */
    private var adapter1: ListAdapter1? = null
    private var adapter2: ListAdapter2? = null

    companion object {
        /**
         * Shared by sender and receiver: the follow buttons broadcast this action and the receiver
         * in this fragment listens for it to reload.
         */
        val SPECIALFOCUSACTION = "action_special_focus_change"
        /**
         * Stores type under the "type" key; onViewCreated reads it back with a default of 0, so a
         * bundle lacking that key yields ranking type 0.
         */
        fun newInstance(type: Int): MasterRankFramgent {
            val framgent = MasterRankFramgent()
            val bundle = Bundle()
            bundle.putInt("type", type)
            framgent.arguments = bundle
            return framgent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_master_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // type must be set before initData, since the request and the row labels both read it.
        type = arguments!!.getInt("type", 0)
        // Starts the request before the adapters exist; results go into rankList and
        // recommendList, which the adapters built next wrap by reference.
        initData()
        adapter1 = ListAdapter1(context!!, rankList)
        requireView().findViewById<RecyclerView>(R.id.list1).adapter = adapter1
        val layoutManager1 = LinearLayoutManager(context)
        // Lets the layout manager measure the list from its children, so a wrap_content list sizes
        // to its rows.
        layoutManager1.isAutoMeasureEnabled = true
        requireView().findViewById<RecyclerView>(R.id.list1).layoutManager = layoutManager1

        adapter2 = ListAdapter2(context!!, recommendList)
        requireView().findViewById<RecyclerView>(R.id.list2).adapter = adapter2
        // Recommended experts are laid out four per row.
        val layoutManager2 = GridLayoutManager(context, 4)
        layoutManager2.isAutoMeasureEnabled = true
        requireView().findViewById<RecyclerView>(R.id.list2).layoutManager = layoutManager2

        requireView().findViewById<TextView>(R.id.tv_more_rank).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // array1 stays null until a response parses, so a tap before then does nothing.
                if (array1 == null) return
                requireView().findViewById<TextView>(R.id.tv_more_rank).visibility = View.GONE
                // Lengths 6 to 9 take the else branch and add every index from 5 to the end, for
                // example indices 5 to 7 for length 8; below 6 nothing is added, and 10 or more
                // adds exactly indices 5 to 9, so length 12 shows 10 rows in total.
                if (array1!!.length() < 6 || array1!!.length() > 9) {
                    val array = array1
                    // 十条及以上时只再展示第 6 到第 10 条
                    if (array!!.length() >= 10) {
                        (5..9).map { array.getJSONObject(it) }.forEach { jsonObject ->
                            val UserCid = jsonObject.optString("UserCid", "")
                            // optString and optBoolean fall back to empty text and false for
                            // missing keys, so an incomplete entry still adds a row rather than
                            // throwing.
                            val UserDisName = jsonObject.optString("UserDisName", "")
                            val UserHeadUrl = jsonObject.optString("UserHeadUrl", "")
                            val IsAttended = jsonObject.optBoolean("IsAttended", false)
                            val `val` = jsonObject.optString("value", "")
                            rankList.add(SpecialRankBean(UserCid, UserDisName, UserHeadUrl, IsAttended, `val`))
                        }
                    }
                } else {
                    val array = array1
                    (5 until array!!.length()).map { array.getJSONObject(it) }.forEach { jsonObject ->
                        val UserCid = jsonObject.optString("UserCid", "")
                        val UserDisName = jsonObject.optString("UserDisName", "")
                        val UserHeadUrl = jsonObject.optString("UserHeadUrl", "")
                        val IsAttended = jsonObject.optBoolean("IsAttended", false)
                        val `val` = jsonObject.optString("value", "")
                        rankList.add(SpecialRankBean(UserCid, UserDisName, UserHeadUrl, IsAttended, `val`))
                    }
                }
                // One notify after all appends redraws the list with the added rows.
                adapter1?.notifyDataSetChanged()
            }
        })

        // Only the follow-change action reaches the receiver.
        val filter = IntentFilter()
        filter.addAction(SPECIALFOCUSACTION)
        // This registration pairs with the unregister in onDestroyView. Each onViewCreated registers
        // the same receiver object again.
        context!!.registerReceiver(receiver, filter)
    }

    /**
     * Resets both lists and redraws them empty before the request, so old rows vanish while the
     * reload is pending; if the response is not successful, the lists stay empty.
     */
    private fun initData() {
        rankList.clear()
        recommendList.clear()
        adapter1?.notifyDataSetChanged()
        adapter2?.notifyDataSetChanged()
        // The right-hand cid is the inherited one, read before this local shadows it;
        // TextUtils.isEmpty treats null as empty, so a null becomes an empty string for the
        // request.
        val cid = if (TextUtils.isEmpty(cid)) "" else cid
        request(object : UnifyResponse(context) {
            override fun onRequestNext(response: ParserResponse) {
                Log.i("xq", "专家排行data==>" + response.model)
                if (response.isSuccessful) {
                    try {
                        // array1 is kept in the field for the more button, while array2 is only
                        // used here; getJSONArray throws JSONException when a key is missing or
                        // not an array, which the catch below handles.
                        array1 = JSONObject(response.model).getJSONArray("RankList")
                        val array2 = JSONObject(response.model).getJSONArray("RecommendList")

                        // More than five entries shows the first five and makes the more-rank
                        // button visible. Five or fewer shows them all and hides the button, so
                        // the tap handler never runs with nothing left to show.
                        if (array1!!.length() > 5) {
                            requireView().findViewById<TextView>(R.id.tv_more_rank).visibility = View.VISIBLE
                            (0..4).map { array1!!.getJSONObject(it) }.forEach { jsonObject ->
                                val UserCid = jsonObject.optString("UserCid", "")
                                val UserDisName = jsonObject.optString("UserDisName", "")
                                val UserHeadUrl = jsonObject.optString("UserHeadUrl", "")
                                val IsAttended = jsonObject.optBoolean("IsAttended", false)
                                val `val` = jsonObject.optString("value", "")
                                rankList.add(SpecialRankBean(UserCid, UserDisName, UserHeadUrl, IsAttended, `val`))
                            }
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_more_rank).visibility = View.GONE
                            (0 until array1!!.length()).map { array1!!.getJSONObject(it) }.forEach { jsonObject ->
                                val UserCid = jsonObject.optString("UserCid", "")
                                val UserDisName = jsonObject.optString("UserDisName", "")
                                val UserHeadUrl = jsonObject.optString("UserHeadUrl", "")
                                val IsAttended = jsonObject.optBoolean("IsAttended", false)
                                val `val` = jsonObject.optString("value", "")
                                rankList.add(SpecialRankBean(UserCid, UserDisName, UserHeadUrl, IsAttended, `val`))
                            }
                        }
                        adapter1?.notifyDataSetChanged()

                        (0 until array2.length()).map { array2.getJSONObject(it) }.forEach { jsonObject ->
                            val UserCid = jsonObject.optString("UserCid", "")
                            val UserDisName = jsonObject.optString("UserDisName", "")
                            val UserHeadUrl = jsonObject.optString("UserHeadUrl", "")
                            val IsAttended = jsonObject.optBoolean("IsAttended", false)
                            // Recommended entries carry no value, so number takes its default
                            // empty string.
                            recommendList.add(SpecialRankBean(UserCid, UserDisName, UserHeadUrl, IsAttended))
                        }
                        adapter2?.notifyDataSetChanged()
                    } catch (e: JSONException) {
                        // A parse error can leave the lists partly filled; these notifies show
                        // whatever was added before the throw.
                        Log.e("xq", "专家排行解析失败", e)
                        adapter1?.notifyDataSetChanged()
                        adapter2?.notifyDataSetChanged()
                    }
                }
            }
        }, requestApi.selectSpecialRank(type, cid))
    }

    /**
     * Holds the whole RankList from the last parse, including entries not yet shown, so the more
     * button can append them without a new request; it is reassigned only when a successful
     * response yields a RankList.
     */
    private var array1: JSONArray? = null


    /**
     * Reloads both lists whenever a follow state changes, including changes made in this same
     * fragment, since its adapters send the broadcast after a successful toggle.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, SPECIALFOCUSACTION)) {
                initData()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        context!!.unregisterReceiver(receiver)
    }

    /**
     * Inner class so it can read the fragment's type, isLogined, cid and request helper; each row
     * shows avatar, name, the ranking value with a label for the type, and a follow button.
     */
    inner class ListAdapter1(val context: Context, val list1: MutableList<SpecialRankBean>) : RecyclerView.Adapter<ListAdapter1.VH1>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapter1.VH1 {
            val view2 = LayoutInflater.from(context).inflate(R.layout.item_master_rank_1, parent, false)
            return VH1(view2)
        }

        override fun onBindViewHolder(holder: ListAdapter1.VH1, position: Int) {
            val listBean = list1[position]
            holder.tv_userInfo.text = listBean.userDisName
            GlideLoader.loadURL(context, listBean.userHeadUrl, R.mipmap.ic_default_head, holder.view_head)
            // The suffix follows type; for example type 0 with value "5" shows "5连红".
            when (type) {
                0 -> holder.tv_red.setText("${listBean.number}连红")
                1 -> holder.tv_red.setText("${listBean.number}盈利率")
                2 -> holder.tv_red.setText("${listBean.number}胜率")
            }
            // Label and selected state both come from isFocus, so they stay consistent after a
            // toggle and on rebinding.
            holder.view_focus.text = if (listBean.isFocus) "✔已关注" else "+ 关注"
            holder.view_focus.isSelected = listBean.isFocus
            holder.view_focus.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Logged-out users are sent to the login screen and no request is made.
                    if (!isLogined) {
                        LoginActivity.start(this@ListAdapter1.context)
                        return
                    }
                    // The same Focus call serves to follow and to unfollow; on success the local
                    // flag is inverted, the list redrawn, and the broadcast then triggers a full
                    // reload through the receiver.
                    request(object : ClosebleUnifyResponse(context) {
                        override fun onRequestNext(response: ParserResponse) {
                            if (response.isSuccessful) {
                                listBean.isFocus = !listBean.isFocus
                                this@ListAdapter1.notifyDataSetChanged()
                                val broadcast = Intent()
                                broadcast.setAction(SPECIALFOCUSACTION)
                                context.sendBroadcast(broadcast)
                            }
                        }
                    }, requestApi.Focus(listBean.userCid, cid))
                }
            })
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                }
            })
        }

        override fun getItemCount(): Int {
            return list1.size
        }

        /**
         * Caches the row's views once per inflated row so each bind skips the lookups.
         */
        inner class VH1 : RecyclerView.ViewHolder {
            var iv_prizeMedel: ImageView
            var view_head: CircleImageView
            var tv_userInfo: TextView
            var tv_red: TextView
            var view_focus: TextView

            constructor(v: View) : super(v) {
                iv_prizeMedel = v.findViewById(R.id.iv_prizeMedel)
                view_head = v.findViewById(R.id.view_head)
                tv_userInfo = v.findViewById(R.id.tv_userInfo)
                tv_red = v.findViewById(R.id.tv_red)
                view_focus = v.findViewById(R.id.view_focus)
            }
        }
    }

    /**
     * Grid counterpart of ListAdapter1 for recommended experts: avatar, name and follow button,
     * with the same login check and follow toggle, but no ranking value.
     */
    inner class ListAdapter2(val context: Context, val list2: MutableList<SpecialRankBean>) : RecyclerView.Adapter<ListAdapter2.VH2>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapter2.VH2 {
            val view2 = LayoutInflater.from(context).inflate(R.layout.item_master_rank_2, parent, false)
            return VH2(view2)
        }

        override fun onBindViewHolder(holder: ListAdapter2.VH2, position: Int) {
            val listBean = list2[position]
            holder.tv_username.text = listBean.userDisName
            GlideLoader.loadURL(context, listBean.userHeadUrl, R.mipmap.ic_default_head, holder.view_head)
            holder.view_focus.text = if (listBean.isFocus) "✔已关注" else "+ 关注"
            holder.view_focus.isSelected = listBean.isFocus
            holder.view_focus.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!isLogined) {
                        LoginActivity.start(this@ListAdapter2.context)
                        return
                    }
                    request(object : ClosebleUnifyResponse(context) {
                        override fun onRequestNext(response: ParserResponse) {
                            if (response.isSuccessful) {
                                listBean.isFocus = !listBean.isFocus
                                this@ListAdapter2.notifyDataSetChanged()
                                val broadcast = Intent()
                                broadcast.setAction(SPECIALFOCUSACTION)
                                context.sendBroadcast(broadcast)
                            }
                        }
                    }, requestApi.Focus(listBean.userCid, cid))
                }
            })
        }

        override fun getItemCount(): Int {
            return list2.size
        }

        /**
         * Holds the three views of a grid cell, looked up once when the cell is inflated.
         */
        inner class VH2 : RecyclerView.ViewHolder {
            constructor(v: View) : super(v) {
                view_head = v.findViewById(R.id.view_head)
                tv_username = v.findViewById(R.id.tv_username)
                view_focus = v.findViewById(R.id.view_focus)
            }

            var view_head: CircleImageView
            var tv_username: TextView
            var view_focus: TextView
        }
    }

    class SpecialRankBean @JvmOverloads constructor(var userCid: String, var userDisName: String, var userHeadUrl: String, var isFocus: Boolean, var number: String = "") : BaseBean, Serializable
}
