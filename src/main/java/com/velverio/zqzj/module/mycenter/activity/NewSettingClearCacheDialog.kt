/*
 * Confirms a cache clear for the settings screen, then runs it. It deletes the files under
 * FileUtil.rootDir, shows the activity's loading dialog if one exists, and clears Glide's memory
 * and disk caches.
 */
package com.velverio.zqzj.module.mycenter.activity

import android.content.Context
import android.os.Bundle

import com.bumptech.glide.Glide
import com.velverio.zqzj.util.file.FileUtil
import com.velverio.zqzj.view.dialog.AskDialog

class NewSettingClearCacheDialog internal constructor(private val listener: NewSettingClearCacheClickListener, context: Context) : AskDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent("缓存能大幅提高加载速度,建议保留!\n确定清空缓存吗?")
    }

    override fun onClickOk() {
        dismiss()
        FileUtil.deleteAllFile(FileUtil.rootDir)
        if (listener.activity.loadingDialog != null) {
            listener.activity.loadingDialog?.show()
        }
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the new
        // thread. The delayed message below does not wait for that thread to finish.
        Glide.get(context).clearMemory()
        Thread(Runnable { Glide.get(context).clearDiskCache() }).start()
        // The handler hides the loading dialog and reports completion after the delay
        listener.activity.handler.postDelayed({ listener.activity.handler.sendEmptyMessage(0) }, 3000)
    }
}
