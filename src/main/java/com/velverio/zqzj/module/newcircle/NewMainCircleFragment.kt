/*
 * Shows two child list pages in a ViewPager, a hot list at index 0 and a focus list at index 1,
 * and keeps the RadioGroup tabs, the pager and the bottom indicator in step. Page 1 is gated by
 * login: tapping or swiping to it while logged out starts LoginActivity with request code 6565,
 * and onActivityResult then either opens page 1 or goes back to lastPage. A "NEWMAINFRAGMENT"
 * broadcast or EventBus messages 105 and 106 can also switch pages from outside. onViewCreated
 * registers both listeners and wires the pager through close(), and onDestroy unregisters them.
 */
package com.velverio.zqzj.module.newcircle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.LogUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.config.EventBusMsgType
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.newcircle.childfrags.NewFocusFragment
import com.velverio.zqzj.module.newcircle.childfrags.NewHotFragment
import com.velverio.zqzj.module.user.LoginActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.adapter.FragmentAdapter

import kotlinx.android.synthetic.main.fragment_new_main_circle.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class NewMainCircleFragment : BaseFragment() {

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so a new instance starts with default state.
         */
        fun newInstance(): NewMainCircleFragment {
            return NewMainCircleFragment()
        }
    }

    /**
     * The synthetic views rg_tabs, circle_frags_pager and circle_bottom_line resolve against this
     * inflated view, so they can be used only after this returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_main_circle, container, false)
    }

    private var fragAdapter: FragmentAdapter? = null
    private var newFocusFragment: NewFocusFragment? = null
    private var newHotFragment: NewHotFragment? = null
    /**
     * Index (0 or 1) of the last page actually shown; used to restore the pager when login is
     * cancelled and checked again in onResume.
     */
    private var lastPage: Int = 0
    /**
     * Set to the index of the checked tab when it is 0 or 1; any other index leaves it unchanged.
     */
    private var type: Int = 0
    private var spf: SharedPreferences? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with the unregister in onDestroy; receivieEvnet is the subscriber this enables.
        EventBus.getDefault().register(this)
        val intentFilter: IntentFilter = IntentFilter("NEWMAINFRAGMENT")
        // The receiver is registered on the host context, so it must be unregistered with the same
        // context in onDestroy.
        context!!.registerReceiver(mReceiver, intentFilter)
        spf = DataCacheUtil.getInstace(context).spf
        // Both child pages are created here, once per view creation, and getItem hands back these
        // same instances.
        newHotFragment = NewHotFragment.newInstance()
        newFocusFragment = NewFocusFragment.newInstance()
        // Sets up the pager with close(); open() is the other setup, which judgeSwitch and
        // isHideRecommend pick from a server response.
        close()
    }

    /**
     * A missing "whichfragment" extra defaults to 0 and selects the hot tab; values other than 0
     * and 1 are ignored. Checking a button fires the active RadioGroup listener, which moves the
     * pager, so value 1 still goes through the login gate.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "NEWMAINFRAGMENT") {
                val whichfragment = intent.getIntExtra("whichfragment", 0)
                when (whichfragment) {
                    0 -> {
                        (rg_tabs.getChildAt(0) as RadioButton).isChecked = true
                        (rg_tabs.getChildAt(0) as RadioButton).setBackgroundResource(R.drawable.blue_rect_solid)
                    }
                    1 -> {
                        (rg_tabs.getChildAt(1) as RadioButton).isChecked = true
                        (rg_tabs.getChildAt(1) as RadioButton).setBackgroundResource(R.drawable.blue_rect_solid)
                    }
                }
            }
        }
    }


    private fun open() {
        // The page count is fixed at 2, with position 0 the hot page and 1 the focus page; any
        // other position returns null.
        fragAdapter = object : FragmentAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return 2
            }

            override fun getItem(position: Int): Fragment? {
                when (position) {
                    0 -> return newHotFragment
                    1 -> return newFocusFragment
                    else -> return null
                }
            }
        }
        circle_frags_pager.adapter = fragAdapter
        // With only two pages, a limit of 1 still keeps the page that is not shown alive.
        circle_frags_pager.offscreenPageLimit = 1
        rg_tabs.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                val childCount = group.childCount
                // Clears every tab background to the border style before the new selection is
                // handled.
                for (i in 0 until childCount) {
                    (rg_tabs.getChildAt(i) as RadioButton).setBackgroundResource(R.drawable.blue_border)
                }
                // Turns the checked id back into a child position, so the logic below relies on
                // the button order matching the page order.
                val index = group.indexOfChild(group.findViewById(checkedId))

                if (index == 0) {
                    type = 0
                } else if (index == 1) {
                    type = 1
                }

                // Example: a logged-out user taps tab 1, so type becomes 1, login starts and the
                // pager and lastPage stay at 0; if login is cancelled, onActivityResult moves back
                // to page 0 and checks button 0 again.
                if (index == 1) {
                    if (!isLogined()) {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivityForResult(intent, 6565)
                    } else {
                        circle_frags_pager.currentItem = index
                        circle_bottom_line.changeIndex(index)
                        lastPage = index
                    }
                } else {
                    circle_frags_pager.currentItem = index
                    circle_bottom_line.changeIndex(index)
                    lastPage = index
                }

                setRadioChecked(rg_tabs, index)
            }
        })

        // The listener is already set, so this check fires it and moves the pager and indicator to
        // page 0 with lastPage 0.
        rg_tabs.check(R.id.rb_circle_hot)
        setRadioChecked(rg_tabs, 0)
        circle_frags_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // A swipe has already moved the pager. When login is needed, the page is left as is,
            // and onActivityResult puts back lastPage. Checking the button calls the RadioGroup
            // listener, which sets the same item again; this ends because RadioGroup reports only
            // real changes.
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    if (!isLogined()) {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivityForResult(intent, 6565)
                    } else {
                        (rg_tabs.getChildAt(position) as RadioButton).isChecked = true
                        lastPage = position
                    }
                } else {
                    (rg_tabs.getChildAt(position) as RadioButton).isChecked = true
                    lastPage = position
                }
            }


        })

    }


    /**
     * Builds the same two-page adapter as open(), but it does not reset tab backgrounds and makes
     * no setRadioChecked calls.
     */
    private fun close() {
        fragAdapter = object : FragmentAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return 2
            }

            override fun getItem(position: Int): Fragment? {
                when (position) {
                    0 -> return newHotFragment
                    1 -> return newFocusFragment
                    else -> return null
                }
            }
        }
        circle_frags_pager.adapter = fragAdapter
        // With two pages, a limit of 2 keeps both pages alive, as a limit of 1 does.
        circle_frags_pager.offscreenPageLimit = 2
        // This runs before the listener below is set, so the first check does not move the pager
        // or indicator.
        rg_tabs.check(R.id.rb_circle_hot)
        rg_tabs.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                val index = group.indexOfChild(group.findViewById(checkedId))

                if (index == 0) {
                    type = 0
                } else if (index == 1) {
                    type = 1
                }

                if (index == 1) {
                    if (!isLogined()) {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivityForResult(intent, 6565)
                    } else {
                        circle_frags_pager.currentItem = index
                        circle_bottom_line.changeIndex(index)
                        lastPage = index
                    }
                } else {
                    circle_frags_pager.currentItem = index
                    circle_bottom_line.changeIndex(index)
                    lastPage = index
                }
            }
        })
        circle_frags_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    if (!isLogined()) {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivityForResult(intent, 6565)
                    } else {
                        (rg_tabs.getChildAt(position) as RadioButton).isChecked = true
                        lastPage = position
                    }
                } else {
                    (rg_tabs.getChildAt(position) as RadioButton).isChecked = true
                    lastPage = position
                }
            }


        })

    }

    /**
     * A successful response whose model is the string "false" chooses open(). Any other model,
     * null included, chooses close(). An unsuccessful response leaves the current setup alone.
     */
    private fun judgeSwitch() {
        request(object : UnifyResponse(context) {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    if (response.model == "false") {
                        open()
                    } else {
                        close()
                    }
                }
            }
        }, requestApi.indexSwitch())
    }

    /**
     * Covers a user who logged out while page 1 was showing: back on this screen, they are moved
     * to the hot page.
     */
    override fun onResume() {
        super.onResume()

        // 未登录且上次停留在第二页时，切回第一页
        if (!isLogined()) {
            if (lastPage == 1) {
                circle_frags_pager.currentItem = 0
                (rg_tabs.getChildAt(0) as RadioButton).isChecked = true
            }
        }
    }


    /**
     * resultCode is ignored; only the login state after LoginActivity returns decides the page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6565) {
            // 登录成功则切换到第二页，否则回到上次停留的页面
            if (isLogined()) {
                (rg_tabs.getChildAt(1) as RadioButton).isChecked = true
                setRadioChecked(rg_tabs, 1)
                circle_frags_pager.currentItem = 1
                circle_bottom_line.changeIndex(1)
                lastPage = 1
            } else {
                // lastPage was not updated when the gate stopped the switch, so it still holds the
                // page shown before the login attempt.
                circle_frags_pager.currentItem = lastPage
                (rg_tabs.getChildAt(lastPage) as RadioButton).isChecked = true
            }
        }
    }


    fun setStatusBar() {
    }


    private fun setRadioChecked(rg: RadioGroup, index: Int) {
    }


    /**
     * Sets every button to 15sp, then the selected one to 22sp; index must be a valid child
     * position, or the cast of a null child fails.
     */
    private fun setSize(rg: RadioGroup, index: Int) {
        val cbCount = rg.childCount
        for (i in 0 until cbCount) {
            val rb = rg.getChildAt(i) as RadioButton
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

        }

        val rb = rg.getChildAt(index) as RadioButton
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)


    }

    /**
     * Undoes both registrations made in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        context!!.unregisterReceiver(mReceiver)
        EventBus.getDefault().unregister(this)
    }


    /**
     * Delivered on the main thread, so it may touch the views directly. Type 105 shows page 1,
     * which still goes through the login gate in onPageSelected, and type 106 shows page 0; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivieEvnet(eventBusMsgType: EventBusMsgType) {
        if (eventBusMsgType.msgType == 105) {
            LogUtil.getLogger().e("浏览话题显示圈子专家列表")
            circle_frags_pager.currentItem = 1

        } else if (eventBusMsgType.msgType == 106) {
            LogUtil.getLogger().e("浏览话题显示圈子热门列表")
            circle_frags_pager.currentItem = 0
        }
    }


    /**
     * The model is parsed as JSON: ConfigValue false chooses open() and true chooses close(). A
     * missing key or bad JSON throws a JSONException that is printed, and the current setup stays.
     */
    private fun isHideRecommend() {
        request(object : UnifyResponse(context) {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    LogUtil.getLogger().e("状态开关" + response.body)
                    try {
                        val jsonObject = JSONObject(response.model)
                        LogUtil.getLogger().e("configvalue:" + jsonObject.getBoolean("ConfigValue"))
                        val flag = jsonObject.getBoolean("ConfigValue")

                        if (!flag) {
                            open()
                        } else {
                            close()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

        }, requestApi.isHideRecommend())


    }
}
