/*
 * Shows leagues as tappable tiles and keeps each item's isSelect flag as the selection state. Each
 * tile click or bulk selection refreshes the whole list and broadcasts the number of unselected
 * leagues. The broadcast goes on ROLLACTION when type is 2 and on ALLACTION otherwise.
 * setSaveState restores a saved JSON list of names without sending a broadcast.
 */
package com.velverio.zqzj.module.match.filter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velverio.zqzj.R
import com.velverio.zqzj.module.home.match.DataLeagueList
import com.velverio.zqzj.module.match.FilterMatchActivity
import com.velverio.zqzj.util.MyTextUtil

import org.json.JSONArray
import org.json.JSONException

class MatchFilterAdapter(private val context: Context, private val type: Int) : RecyclerView.Adapter<MatchFilterAdapter.MyViewHolder>() {
    private val dataList = ArrayList<DataLeagueList>()

    /**
     * Recounted on every read from the unselected items; an empty list gives 0.
     */
    val hideCount: Int
        get() {
            var count = 0
            for (bean in dataList) {
                if (!bean.isSelect)
                    count++
            }
            return count
        }

    /**
     * Copies item references, so flag changes here are seen by the caller's list; null or empty
     * data clears the grid.
     */
    fun setList(data: List<DataLeagueList>?) {
        dataList.clear()
        if (data != null && data.isNotEmpty())
            dataList.addAll(data)
        notifyDataSetChanged()
    }

    fun setJXSelect() {
        for (bean in dataList) {
            // TextUtils.equals gives false for a null IsTopClassLeague, so such leagues end up
            // unselected.
            bean.isSelect = TextUtils.equals(bean.IsTopClassLeague, "1")
        }
        notifyDataSetChanged()
        sendHideCount()
    }

    /**
     * Clears every selection, so afterwards hideCount equals the item count.
     */
    fun reverseSelect() {
        for (bean in dataList) {
            bean.isSelect = false
        }
        notifyDataSetChanged()
        sendHideCount()
    }

    fun selectAll() {
        for (bean in dataList) {
            bean.isSelect = true
        }
        notifyDataSetChanged()
        sendHideCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.listitem_match_filter, null)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = dataList[position]
        holder.tv_content.text = MyTextUtil.handleNull(bean.LeagueName_CN)
        holder.tv_content.isSelected = bean.isSelect
        holder.tv_content.setOnClickListener {
            // Toggles the item captured at bind time, then redraws and broadcasts the new hidden
            // count.
            bean.isSelect = !bean.isSelect
            notifyDataSetChanged()
            sendHideCount()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Selects exactly the items whose LeagueName_CN appears in str; for ["A","C"] and leagues A,
     * B, C, only B stays unselected. On malformed JSON the stack trace is printed and no flag
     * changes.
     */
    fun setSaveState(tempAllMatch: List<DataLeagueList>, str: String) {
        try {
            val array = JSONArray(str)
            val iDList = ArrayList<String>()
            for (i in 0 until array.length()) {
                iDList.add(array.get(i).toString())
            }
            for (i in tempAllMatch.indices) {
                tempAllMatch[i].isSelect = iDList.contains(tempAllMatch[i].LeagueName_CN)
            }
            notifyDataSetChanged()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    private fun sendHideCount() {
        val intent = Intent(if (type == 2) FilterMatchActivity.ROLLACTION else FilterMatchActivity.ALLACTION)
        intent.putExtra("count", hideCount)
        context.sendBroadcast(intent)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_content: TextView = itemView.findViewById<View>(R.id.filter_text) as TextView

    }
}
