/*
 * Handles the reply to the avatar image upload. On success it passes the user's cid, the address
 * in response.model and the bitmap to the activity's submitHeadUrl; on failure it shows the server
 * message.
 */
package com.velverio.zqzj.module.user

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse

class UploadHeadImgResponse(private val activity: PersonalInfoActivity,
                            private val bitmap: Bitmap,
                            context: Context, hint: String):ClosebleUnifyResponse(context, hint) {
    override fun onRequestNext(response: ParserResponse) {
        Log.i("xq", "上传文件的返回==>${response.model}")
        if (response.isSuccessful){
            activity.submitHeadUrl(activity.userInfo.cid,response.model,bitmap)
        }else{
            ToastUtil.getInstace(context).show(response.msg)
        }
    }
}
