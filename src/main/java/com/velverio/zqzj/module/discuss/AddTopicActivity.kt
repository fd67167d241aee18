/*
 * Keeps two picture lists in step. list drives PicAdapter and holds the paths plus the "" add
 * slot, while selectedFiles holds the same pictures as files for compression. postPictures
 * callbacks share uploaded, uploadFailed and postList, and submit is reached only when every slot
 * of uploaded holds a URL. matchId starts from the intent, is replaced when onActivityResult
 * receives a chosen match, and is sent with the topic.
 */
package com.velverio.zqzj.module.discuss

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.bumptech.glide.Glide
import com.calrinex.library.util.ToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyJsonUtil
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.util.Utils
import top.zibin.luban.Luban

import java.io.File
import java.util.LinkedList

/**
 * 发表话题: a title, the text, up to MAX_PICTURES pictures and an optional match (a hot one, or one
 * picked in ChooseMatchActivity), published into a circle. The pictures are compressed one after
 * another (Task → TaskCompressListener), uploaded (TopicHandler → postPictures), then the topic is
 * sent with their URLs.
 */
class AddTopicActivity : BaseActivity() {

    val REQUEST_PERMISSION = 30
    val EDIT_GALLERYFINAL = 31
    private val REQUEST_GALLERY = 32

    private var circleId: String = ""
    var matchId: String = ""
    var hotList: MutableList<ChooseMatchActivity.MatchBean>? = ArrayList()
    var hotAdapter: ChooseMatchActivity.ChooseMatchAdapter? = null

