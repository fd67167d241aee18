/*
 * Handles compression callbacks for one task. Guide mode uploads each file right away. Otherwise
 * results gather in postList, each success posts the next queued task, and the last one triggers
 * the handler's batch upload.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.util.Log
import com.velverio.zqzj.util.picturespost.PicPostUtil
import java.io.File
import top.zibin.luban.OnCompressListener

class  NewAddTopicctivityTaskCompressListener( private val task: NewAddTopicctivity.Task):OnCompressListener{
    override fun onStart() {
        Log.i("xq", "开始压缩==>" +PicPostUtil(task.activity.context).getFileSize(task.file0));
    }

    override fun onSuccess(file: File) {
        Log.i("xq", "压缩后图片大小==>" + PicPostUtil(task.activity.context).getFileSize(file));
        if (task.activity.isGuide) {
            task.activity.postPictures(file, true);
        } else {
            task.activity.postList.add(file);
            // For 4 selected files, for example, successes 1 to 3 pop and post a task, and the
            // fourth sends message 0.
            if (task.activity.postList.size == task.activity.selectedFiles.size) {
                task.activity.handler.sendEmptyMessage(0);
            } else {

                val runnable = task.activity.taskList.pop() as Runnable
                task.activity.handler.post(runnable);
            }
        }

    }

    override fun onError(e: Throwable) {
        Log.e("xq", "压缩失败==>", e);
        // In both modes the uncompressed original is passed on, so a failed compression still
        // counts toward the batch or is still uploaded in guide mode.
        onSuccess(task.file0);
    }
}
