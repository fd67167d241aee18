/*
 * Handles the server reply to an article submission and logs the body. On success it toasts and
 * finishes the activity held by the listener; otherwise it shows the server's message and leaves
 * the form open.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.content.Context

import com.calrinex.library.util.LogUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse

class IssueArticlePublishResponse internal constructor(private val listener: IssueArticlePublishClickListener, context: Context, msg: String) : ClosebleUnifyResponse(context, msg) {
    override fun onRequestNext(model: ParserResponse) {
        LogUtil.getLogger().e("发布文章" + model.body)
        if (model.isSuccessful) {
            ToastUtil.getInstace(context).show("发布成功")
            listener.activity.finish()
        } else {
            ToastUtil.getInstace(context).show(model.msg)
        }
    }
}
