/*
 * Builds the child fragment for a tab when the shared fragment helper asks for one. It picks the
 * fragment slot by the activity's current index and keeps a reference to the new fragment on the
 * activity.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.velverio.zqzj.module.newcircle.childfrags.NewCircleChildFragment
import com.velverio.zqzj.util.FragmentControl

class NewCircleFragmentControl(private val activity: NewCircleActivity, activity1: FragmentActivity, i: Int) : FragmentControl(activity1, i) {
    override fun initFragment(tag: String?): Fragment? {

        // Index 0 fills circleFAll, and any other index, such as 1, fills circleFJIng. The index
        // must already be set before the helper calls this; the checked-change listener sets it
        // before calling change.
        return if (activity.index == 0) {
            // A null tag throws here.
            activity.circleFAll = NewCircleChildFragment.newInstance(tag!!, activity.circleId)
            activity.circleFAll
        } else {
            activity.circleFJIng = NewCircleChildFragment.newInstance(tag!!, activity.circleId)
            activity.circleFJIng
        }
    }
}