    /** Picture paths; "" is the add-picture slot, kept last while there is room. */
    val list: MutableList<String> = mutableListOf("")
    /**
     * One file per chosen picture, added in step with list; its size decides how many more
     * pictures the gallery may add.
     */
    val selectedFiles: MutableList<File> = mutableListOf()
    val postList: MutableList<File> = mutableListOf()
    val taskList = LinkedList<Task>()
    var adapter: PicAdapter? = null
    val handler: Handler = TopicHandler(this)
    /** The uploaded URL of each compressed picture, by its place in postList. */
    private var uploaded = arrayOfNulls<String>(0)
    private var uploadFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_topic)
        // A missing matchId extra becomes "", the same as no match, which also ticks the no-match
        // box below.
        circleId = intent.getStringExtra("circleId") ?: ""
        matchId = intent.getStringExtra("matchId") ?: ""
        val content = findViewById<EditText>(R.id.et_topic_content)
        content.addTextChangedListener(TopicTextWatcher(this))
        content.onFocusChangeListener = TopicFocusChangeListener(this)
        findViewById<View>(R.id.tv_topic_close).setOnClickListener(TopicCloseClickListener(this))
        findViewById<View>(R.id.tv_topic_submit).setOnClickListener(TopicSubmitClickListener(this))
        findViewById<View>(R.id.tv_topic_choose_match).setOnClickListener(TopicChooseMatchClickListener(this))
        findViewById<View>(R.id.addtopic_checkbox_nochoose).setOnClickListener(TopicClearMatchClickListener(this))
        findViewById<CheckBox>(R.id.addtopic_checkbox_nochoose).isChecked = matchId.isEmpty()
        adapter = PicAdapter(this)
        val pictures = findViewById<RecyclerView>(R.id.rv_topic_pictures)
        // One grid column per picture slot, so all MAX_PICTURES slots fit on one row.
        pictures.layoutManager = GridLayoutManager(this, MAX_PICTURES)
        pictures.adapter = adapter
        hotAdapter = ChooseMatchActivity.ChooseMatchAdapter(hotList!!, AddTopicHotItemClick(this))
        val hot = findViewById<RecyclerView>(R.id.rv_topic_hot)
        hot.layoutManager = LinearLayoutManager(this)
        hot.adapter = hotAdapter
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                if (!response.isSuccessful) {
                    return
                }
                val array = MyJsonUtil.getJsonValue(response.model, "MatchList")
                // When MatchList yields an empty string nothing is added, but the adapter is still
                // notified.
                if (array.isNotEmpty()) {
                    hotList!!.addAll(Gson().fromJson<List<ChooseMatchActivity.MatchBean>>(array,
                            object : TypeToken<List<ChooseMatchActivity.MatchBean>>() {}.type))
                    // Checks the match passed in the intent; the isNotEmpty test stops a hot match
                    // with an empty id from being checked when no match was passed.
                    hotList!!.forEach { it.check = it.matchId == matchId && matchId.isNotEmpty() }
                }
                hotAdapter?.notifyDataSetChanged()
            }
        }, requestApi.MatchHotInTopic())
    }

    fun hideSoftinputyer(v: View) {
        Utils.hideSoftinputyer(v)
    }

    /** Adds pictures from the gallery to the free slots. */
    fun openPicture() {
        // Asks only for the free slots: with one picture chosen, the gallery allows 3 - 1 = 2
        // more.
        GalleryFinal.openGalleryMuti(REQUEST_GALLERY, MAX_PICTURES - selectedFiles.size, object : GalleryFinal.OnHanlderResultCallback {
            override fun onHanlderSuccess(reqeustCode: Int, resultList: List<PhotoInfo>?) {
                resultList?.forEach {
                    // Each path goes in just before the "" slot, so the add slot stays last.
                    list.add(list.size - 1, it.photoPath)
                    selectedFiles.add(File(it.photoPath))
                }
                // At MAX_PICTURES pictures the add slot is removed, so the grid shows pictures
                // only.
                if (selectedFiles.size >= MAX_PICTURES) {
                    list.remove("")
                }
                adapter?.notifyDataSetChanged()
            }

            override fun onHanlderFailure(requestCode: Int, errorMsg: String?) {
                ToastUtil.getInstace(context).show(MyTextUtil.handleNull(errorMsg))
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Opens the gallery only for REQUEST_PERMISSION and only when every requested permission
        // was granted; an empty result, which a cancelled request gives, opens nothing.
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openPicture()
        }
    }

    /** Compresses the pictures one after another; the last one starts the upload. */
    fun compressPictures() {
        // Everything from an earlier attempt is reset, so a retry after a failed upload starts
        // with empty lists and no failure flag.
        postList.clear()
        taskList.clear()
        uploadFailed = false
        uploaded = arrayOfNulls(0)
        selectedFiles.forEach { taskList.add(Task(this, it)) }
        // Only the first task is posted; the rest wait in taskList, so the pictures compress one
        // at a time.
        handler.post(taskList.pop())
    }

    /** Uploads one compressed picture; when all are in, the topic is sent with their URLs. */
    fun postPictures(file: File) {
        // The array is remade whenever its size differs from postList's, giving one empty slot per
        // file in postList.
        if (uploaded.size != postList.size) {
            uploaded = arrayOfNulls(postList.size)
        }
        request(object : ClosebleUnifyResponse(this, "上传图片") {
            override fun onRequestNext(response: ParserResponse) {
                // After one failed upload, later answers are ignored, so only one error toast
                // shows and the topic is not sent.
                if (uploadFailed) {
                    return
                }
                if (!response.isSuccessful) {
                    uploadFailed = true
                    ToastUtil.getInstace(context).show("图片上传失败: " + MyTextUtil.handleNull(response.msg))
                    return
                }
                // Each URL goes to its file's place in postList, so the joined string keeps the
                // pictures' order whatever order the answers come in: with two files, if the
                // second answers first it fills slot 1, the first then fills slot 0, and submit
                // gets "url0,url1".
                uploaded[postList.indexOf(file)] = response.model
                if (uploaded.all { it != null }) {
                    submit(uploaded.joinToString(","))
                }
            }
        }.defultStyle(), requestApi.updataFile(file, "3"))
    }

    /**
     * Title and text are trimmed before sending; only success closes the screen with RESULT_OK,
     * otherwise the server's message is shown and the user can send again.
     */
    fun submit(imgUrlStr: String) {
        val title = findViewById<EditText>(R.id.et_topic_title).text.toString().trim()
        val content = findViewById<EditText>(R.id.et_topic_content).text.toString().trim()
        request(object : ClosebleUnifyResponse(this, "发表中") {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    ToastUtil.getInstace(context).show("发表成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                }
            }
        }.defultStyle(), requestApi.PostTopic(circleId, cid, title, content, "", imgUrlStr, matchId))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with code 10 and data carries the chosen match as the Serializable "bean"
        // extra; any other result leaves the match as it was.
        if (resultCode == 10 && data != null) {
            val bean = data.getSerializableExtra("bean") as ChooseMatchActivity.MatchBean
            matchId = bean.matchId
            // Only the picked match stays checked in the hot list, and the no-match box is cleared
            // to agree with it.
            hotList!!.forEach { it.check = it.matchId == matchId }
            hotAdapter?.notifyDataSetChanged()
            findViewById<CheckBox>(R.id.addtopic_checkbox_nochoose).isChecked = false
            findViewById<TextView>(R.id.tv_topic_choose_match).text = bean.title()
        }
    }

    /** Compresses one picture; TaskCompressListener runs the next task or reports all done. */
    class Task(val activity: AddTopicActivity, val file0: File) : Runnable {
        override fun run() {
            // Luban compresses asynchronously and reports to TaskCompressListener, which is given
            // this task and so its file0.
            Luban.with(activity).load(file0).setCompressListener(TaskCompressListener(this)).launch()
        }
    }

    class PicAdapter(val activity: AddTopicActivity) : RecyclerView.Adapter<PicAdapter.PicHolder>() {

        class PicHolder(view: View) : RecyclerView.ViewHolder(view) {
            var img: ImageView? = view.findViewById(R.id.iv_picture)
            val delete: ImageView = view.findViewById(R.id.iv_delete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicHolder =
                PicHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_picture, parent, false))

        /**
         * The "" add slot counts as an item while it is in list.
         */
        override fun getItemCount(): Int = activity.list.size

        override fun onBindViewHolder(holder: PicHolder, position: Int) {
            val path = activity.list[position]
            // The "" entry draws the add icon, hides the delete button and opens the picker on
            // tap.
            if (path.isEmpty()) {
                holder.img!!.setImageResource(R.drawable.ic_feedback_add)
                holder.delete.visibility = View.GONE
                holder.img!!.setOnClickListener(PicAdapterCameraClickListener(this))
            } else {
                Glide.with(activity).load(File(path)).into(holder.img!!)
                holder.delete.visibility = View.VISIBLE
                // Listeners are made on each bind with the position at that time, so they stay
                // correct only because list changes are followed by notifyDataSetChanged, which
                // rebinds every holder.
                holder.img!!.setOnClickListener(PicAdapterEditClickListener(this, position, holder))
                holder.delete.setOnClickListener(PicAdapterDeleteClickListener(this, position))
            }
        }
    }

    companion object {
        /**
         * Also the grid's column count and the limit that openPicture hands to the gallery.
         */
        const val MAX_PICTURES = 3

        /** circleId: the circle the topic goes to; matchId: a match it is about ("" for none). */
        fun start(context: Context, circleId: String, matchId: String) {
            val intent = Intent(context, AddTopicActivity::class.java)
            intent.putExtra("circleId", circleId)
            intent.putExtra("matchId", matchId)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
