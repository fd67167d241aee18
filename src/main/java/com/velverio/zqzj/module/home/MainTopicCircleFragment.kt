/*
 * Shows three CircleTopicFragment pages in a ViewPager that stays in step with the rg_tabs
 * RadioGroup, and the third page requires a login. A swipe checks the matching radio button, and
 * that button's checked listener resizes the tab text and moves the pager. Both paths start
 * LoginActivity instead when position 2 is reached without a login. lastpage keeps the last page
 * that was actually accepted, and onActivityResult uses it to either confirm page 2 after login or
 * go back when login did not happen.
 */
package com.velverio.zqzj.module.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.home.topic_circle.CircleTopicFragment
import com.velverio.zqzj.module.user.LoginActivity
import com.velverio.zqzj.util.adapter.FragmentAdapter

/**
 * 话题圈页面
 */
class MainTopicCircleFragment : BaseFragment() {
    private var fragmentAdapter: FragmentAdapter? = null
    /**
     * Set only when a page is accepted or after a successful login, never on a blocked attempt at
     * page 2, so it names a page the user may stay on.
     */
    private var lastpage = 0 //之前的tab,用于登录取消之后

    companion object {
        fun newInstance() = MainTopicCircleFragment()
        /**
         * Per-page first argument for CircleTopicFragment.newInstance, indexed by pager position,
         * so it needs at least as many entries as getCount returns.
         */
        val array = arrayOf(1,0,3)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_topic_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The add button only prints a fixed text to standard output.
        requireView().findViewById<ImageView>(R.id.iv_add_topic)
            .setOnClickListener {
                System.out.print("暂无圈子Id")
            }

        initView()
    }

    private fun initView() {
        fragmentAdapter =
            object : FragmentAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    // Three pages, matching the three entries of array and the rg_tabs child
                    // indices 0 to 2 that getChildAt reads.
                    return 3
                }

                override fun getItem(position: Int): Fragment {
                    val fragment : Fragment = CircleTopicFragment.newInstance(array[position], "")
                    // Records the created fragment in the adapter's map under its position.
                    map[position] = fragment
                    return fragment
                }
            }
        requireView().findViewById<ViewPager>(R.id.circle_main_pager)
                .adapter = fragmentAdapter
        //监听ViewPager的滑动
        requireView().findViewById<ViewPager>(R.id.circle_main_pager)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int, positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // onPageSelected fires after the pager has already moved, so a user
                        // without a login sees page 2 until onActivityResult sends the pager back
                        // to lastpage.
                        if (position == 2 && !isLogined()) {
                            startActivityForResult(Intent(context, LoginActivity::class.java), 6565)
                        } else {
                            val radioButton =
                                requireView().findViewById<RadioGroup>(R.id.rg_tabs)
                                        .getChildAt(position) as RadioButton
                            // Checking the button fires the rg_tabs checked listener below, which
                            // applies the text sizes and sets the pager to the same position.
                            radioButton.isChecked = true
                            lastpage = position
                        }

                    }
                })
        // With three pages, a limit of 2 keeps every other page alive whichever page is selected,
        // so switching never tears down a CircleTopicFragment.
        requireView().findViewById<ViewPager>(R.id.circle_main_pager).offscreenPageLimit = 2

        requireView().findViewById<RadioGroup>(R.id.rg_tabs)
                .setOnCheckedChangeListener { group, checkedId ->
                    val indexOf = group.indexOfChild(group.findViewById<View>(checkedId))
                    // When this branch blocks the change, button 2 stays checked until
                    // onActivityResult checks the lastpage button again or confirms page 2.
                    if (indexOf == 2 && !isLogined()) {
                        startActivityForResult(Intent(context, LoginActivity::class.java), 6565)
                    } else {
                        setTextSize(group, indexOf)
                        // Setting currentItem calls onPageSelected, which checks the already
                        // checked button again; nothing changes, so the two listeners do not call
                        // each other in a loop.
                        requireView().findViewById<ViewPager>(R.id.circle_main_pager)
                                .currentItem = indexOf
                        //手动选中RadioButton
                        val radioButton =
                            requireView().findViewById<RadioGroup>(R.id.rg_views)
                                    .getChildAt(indexOf) as RadioButton
                        radioButton.isChecked = true
                        lastpage = indexOf
                    }
                }
    }

    /**
     * Sets every tab to 13sp, then enlarges the one at index to 17sp. Each child must be a
     * RadioButton, or the cast throws.
     */
    private fun setTextSize(group: RadioGroup, index: Int) {
        val childCount = group.childCount
        for (i in 0 until childCount) {
            val radioButton = group.getChildAt(i) as RadioButton
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        }
        val radioButton = group.getChildAt(index) as RadioButton
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 6565 is the request code that both login launches use.
        if (requestCode == 6565) {
            // Login succeeded: check button 2, show page 2 and record it as the accepted page.
            if (isLogined()) {
                val radioButton =
                    requireView().findViewById<RadioGroup>(R.id.rg_tabs)
                            .getChildAt(2) as RadioButton
                radioButton.isChecked = true
                requireView().findViewById<ViewPager>(R.id.circle_main_pager)
                        .currentItem = 2
                lastpage = 2
            } else {
                // No login: the pager or the buttons may still be on page 2, so both go back to
                // lastpage. For example, a swipe from page 1 to page 2 without a login returns to
                // page 1.
                requireView().findViewById<ViewPager>(R.id.circle_main_pager)
                        .currentItem = lastpage
                val radioButton = requireView().findViewById<RadioGroup>(R.id.rg_tabs)
                        .getChildAt(lastpage) as RadioButton
                radioButton.isChecked = true
            }
        }
    }
}
