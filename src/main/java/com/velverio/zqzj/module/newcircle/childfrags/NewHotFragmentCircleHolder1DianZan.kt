package com.velverio.zqzj.module.newcircle.childfrags

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyTextUtil

/**
 * Handles the reply to a like on one topic. The response message is always shown as a toast.
 */
class NewHotFragmentCircleHolder1DianZan(
    private val bean: CircleAdapter.CircleBean,
    private val text: TextView,
    private val activity: BaseActivity,
    context: Context
) : UnifyResponse(context) {

    override fun onRequestNext(parserResponse: ParserResponse) {
        ToastUtil.getInstace(context).show(MyTextUtil.handleNull(parserResponse.msg))
        if (parserResponse.isSuccessful) {
            // On success the returned count replaces the bean's count, or "0" when the model is
            // empty. The text view is marked selected while it still shows this topic.
            bean.ThumbupCount = if (TextUtils.isEmpty(parserResponse.model)) "0" else parserResponse.model
            bean.IsThumbuped = true
            if (text.tag === bean) {
                text.isSelected = true
                text.text = bean.ThumbupCount
            }
        }
    }
}
