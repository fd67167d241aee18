/*
 * Selects a match from tomorrow's list the same way: it calls setNotChecked, checks the tapped
 * row, sets the shared chooseBean and refreshes all three adapters.
 */
package com.velverio.zqzj.module.discuss

class ChooseMatchTomorrowItemClick(private val activity: ChooseMatchActivity) : ChooseMatchActivity.ChooseMatchAdapter.ItemClick
{
    override fun click(postion: Int)
    {
        activity.setNotChecked()
        activity.tomorrowList!![postion].check = true
        ChooseMatchActivity.chooseBean = activity.tomorrowList!![postion]
        activity.adapter?.notifyDataSetChanged()
        activity.adapter1?.notifyDataSetChanged()
        activity.adapter2?.notifyDataSetChanged()
    }
}
