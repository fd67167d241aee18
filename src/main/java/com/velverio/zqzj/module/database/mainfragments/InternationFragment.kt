/*
 * Reuses the two-list layout of the other database tabs, but puts a flat list in both places:
 * recyclelist goes into recycle_list and recyclelist1 goes into recycle_list1. The two radio
 * buttons are relabelled for this screen and switch which list is visible. The ListBean arrives
 * through the fragment arguments under "content", which is why newInstance is required.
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
import com.velverio.zqzj.module.database.mainfragments.reuseadapters.MyRecycleAdapter
import com.velverio.zqzj.module.database.models.ListBean

import kotlinx.android.synthetic.main.fragment_data_main_other.*

class InternationFragment : BaseFragment() {
    private var bean : ListBean?= null

    private var recycleAdapter : MyRecycleAdapter? = null
    private var recycleAdapter1 : MyRecycleAdapter?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_data_main_other, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is shared with other tabs, so the button labels are replaced here with this
        // screen's two categories.
        radio_left.text = "国际赛事"
        radio_right.text = "沙滩赛事"

        // arguments!! throws if the fragment was built without newInstance. The adapter calls
        // below also need recyclelist and recyclelist1 to be non-null.
        bean = arguments!!.getSerializable("content") as ListBean
        recycleAdapter = MyRecycleAdapter(bean!!.recyclelist!!,activity!!)
        recycle_list.adapter = recycleAdapter
        recycle_list.layoutManager = LinearLayoutManager(activity)
        recycleAdapter1 = MyRecycleAdapter(bean!!.recyclelist1!!,activity!!)
        recycle_list1.adapter = recycleAdapter1
        recycle_list1.layoutManager = LinearLayoutManager(activity)

        // Switch between the two lists
        double_radios.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
                // Exactly one list is shown at a time. An unknown id changes nothing.
                when(p1){
                    R.id.radio_left -> {
                        recycle_list.visibility = View.VISIBLE
                        recycle_list1.visibility = View.GONE
                    }
                    R.id.radio_right -> {
                        recycle_list.visibility = View.GONE
                        recycle_list1.visibility = View.VISIBLE
                    }
                }
            }
        })
    }
    companion object {
        /**
         * Stores the bean under "content", the key onViewCreated expects.
         */
        fun newInstance(bean : ListBean) : InternationFragment {
            val fragment = InternationFragment()
            val bundle = Bundle()
            bundle.putSerializable("content",bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
