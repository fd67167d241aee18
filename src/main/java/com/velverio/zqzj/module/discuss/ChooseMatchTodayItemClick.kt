/*
 * Selects a match from today's list: it resets checks through setNotChecked, marks the tapped row,
 * stores it as the shared choice and redraws all three adapters.
 */
package com.velverio.zqzj.module.discuss

class ChooseMatchTodayItemClick(private val activity: ChooseMatchActivity) : ChooseMatchActivity.ChooseMatchAdapter.ItemClick
{
    override fun click(postion: Int)
    {
        activity.setNotChecked()
        activity.todayList!![postion].check = true
        ChooseMatchActivity.chooseBean = activity.todayList!![postion]
        activity.adapter?.notifyDataSetChanged()
        activity.adapter1?.notifyDataSetChanged()
        activity.adapter2?.notifyDataSetChanged()
    }
}
