/*
 * Supplies the filter screen's fragments to the shared FragmentControl, which asks for one by
 * string key. Key "0" builds the league filter and key "1" the handicap filter.
 */
package com.velverio.zqzj.module.newmatch.activity

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.velverio.zqzj.module.newmatch.fragment.NewFilterAllFragment
import com.velverio.zqzj.module.newmatch.fragment.NewFilterHandicapFragment
import com.velverio.zqzj.util.FragmentControl

/**
 * fragment管理控制器
 */
class NewMatchFilterFragmentControl(var activity: NewMatchFilterActivity,
                                    context: FragmentActivity, containerViewId: Int)
    : FragmentControl(context, containerViewId) {
    override fun initFragment(index: String?): Fragment? {
        var fragment: Fragment? = null
        // Any other key, null included, leaves fragment null and returns it.
        when(index){
            "0"->fragment= NewFilterAllFragment.newInstance()
            "1"->fragment= NewFilterHandicapFragment.newInstance()
        }
        return fragment
    }
}
