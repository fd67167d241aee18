/*
 * Checks the article form on IssueArticleActivity when clicked and, only if both checks pass,
 * submits it through the activity's request API. The IssueArticlePublishResponse it passes reaches
 * back to the activity through this listener.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.view.View
import android.widget.EditText

import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R

internal class IssueArticlePublishClickListener(val activity: IssueArticleActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val etTitle = activity.findViewById<EditText>(R.id.et_title)
        // The title is trimmed first, so a title of only spaces is rejected.
        if (etTitle.text.toString().trim().length == 0) {
            ToastUtil.getInstace(activity.context).show("请起一个响亮的标题")
            return
        }
        val etContent = activity.findViewById<EditText>(R.id.et_recommend_reason)
        // The content is not trimmed, so spaces and line breaks count toward the 100 characters.
        if (etContent.text.length < 100) {
            ToastUtil.getInstace(activity.context).show("请输入不少于100字的内容")
            return
        }
        val recommendType = if (activity.isAnalyze) "10" else "20"
        activity.request(IssueArticlePublishResponse(this, activity.context, "提交中"), activity.requestApi.addArticle(activity.cid, activity.findViewById<EditText>(R.id.et_title).text.toString(), recommendType, activity.findViewById<EditText>(R.id.et_recommend_reason).text.toString()))
    }

}
