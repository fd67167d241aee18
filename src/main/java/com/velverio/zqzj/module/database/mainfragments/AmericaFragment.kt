/*
 * Holds one ListBean and lets a radio pair switch between two views of it in a shared layout: a
 * linear recycler list built from recyclelist, and an expandable list built from grouplist and
 * datamap. newInstance puts the bean into the arguments; onViewCreated takes it out and sets up
 * both views and the switch.
 */
package com.velverio.zqzj.module.database.mainfragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.RadioGroup

import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.database.mainfragments.reuseadapters.MyExpandAdapter
import com.velverio.zqzj.module.database.mainfragments.reuseadapters.MyRecycleAdapter
import com.velverio.zqzj.module.database.models.ListBean
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView

class AmericaFragment : BaseFragment() {

    /**
     * Read from the "content" argument on each onViewCreated call; the two adapters are built from
     * its lists.
     */
    private var bean: ListBean? = null
    private var expandAdapter: MyExpandAdapter? = null
    private var recycleAdapter: MyRecycleAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_data_main_other, container, false)

    /**
     * Throws a NullPointerException unless the fragment came from newInstance, is attached to an
     * activity, and its bean has all three lists non-null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //决定显示什么内容
        bean = arguments!!.getSerializable("content") as ListBean
        //recycle 设置
        recycleAdapter = MyRecycleAdapter(bean!!.recyclelist!!, activity!!)
        view.findViewById<MyRecyclerView>(R.id.recycle_list).adapter = recycleAdapter
        view.findViewById<MyRecyclerView>(R.id.recycle_list).layoutManager = LinearLayoutManager(activity)

        //expand 设置
        expandAdapter = MyExpandAdapter(activity!!, bean!!.grouplist!!, bean!!.datamap!!)
        view.findViewById<ExpandableListView>(R.id.expandable_list).setAdapter(expandAdapter)

        //切换显示 recycleView 或 expandableListView
        view.findViewById<RadioGroup>(R.id.double_radios).setOnCheckedChangeListener({ radioGroup, i ->
            when(i){
                // radio_left shows the recycler and removes the expandable list from layout with
                // GONE. radio_right does the reverse. Ids matching neither branch are ignored.
                R.id.radio_left->{
                    view.findViewById<MyRecyclerView>(R.id.recycle_list).visibility = View.VISIBLE
                    view.findViewById<ExpandableListView>(R.id.expandable_list).visibility = View.GONE
                }
                R.id.radio_right->{
                    view.findViewById<MyRecyclerView>(R.id.recycle_list).visibility = View.GONE
                    view.findViewById<ExpandableListView>(R.id.expandable_list).visibility = View.VISIBLE
                }
            }
        })
    }

    companion object {
        fun newInstance(bean: ListBean): AmericaFragment {
            val fragment = AmericaFragment()
            var bundle = Bundle()
            // The key must match the read in onViewCreated. ListBean must be Serializable to be
            // stored this way.
            bundle.putSerializable("content", bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
