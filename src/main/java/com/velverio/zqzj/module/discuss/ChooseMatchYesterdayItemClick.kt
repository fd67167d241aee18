/*
 * Selects a match from yesterday's list through its own adapter's callback, then calls
 * setNotChecked, checks the row, sets chooseBean and redraws all three adapters.
 */
package com.velverio.zqzj.module.discuss

class ChooseMatchYesterdayItemClick(private val activity: ChooseMatchActivity) : ChooseMatchActivity.YesterDayMatchAdapter.ItemClick
{
    override fun click(postion: Int)
    {
        activity.setNotChecked()
        activity.yestodayList!![postion].check = true
        ChooseMatchActivity.chooseBean = activity.yestodayList!![postion]
        activity.adapter?.notifyDataSetChanged()
        activity.adapter1?.notifyDataSetChanged()
        activity.adapter2?.notifyDataSetChanged()
    }
}
