/*
 * Supplies the match details fragments to the shared FragmentControl by string key. The keys are
 * "1" for live, "2" for analysis, "3" for quota and "4" for the talk room.
 */
package com.velverio.zqzj.module.newmatch.activity

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.velverio.zqzj.module.newmatch.activity.detailfrags.NDetailLiveFragment
import com.velverio.zqzj.module.newmatch.activity.detailfrags.NewDetailAnalyzeFragment
import com.velverio.zqzj.module.newmatch.activity.detailfrags.NewDetailQuotaFragment
import com.velverio.zqzj.module.newmatch.activity.detailfrags.NewDetailTalkroomFragment
import com.velverio.zqzj.util.FragmentControl

/**
 * fragment管理控制器
 */
class ONewMatchDetailsFragmentControl(var activity: ONewMatchDetailsActivity,
                                      context: FragmentActivity, containerViewId: Int)
    : FragmentControl(context, containerViewId) {
    override fun initFragment(index: String?): Fragment? {
        var fragment: Fragment? = null
        // Keys start at "1", so "0", null or anything past "4" leaves fragment null. A radio child
        // at index 0 would get no fragment from this method.
        when (index) {
            "1" -> fragment = NDetailLiveFragment.newInstance()
            "2" -> fragment = NewDetailAnalyzeFragment.newInstance()
            "3" -> fragment = NewDetailQuotaFragment.newInstance()
            "4" -> fragment = NewDetailTalkroomFragment.newInstance()
        }
        return fragment
    }
}
