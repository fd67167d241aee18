/*
 * Runs picture compression one file at a time, collecting each result in postList and starting the
 * next queued task until all selected files are done, then signalling the handler.
 */
package com.velverio.zqzj.module.discuss

import android.util.Log

import com.velverio.zqzj.util.picturespost.PicPostUtil

import java.io.File

import top.zibin.luban.OnCompressListener

class TaskCompressListener(private val task: AddTopicActivity.Task) : OnCompressListener
{
    override fun onStart()
    {
        Log.i("xq","开始压缩==>"+PicPostUtil(task.activity.context).getFileSize(task.file0))
    }

    override fun onSuccess(file: File)
    {
        Log.i("xq","压缩后图片大小==>"+PicPostUtil(task.activity.context).getFileSize(file))
        task.activity.postList.add(file)
        // For example, with 3 selected files the first two successes each pop the next task, and
        // the third brings the sizes to 3 and 3 and sends message 0.
        if (task.activity.postList.size == task.activity.selectedFiles.size)
        {
            task.activity.handler.sendEmptyMessage(0)
        }else
        {
            val runnable = task.activity.taskList.pop()
            task.activity.handler.post(runnable)
        }
    }

    override fun onError(e: Throwable)
    {
        // Compression failed: log it and use the original picture so the queue and the upload go on.
        Log.e("xq","压缩失败==>"+e.message, e)
        onSuccess(task.file0)
    }


}
