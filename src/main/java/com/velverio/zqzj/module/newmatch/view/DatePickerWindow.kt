/*
 * Shows a full-screen popup that lists the given dates in a two-column grid, with each cell
 * showing its weekDate. Tapping a cell passes that date to the ItemClick callback, if one is set.
 * The adapter is an inner class, so it reads the window's list, inflater and callback directly.
 */
package com.velverio.zqzj.module.newmatch.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.velverio.zqzj.R
import com.velverio.zqzj.module.newmatch.model.NewMatchDate

class DatePickerWindow(val context: Context, val list: List<NewMatchDate>) : PopupWindow() {
    private lateinit var inflater: LayoutInflater
    private lateinit var recView: RecyclerView
    private lateinit var layout:LinearLayout
    private var itemClick: ItemClick? = null
    init {
        inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.view_match_date_picker, null)
        layout = contentView.findViewById(R.id.dpw_layout)
        // Tapping the outer layout closes the window without calling the callback.
        layout.setOnClickListener { dismiss() }
        recView = contentView.findViewById(R.id.date_pick_list)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        recView.adapter = DatePickerAdapter()
        recView.layoutManager = GridLayoutManager(context, 2)
    }

    fun setItemClick(itemClick: ItemClick) {
        this.itemClick = itemClick
    }


    inner class DatePickerAdapter : RecyclerView.Adapter<DatePickerAdapter.DatePickerHolder>() {

        override fun onBindViewHolder(holder: DatePickerHolder, position: Int) {
            val date = list[position]
            holder.tv_item.text = date.weekDate
            // The callback is read when the cell is tapped, not when it is bound. A later
            // setItemClick call therefore still takes effect, and with no callback set, taps do
            // nothing.
            holder.itemView.setOnClickListener {
                itemClick?.click(date)
            }
        }

        override fun getItemCount(): Int = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DatePickerHolder =
                DatePickerHolder(inflater.inflate(R.layout.item_match_date_picker, parent, false))


        inner class DatePickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var tv_item: TextView

            init {
                tv_item = itemView.findViewById(R.id.item_date_picker)
            }
        }
    }

    interface ItemClick {
        fun click(bean: NewMatchDate)
    }

}
