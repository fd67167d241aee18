/*
 * Handles the reply after the avatar URL is submitted. On success it saves the URL from
 * response.model to the user info and shared preferences, clears Glide's caches and shows the
 * uploaded bitmap; otherwise it shows the server message.
 */
package com.velverio.zqzj.module.user

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.bumptech.glide.Glide
import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse

class SubmitHeadUrlResponse(private val activity: PersonalInfoActivity,
                            private val bitmap: Bitmap,context: Context):UnifyResponse(context) {
    override fun onRequestNext(response: ParserResponse) {
        Log.i("xq", "上传URL的返回==>${response.model}")
        if (response.isSuccessful){
            val info = activity.userInfo
            info.userHeadUrl = response.model
            activity.userInfo = info
            DataCacheUtil.getInstace(context).getSPF().edit().putString("UserHeadUrl",response.model).apply()
            Glide.get(context).clearMemory()
            // Glide's disk cache must be cleared off the main thread, so it runs on a separate
            // thread, while the memory cache is cleared on the calling thread.
            Thread{Glide.get(context).clearDiskCache()}.start()
            ToastUtil.getInstace(context).show("头像修改成功")
            activity.view_head!!.setImageBitmap(bitmap)
        }else{
            ToastUtil.getInstace(context).show(response.msg)
        }
    }

}
