/*
 * Follow toggle for an expert row. A logged-in user sends a Focus request with the bean's userCid
 * and the activity's cid; on success the bean's isAttended flag flips and the list redraws. A
 * guest is sent to login for a result.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.content.Intent
import android.view.View
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.module.user.LoginActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse

 internal class NewAllSpecialActivitySplAttentionClickListener( private val splAdapter: NewAllSpecialActivity.SplAdapter,private val bean: NewAllSpecialActivity.SplBean):View.OnClickListener{
    override fun onClick(v: View?) {
        if (splAdapter.activity.isLogined) {
            splAdapter.activity.request(object : UnifyResponse(splAdapter.context) {
                override fun onRequestNext(response: ParserResponse) {
                    if (response.isSuccessful) {
                        // The flag flips only after the server confirms, so the toast that follows
                        // reports the new state: true means followed.
                        bean.isAttended = !bean.isAttended;
                        splAdapter.notifyDataSetChanged();

                        if (bean.isAttended) {
                            ToastUtil.getInstace(context).show("关注成功！");
                        } else {
                            ToastUtil.getInstace(context).show("取消关注成功！");
                        }
                    } else {
                        ToastUtil.getInstace(context).show("操作失败，请重试~");
                    }

                }

            },splAdapter.activity.requestApi.Focus( bean.userCid ,splAdapter.activity.cid));
        } else {
            // The GO_LOGIN request code lets the activity recognise the login result.
            splAdapter.activity.startActivityForResult(Intent(splAdapter.context, LoginActivity::class.java),NewAllSpecialActivity.GO_LOGIN);
        }
    }
}
