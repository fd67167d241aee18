/*
 * Shows the ListBean handed in through the fragment arguments in two interchangeable forms: a flat
 * RecyclerView fed by MyRecycleAdapter and an ExpandableListView fed by MyExpandAdapter.
 * newInstance stores the bean under "content" and onViewCreated reads it back, so the fragment has
 * to be created through newInstance. A radio group decides which of the two lists is visible, and
 * a tap in the expandable list opens DataBaseLeagueActivity.
 */
package com.velverio.zqzj.module.database.mainfragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.database.DataBaseLeagueActivity
import com.velverio.zqzj.module.database.mainfragments.reuseadapters.MyExpandAdapter
import com.velverio.zqzj.module.database.mainfragments.reuseadapters.MyRecycleAdapter
import com.velverio.zqzj.module.database.models.ListBean

import kotlinx.android.synthetic.main.fragment_data_main_other.*

class EuropeFragment : BaseFragment() {
    private var bean : ListBean?= null

    private var recycleAdapter : MyRecycleAdapter? = null
    private var expandAdapter : MyExpandAdapter ?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.fragment_data_main_other,container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast expects "content" to hold a ListBean. The !! accesses that follow also require
        // recyclelist, grouplist and datamap to be non-null.
        bean = arguments?.getSerializable("content") as ListBean
        recycleAdapter = MyRecycleAdapter(bean!!.recyclelist!!,activity!!)
        recycle_list.setAdapter(recycleAdapter)
        recycle_list.layoutManager = LinearLayoutManager(activity)
        expandAdapter = MyExpandAdapter(activity!!,bean!!.grouplist!!,bean!!.datamap!!)
        expandable_list.setAdapter(expandAdapter)
        // Every tap opens the same league screen, whichever row was tapped.
        expandable_list.setOnItemClickListener { _, _, _, _ ->
            DataBaseLeagueActivity.start(activity!!)
        }

        // Switch between the flat list and the grouped list
        double_radios.setOnCheckedChangeListener (object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
                // p1 is the id of the checked button. Any other id leaves both visibilities as
                // they are, so the starting state comes from the layout.
                when(p1){
                    R.id.radio_left -> {
                        recycle_list.visibility = View.VISIBLE
                        expandable_list.visibility = View.GONE
                    }
                    R.id.radio_right -> {
                        recycle_list.visibility = View.GONE
                        expandable_list.visibility = View.VISIBLE
                    }
                }
            }
        })


    }

    companion object {
        /**
         * Wraps the bean in a Bundle under the same "content" key that onViewCreated reads, so the
         * data is restored when the fragment is recreated.
         */
        fun newInstance(bean : ListBean) : EuropeFragment {
            val fragment = EuropeFragment()
            val bundle = Bundle()
            bundle.putSerializable("content",bean)
            fragment.arguments = bundle
            return fragment
        }
    }

}
