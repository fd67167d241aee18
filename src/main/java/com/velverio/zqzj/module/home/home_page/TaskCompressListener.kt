/*
 * Luban compression callback that collects the compressed files into the activity's postList. Once
 * postList reaches the size of selectedFiles, it sends message 0 to the handler. Otherwise it pops
 * the next task from taskList and posts it, so the compressions run one after another.
 */
package com.velverio.zqzj.module.home.home_page

import android.util.Log

import java.io.File

import top.zibin.luban.OnCompressListener

class TaskCompressListener(private val tasks: UsersFeedBackActivity.Tasks) : OnCompressListener {
    override fun onStart() {
        Log.i("xq", "开始压缩==>" + tasks.activity.getFileSize(tasks.file0))
    }

    override fun onSuccess(file: File) {
        Log.i("xq", "压缩后图片大小==>" + tasks.activity.getFileSize(file))
        tasks.activity.postList.add(file)
        if (tasks.activity.postList.size == tasks.activity.selectedFiles.size) {
            tasks.activity.handler.sendEmptyMessage(0)
        } else {
            val runnable = tasks.activity.taskList.pop()
            tasks.activity.handler.post(runnable)
        }
    }

    override fun onError(e: Throwable) {
        Log.e("xq", "压缩失败", e)
        // A failed compression counts the uncompressed source file instead, so postList still
        // reaches the size of selectedFiles.
        onSuccess(tasks.file0)
    }
}
