/*
 * Confirms the match choice and hands the picked match back to the caller, or shows a toast when
 * none is picked.
 */
package com.velverio.zqzj.module.discuss

import android.content.Intent
import android.view.View

import com.calrinex.library.util.ToastUtil

import java.io.Serializable

class ChooseMatchConfirmClickListener(private val activity: ChooseMatchActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // chooseBean lives on the class, not on this instance, and the item-click listeners set
        // it.
        if (ChooseMatchActivity.chooseBean == null)
        {
            ToastUtil.getInstace(activity.context).show("未选中任何一场比赛")
            return
        }
        val intent = Intent()
        intent.putExtra("bean",ChooseMatchActivity.chooseBean!! as Serializable)
        activity.setResult(10,intent)
        activity.finish()
    }
}
