/*
 * A full-width popup that lists the items of list and sends taps to the given clickListener. The
 * init block inflates the layout and attaches an adapter. Each row shows an item's toString
 * followed by the per suffix, drawn at textSize. Rows are recycled through a view holder stored in
 * each row's tag.
 */
package com.velverio.zqzj.view.xqview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.velverio.zqzj.R

class MySpinnerWindow<T>(val context: Context, val list: List<T>, val clickListener: AdapterView.OnItemClickListener, var textSize: Float, val per: String) : PopupWindow(context) {

    private var inflater: LayoutInflater? = null
    private var mListView: ListView? = null

    /**
     * The inflater must be set before initViews runs, because initViews and the adapter both
     * dereference it.
     */
    init {
        this.inflater = LayoutInflater.from(this.context)
        initViews()
    }

    private fun initViews() {
        val view = inflater!!.inflate(R.layout.layout_spinner_popupwindow, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        mListView = view.findViewById<ListView>(R.id.my_spinner_list) as ListView

        mListView!!.adapter = MyAdapter()
        // The listener gets the row position, and that position also indexes list directly because
        // getItemId returns it unchanged.
        mListView!!.onItemClickListener = clickListener
    }

    private inner class MyAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(i: Int): Any {
            return list[i] as Any
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * A null v means there is no view to reuse, so a row is inflated and its holder stored in
         * its tag. Otherwise the holder is read back from the tag.
         */
        override fun getView(i: Int, v: View?, viewGroup: ViewGroup): View {
            var view = v
            val holder: MyViewHolder
            if (null == view) {
                view = inflater!!.inflate(R.layout.item_spinner_popupwindow, viewGroup, false)
                holder = MyViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as MyViewHolder
            }
            // An item of 5 with per set to "km" reads "5km". textSize is read on every bind, so
            // changing it affects rows bound afterwards.
            holder.itemName!!.text=  getItem(i).toString()+per
            holder.itemName!!.textSize = textSize

            return view
        }
    }

    /**
     * Looks up the row's TextView once, so recycled rows skip a fresh findViewById.
     */
    private class MyViewHolder internal constructor(itemView: View) {
        internal var itemName: TextView? = null

        init {
            itemName = itemView.findViewById<TextView>(R.id.my_spinner_item) as TextView
        }
    }
}
