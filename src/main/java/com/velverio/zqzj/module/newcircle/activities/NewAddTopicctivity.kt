package com.velverio.zqzj.module.newcircle.activities

import android.os.Handler
import android.view.View
import com.velverio.zqzj.R
import com.velverio.zqzj.module.discuss.ChooseMatchActivity
import top.zibin.luban.Luban
import java.io.File

/**
 * The second copy of the circle's topic editor (nothing in the code starts it yet): NewAddTopicctivity1
 * with its own layout (activity_new_add_topic, "不关联比赛" as tv_no_match_choose) and its own pieces.
 */
class NewAddTopicctivity : NewAddTopicctivity1() {

    override val handler: Handler = NewAddTopicctivityHandler(this)

    override fun layoutId(): Int = R.layout.activity_new_add_topic

    override fun noMatchId(): Int = R.id.tv_no_match_choose

    override fun matchItemClick(): ChooseMatchActivity.ChooseMatchAdapter.ItemClick = NewAddTopicctivityMatchItemClick(this)

    override fun pictureAdapter(): NewAddTopicctivity1.PictureAdapter = PictureAdapter(this)

    override fun task(file: File): Runnable = Task(this, file)

    /** Compresses one picture; NewAddTopicctivityTaskCompressListener runs the next or reports all done. */
    class Task(val activity: NewAddTopicctivity, val file0: File) : Runnable {
        override fun run() {
            Luban.with(activity).load(file0).setCompressListener(NewAddTopicctivityTaskCompressListener(this)).launch()
        }
    }

    class PictureAdapter(override val activity: NewAddTopicctivity) : NewAddTopicctivity1.PictureAdapter(activity) {

        override fun addClick(): View.OnClickListener = NewAddTopicctivityPictureAddClickListener(this)

        override fun removeClick(position: Int): View.OnClickListener = NewAddTopicctivityPictureRemoveClickListener(this, position)
    }
}
