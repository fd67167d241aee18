/*
 * Hosts two child tabs, event data and text live, and swaps them in one container through a
 * FragmentControl driven by a radio group. Scroll events from either child are forwarded to the
 * single ScrollEvent given to setEv, so the owner can react to scrolling in whichever tab is
 * showing. Both children, their relays and the tab listener are built in onViewCreated, and the
 * first tab is selected before the change listener is attached.
 */
package com.velverio.zqzj.module.match.detail.live

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.match.detail.live.child_fragment.EventDataFragment
import com.velverio.zqzj.module.match.detail.live.child_fragment.WordsLiveFragment
import com.velverio.zqzj.util.FragmentControl

/**
 * 直播界面主页面
 * */
class LiveMainFragment : BaseFragment() {

    /**
     * Reports a vertical scroll as the previous and current positions.
     */
    interface ScrollEvent {
        fun scrolled(oldy: Float, nowy: Float)
    }

    /**
     * Null until setEv is called; scroll events that arrive before then are dropped.
     */
    private var ev: ScrollEvent? = null

    fun setEv(ev: ScrollEvent) {
        this.ev = ev
    }

    companion object {
        fun newInstance(): LiveMainFragment {
            return LiveMainFragment()
        }
    }

    private var eventFragment: EventDataFragment? = null
    private var wordstFragment: WordsLiveFragment? = null

    private var fragmentControl: FragmentControl? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventFragment = EventDataFragment.newInstance()
        // Each relay reads ev at event time rather than capturing it here, so a listener set after
        // the view is created still receives scrolls from both children.
        eventFragment?.setEv(object : EventDataFragment.ScrollEvent {
            override fun scrolled(oldy: Float, nowy: Float) {
                ev?.scrolled(oldy, nowy)
            }

        })
        wordstFragment = WordsLiveFragment.newInstance()
        wordstFragment?.setEv(object : WordsLiveFragment.ScrollEvent {
            override fun scrolled(oldy: Float, nowy: Float) {
                ev?.scrolled(oldy, nowy)
            }
        })

        fragmentControl = object : FragmentControl(this, R.id.live_parent_layout) {
            // Maps tags to the children created above: "0" to event data, "1" to text live, and
            // any other tag to null.
            override fun initFragment(tag: String): Fragment? {
                return when (tag) {
                    "0" -> eventFragment
                    "1" -> wordstFragment
                    else -> null
                }
            }
        }

        // The tab is checked before the change listener is attached, so this check fires no
        // callback, and the first tab has to be shown explicitly on the next line.
        getView()!!.findViewById<RadioGroup>(R.id.rg_Tab).check(R.id.live_rdb0)
        fragmentControl!!.change("0")
        getView()!!.findViewById<RadioGroup>(R.id.rg_Tab)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // Any other checked id leaves the current tab in place.
                    when (checkedId) {
                        R.id.live_rdb0 -> {
                            fragmentControl!!.change("0")
                        }
                        R.id.live_rdb1 -> {
                            fragmentControl!!.change("1")
                        }

                    }
                }

            })

    }

    override fun onResume() {
        super.onResume()

    }
}
