/*
 * Shows one ListBean, passed in through the fragment arguments, either as a flat list or as an
 * expandable grouped list, and a two-button radio group chooses which of the two is visible.
 * newInstance stores the bean under "content" and onViewCreated reads it back, so the fragment has
 * to be created through newInstance or given that argument some other way. Both adapters are built
 * from the same bean, which must carry a non-null recyclelist, grouplist and datamap. Until a
 * radio button changes, the layout decides which list is shown.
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

/**
 * 资料库fragment
 */

class OceaniaFragment : BaseFragment() {

    /**
     * Set in onViewCreated, so reading it any earlier throws an uninitialized-property exception.
     */
    private lateinit var bean: ListBean
    private lateinit var recycleAdapter: MyRecycleAdapter
    private lateinit var expandAdapter: MyExpandAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_data_main_other, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments throw a NullPointerException here, and a value of another type under
        // "content" throws a ClassCastException.
        bean = arguments!!.getSerializable("content") as ListBean
        // The activity is passed as the context, and the adapter's row clicks start new screens
        // with it.
        recycleAdapter = MyRecycleAdapter(bean.recyclelist!!, activity!!)
        getView()!!.findViewById<MyRecyclerView>(R.id.recycle_list).adapter = recycleAdapter
        getView()!!.findViewById<MyRecyclerView>(R.id.recycle_list).layoutManager =
            LinearLayoutManager(activity)
        expandAdapter = MyExpandAdapter(activity!!, bean.grouplist!!, bean.datamap!!)
        getView()!!.findViewById<ExpandableListView>(R.id.expandable_list).setAdapter(expandAdapter)
        // The listener fires only when the checked button changes, so nothing here sets the
        // visibility when the view is first created.
        getView()!!.findViewById<RadioGroup>(R.id.double_radios)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkId: Int) {
                    // Any other checked id falls through and leaves both lists as they are.
                    when (checkId) {
                        R.id.radio_left -> {
                            getView()!!.findViewById<MyRecyclerView>(R.id.recycle_list).visibility =
                                View.VISIBLE
                            getView()!!.findViewById<ExpandableListView>(R.id.expandable_list).visibility =
                                View.GONE
                        }
                        R.id.radio_right -> {
                            getView()!!.findViewById<MyRecyclerView>(R.id.recycle_list).visibility =
                                View.GONE
                            getView()!!.findViewById<ExpandableListView>(R.id.expandable_list).visibility =
                                View.VISIBLE
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * The bean must be Serializable for putSerializable, and it travels with the fragment's
         * arguments under the same key that onViewCreated reads.
         */
        fun newInstance(bean: ListBean): OceaniaFragment {
            val instance = OceaniaFragment()
            val bundle = Bundle()
            bundle.putSerializable("content", bean)
            instance.arguments = bundle
            return instance
        }
    }
}
