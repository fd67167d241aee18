/*
 * Applies the result of the follow request. On success it flips the bean's attended flag, copies
 * the flag into the follow label's selected state and shows a toast for the direction taken. On
 * failure it shows a retry toast and changes nothing.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.content.Context
import android.widget.TextView

import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse

class NewSpecialFocusResponse(private val outer: NewSpecialFocusClickListener, context: Context) : UnifyResponse(context) {
    override fun onRequestNext(response: ParserResponse) {
        if (response.isSuccessful) {
            // The new state comes from flipping the local value, not from the response; for
            // example, false becomes true after a follow.
            outer.bean.isAttended = !outer.bean.isAttended
            val tvFocus = outer.activity.findViewById<TextView>(R.id.tv_focus)
            tvFocus.isSelected = outer.bean.isAttended

            if (outer.bean.isAttended)
                ToastUtil.getInstace(context).show("关注成功！")
            else
                ToastUtil.getInstace(context).show("取消关注成功！")
        } else
            ToastUtil.getInstace(context).show("操作失败，请重试~")
    }
}
