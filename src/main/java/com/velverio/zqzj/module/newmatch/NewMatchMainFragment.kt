/*
 * Hosts a four-page match screen where a radio group and a ViewPager drive each other: checking a
 * button moves the pager, and selecting a page checks the matching button. Page 0 is one kept
 * focus fragment, while the adapter builds pages 1 to 3 through their newInstance calls when
 * asked. The setting and filter icons show only on pages 1 and 2. The filter icon opens the filter
 * screen only when that page's static league list has entries. onViewCreated wires both listeners
 * and the adapter first and checks rb2 last, so the starting page is chosen through the same
 * listener path as a user tap.
 */
package com.velverio.zqzj.module.newmatch

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.library.refresh.SmartRefreshLayout
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.newmatch.activity.NewMatchFilterActivity
import com.velverio.zqzj.module.newmatch.activity.NewMatchSettingActivity
import com.velverio.zqzj.module.newmatch.childfragments.NewCurrentMatchFragment
import com.velverio.zqzj.module.newmatch.childfragments.NewFinishMatchFragment
import com.velverio.zqzj.module.newmatch.childfragments.NewFocusMatchFragment
import com.velverio.zqzj.module.newmatch.childfragments.NewScheduleMatchFragment
import com.velverio.zqzj.util.adapter.FragmentAdapter
import kotlinx.android.synthetic.main.fragment_events.*

class NewMatchMainFragment : BaseFragment() {
    companion object {
        val CURLEAGUEACTION = "current_leaguesId_filter_action"
        val FINLEAGUEACTION = "finish_leaguesId_filter_action"
        val CURYAPANACTION = "current_yapan_handicap_filter_action"
        val FINYAPANACTION = "finish_yapan_handicap_filter_action"
        val CURDAXIAOPACTION = "current_daxiao_handicap_filter_action"
        val FINDAXIAOACTION = "finish_daxiao_handicap_filter_action"
        fun newInstance(): NewMatchMainFragment {
            val fragment = NewMatchMainFragment()
            return fragment
        }
    }

    fun setStatusBar() {
    }

    // Kept in a field so the page listener can reach its view and refresh it, and so the adapter
    // hands the pager this same instance for position 0.
    private var focusFragment: NewFocusMatchFragment? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_events, container, false)
    }

    private var fragAdapter: FragmentAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt on each onViewCreated, so it must exist before the adapter below can return it.
        focusFragment = NewFocusMatchFragment.newInstance()
        rg_events.setOnCheckedChangeListener { radioGroup, i ->
            //重置所有RadioButton的状态
            for (k in 0 until radioGroup.childCount) {
                (radioGroup.getChildAt(k) as RadioButton).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                (radioGroup.getChildAt(k) as RadioButton).setBackgroundResource(R.drawable.blue_border)
            }
            // The checked id is turned into a child position, so the order of buttons in the group
            // must match the page order; for example, the third button gives index 2, which
            // selects the finished-match page and moves the bottom line to slot 2.
            val index = radioGroup.indexOfChild(radioGroup.findViewById(i))
            val rb = radioGroup.getChildAt(index) as RadioButton
            rb.setBackgroundResource(R.drawable.blue_rect_solid)
            mViewPager.currentItem = index
            bottom_view_line.changeIndex(index)
        }
        // getCount reports 4, so the pager only asks for positions 0 to 3 and the null return
        // below is not reached.
        fragAdapter = object : FragmentAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment? {
                when (position) {
                    0 -> {
                        return focusFragment
                    }
                    1 -> {
                        return NewCurrentMatchFragment.newInstance()
                    }
                    2 -> {
                        return NewFinishMatchFragment.newInstance()
                    }
                    3 -> {
                        return NewScheduleMatchFragment.newInstance()
                    }
                }
                return null
            }

            override fun getCount(): Int {
                return 4
            }

        }
        iv_match_setting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NewMatchSettingActivity.start(context!!)
            }

        })
        iv_match_filter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Pages 0 and 3 have no case here, so a tap there does nothing.
                when (mViewPager.currentItem) {
                    1 -> {
                        if (!NewCurrentMatchFragment.filterLeagueList.isEmpty()) {
                            // The type code is written before the activity starts: 111 when the
                            // tap comes from page 1, and 222 from page 2 below.
                            DataCacheUtil.getInstace(context).spf.edit().putInt("match_filter_type", 111).apply()
                            NewMatchFilterActivity.start(context!!)
                        } else {
                            ToastUtil.getInstace(context).show("暂无筛选赛事")
                        }
                    }
                    2 -> {
                        if (!NewFinishMatchFragment.filterLeagueList.isEmpty()) {
                            DataCacheUtil.getInstace(context).spf.edit().putInt("match_filter_type", 222).apply()
                            NewMatchFilterActivity.start(context!!)
                        } else {
                            ToastUtil.getInstace(context).show("暂无筛选赛事")
                        }
                    }
                }
            }

        })
        mViewPager.adapter = fragAdapter
        // With four pages and a limit of 3, every page stays alive beside whichever one is
        // current, so switching tabs does not drop any of them.
        mViewPager.offscreenPageLimit = 3
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Checking the button fires the radio listener, which sets currentItem to the page
            // already shown, so the two listeners do not bounce back and forth.
            override fun onPageSelected(position: Int) {
                (rg_events.getChildAt(position) as RadioButton).isChecked = true

                // Coming back to the focus page starts a refresh through the refresh_layout inside
                // that fragment's view.
                if (position == 0) {
                    // Skipped if the focus page's view is not created yet or has no refresh_layout.
                    focusFragment?.view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()
                }
                // Only the current and finished pages expose the setting and filter controls.
                // INVISIBLE rather than GONE keeps their space in the layout on the other pages.
                if (position == 1 || position == 2) {
                    iv_match_setting.visibility = View.VISIBLE
                    iv_match_filter.visibility = View.VISIBLE
                    iv_filter_text.visibility = View.VISIBLE

                } else {
                    iv_match_setting.visibility = View.INVISIBLE
                    iv_match_filter.visibility = View.INVISIBLE
                    iv_filter_text.visibility = View.INVISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

        })
        // Runs after the adapter and page listener are set, so the checked-change listener can
        // move the pager and update the icons for the starting page.
        rg_events.check(R.id.rb2)
    }
}
