/*
 * Shows a fixed player table in a RecyclerView. onViewCreated first calls initData, which builds a
 * header row plus four rows with identical text, then wraps that list in a BattleAdapter and
 * attaches it with a vertical LinearLayoutManager. The adapter binds each BattleBean's five
 * strings to one row's text views and alternates row backgrounds from the colors pair. initData
 * must run before the adapter is built, because list stays null until then.
 */
package com.velverio.zqzj.module.database.teamfragments

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinex.library.data.BaseBean
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import java.io.Serializable

class BattleArrayFragment : BaseFragment() {

    companion object {
        fun newInstance(): BattleArrayFragment = BattleArrayFragment()
    }

    /**
     * Row backgrounds are picked by position parity: even positions, including the header at 0,
     * use the first color and odd positions use the second.
     */
    private val colors = arrayOf(R.color.colorBlackLine, R.color.Color_Bg_AppTheme)
    private var adapter: BattleAdapter? = null
    private var list: MutableList<BattleBean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_data_main_hot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the adapter is created, since list!! on the next line would throw while
        // list is still null.
        initData()
        // The adapter holds the same list instance, so later changes to list only appear after a
        // notify call.
        adapter = BattleAdapter(context!!, list!!)
        this.view!!.findViewById<RecyclerView>(R.id.database_hot_page_list).adapter = adapter
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        manager.isAutoMeasureEnabled = true
        this.view!!.findViewById<RecyclerView>(R.id.database_hot_page_list).layoutManager = manager
    }

    private fun initData() {
        list = ArrayList()
        // The header is stored as an ordinary entry, so the adapter draws it with the same layout
        // and colors as the player rows.
        list!!.add(BattleBean("号码", "姓名", "国籍", "位置", "年龄"))
        // The range 1..4 is inclusive, so the list ends with five entries: the header plus rows
        // numbered 1 to 4.
        for (i: Int in 1..4)
            list!!.add(BattleBean("$i", "布拉沃", "巴拉拉", "后卫", "50"))
        // When called from onViewCreated, adapter is still null, so this call is skipped there.
        adapter?.notifyDataSetChanged()

    }

    private inner class BattleAdapter(val context: Context, val list: List<BattleBean>) : RecyclerView.Adapter<BattleAdapter.BattleHolder>() {

        private inner class BattleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout: LinearLayout? = null
            var number: TextView? = null
            var name: TextView? = null
            var country: TextView? = null
            var position: TextView? = null
            var age: TextView? = null

            init {
                layout = itemView.findViewById(R.id.tvs_layout) as LinearLayout
                number = itemView.findViewById(R.id.tv_first) as TextView
                name = itemView.findViewById(R.id.tv_second) as TextView
                country = itemView.findViewById(R.id.tv_third) as TextView
                position = itemView.findViewById(R.id.tv_fourth) as TextView
                age = itemView.findViewById(R.id.tv_fifth) as TextView
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BattleHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_six_textviews, parent, false)
            return BattleHolder(view)
        }

        override fun onBindViewHolder(holder: BattleHolder, position: Int) {
            // Set on every bind, so a recycled row always shows the age, whatever visibility the
            // layout gives that view.
            holder.age!!.visibility = View.VISIBLE
            // For example, position 3 gives 3 % 2 = 1, which selects Color_Bg_AppTheme.
            holder.layout!!.setBackgroundColor(ContextCompat.getColor(context, colors[position % 2]))
            val model = list[position]
            holder.number!!.text = model.number
            holder.name!!.text = model.name
            holder.country!!.text = model.country
            holder.position!!.text = model.position
            holder.age!!.text = model.age
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }

    /**
     * One table row as five display strings; the header row uses this type too.
     */
    data class BattleBean(
            var number: String,
            var name: String,
            var country: String,
            var position: String,
            var age: String
    ) : BaseBean, Serializable {
        override fun toString(): String {
            return "BattleBean(number=$number, name=$name, country=$country, position=$position, age=$age)"
        }
    }
}
