/*
 * Validates and submits a new topic. A missing cid sends the user to login, blank text shows a
 * toast, and otherwise the pictures are compressed first or the topic is submitted directly.
 */
package com.velverio.zqzj.module.discuss

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText

import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.module.user.LoginActivity

/**
 *Describe： 发表话题监听器
 */
class TopicSubmitClickListener(private val activity: AddTopicActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        Log.i("xq","当前针对的比赛id==>"+activity.matchId)
        if (TextUtils.isEmpty(activity.cid))
        {
            ToastUtil.getInstace(activity.context).show("请先登录")
            LoginActivity.start(activity.context)
            return
        }
        val content = activity.findViewById<EditText>(R.id.et_topic_content).text.toString()
        // Text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(content.trim()))
        {
            ToastUtil.getInstace(activity.context).show("输入内容不能为空")
        }else
        {
            if (activity.selectedFiles.size>0)
            {
                // With pictures selected, submit is not called here; compression starts the
                // picture path instead.
                activity.compressPictures()
            }else
            {
                activity.submit("")
            }
        }
    }
}
