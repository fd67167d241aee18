/*
 * Handles the server reply to a signature change. It shows the reply message, and on success it
 * stores the new signature in the activity's user info, returns it as the "data" extra and closes
 * the activity.
 */
package com.velverio.zqzj.module.user

import android.content.Context
import android.content.Intent

import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyTextUtil

class ModifySignResponse(private val activity: ModifySignActivity,private val newSign:String,context: Context):UnifyResponse(context) {
    override fun onRequestNext(response: ParserResponse) {
        ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
        if (response.isSuccessful){
            val info = activity.userInfo
            // With no user info on the activity, the screen stays open even after a successful
            // reply.
            if (info!=null){
                info.specialWords = newSign
                activity.userInfo = info
                val intent = Intent()
                intent.putExtra("data",newSign)
                activity.setResult(ModifySignActivity.REQUEST_CODE,intent)
                activity.finish()
            }
        }
    }
}
