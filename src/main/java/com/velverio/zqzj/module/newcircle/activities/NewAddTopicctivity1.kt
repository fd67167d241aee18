/*
 * Topic composer for one circle. onCreate reads circleId, wires close, submit and the "no match"
 * choice, sets up the picture grid and the hot-match list, and fills that list from
 * MatchHotInTopic. submitClick checks the login and the text, then either submits at once or
 * starts the picture chain: compressPictures queues one Task per selected file and posts the first
 * on handler, each Task compresses its file with Luban, and postPictures uploads a compressed file
 * and calls submit with all the URLs once every slot is filled. The open factory methods let a
 * subclass swap the layout, the ids, the listener objects, the tasks and the handler.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.velverio.zqzj.module.discuss.ChooseMatchActivity
import com.velverio.zqzj.module.discuss.ChooseMatchActivity.MatchBean
import com.velverio.zqzj.module.user.LoginActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyJsonUtil
import com.velverio.zqzj.util.MyTextUtil
import top.zibin.luban.Luban

import java.io.File
import java.util.LinkedList

/**
 * 发帖 in one circle: title, text, up to MAX_PICTURES pictures (gallery, Luban, /api/user/uploadimg)
 * and one of the hot matches or none ("不关联比赛"), published with /api/topic/publish. Its copy
 * NewAddTopicctivity is this editor with its own layout and pieces.
 */
open class NewAddTopicctivity1 : BaseActivity() {

    /**
     * Public, so other classes can ask for permissions with it; onRequestPermissionsResult opens
     * the gallery only for this code.
     */
    val REQUEST_PERMISSION = 40
    /**
     * The request code GalleryFinal gets for the multiple-picture pick.
     */
    private val REQUEST_GALLERY = 41

    /**
     * "" when the launching intent carries no circleId.
     */
    private var circleId: String = ""
    /**
     * "" means no match is linked; it is sent as is to PostTopic.
     */
    var matchId: String = ""
    /**
     * Filled once from the server in onCreate; each item's check flag marks the chosen match for
     * the adapter.
     */
    var hotList: MutableList<MatchBean>? = ArrayList()
    var hotAdapter: ChooseMatchActivity.ChooseMatchAdapter? = null

    /** Picture paths; "" is the add-picture slot, kept last while there is room. */
    val list: MutableList<String> = mutableListOf("")
    /**
     * The chosen pictures in the order they were picked; its size limits how many more the gallery
     * offers.
     */
    val selectedFiles: MutableList<File> = mutableListOf()
    /** The uploaded URL of each picture, by its place in selectedFiles. */
    val listImgs: MutableList<String> = mutableListOf()
    /**
     * Files in the order used to place their upload results outside guide mode; compressPictures
     * empties it at the start of each round.
     */
    val postList: MutableList<File> = mutableListOf()
    /**
     * Compression jobs waiting to run; compressPictures fills it and posts the first on handler.
     */
    val taskList = LinkedList<Runnable>()
    var adapter: PictureAdapter? = null
    open val handler: Handler = NewAddTopicctivity1Handler(this)
    /** Guide mode uploads each picture as soon as it is compressed; this editor uploads them together. */
    var isGuide = false
    /**
     * One slot per selected file, null until that file's URL arrives; when none is null the topic
     * is submitted.
     */
    private var uploaded = arrayOfNulls<String>(0)
    /**
     * Once an upload fails, the round's later answers are ignored, so no submit happens;
     * compressPictures clears it for the next try.
     */
    private var uploadFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        circleId = intent.getStringExtra("circleId") ?: ""
        findViewById<View>(R.id.tv_topic_close).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_topic_submit).setOnClickListener { submitClick() }
        val noMatch = findViewById<TextView>(noMatchId())
        // Starts selected because a new topic has no match until one is picked.
        noMatch.isSelected = true
        noMatch.setOnClickListener {
            // Choosing no match clears every match's check flag and matchId, then redraws the
            // list.
            hotList!!.forEach { it.check = false }
            matchId = ""
            noMatch.isSelected = true
            hotAdapter?.notifyDataSetChanged()
        }
        adapter = pictureAdapter()
        val pictures = findViewById<RecyclerView>(R.id.rv_topic_pictures)
        // The span equals MAX_PICTURES, so all picture slots fit in one row.
        pictures.layoutManager = GridLayoutManager(this, MAX_PICTURES)
        pictures.adapter = adapter
        hotAdapter = ChooseMatchActivity.ChooseMatchAdapter(hotList!!, matchItemClick())
        val hot = findViewById<RecyclerView>(R.id.rv_topic_hot)
        hot.layoutManager = LinearLayoutManager(this)
        hot.adapter = hotAdapter
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                // On failure the hot list stays empty and nothing is shown.
                if (!response.isSuccessful) {
                    return
                }
                val array = MyJsonUtil.getJsonValue(response.model, "MatchList")
                // An empty MatchList value adds nothing, but the list is still redrawn.
                if (array.isNotEmpty()) {
                    hotList!!.addAll(Gson().fromJson<List<MatchBean>>(array, object : TypeToken<List<MatchBean>>() {}.type))
                }
                hotAdapter?.notifyDataSetChanged()
            }
        }, requestApi.MatchHotInTopic())
    }

    protected open fun layoutId(): Int = R.layout.activity_new_add_topic1

    /** The id of the "不关联比赛" choice in the layout. */
    protected open fun noMatchId(): Int = R.id.tv_no_match_choose1

    protected open fun matchItemClick(): ChooseMatchActivity.ChooseMatchAdapter.ItemClick = NewAddTopicctivity1MatchItemClick(this)

    protected open fun pictureAdapter(): PictureAdapter = PictureAdapter(this)

    protected open fun task(file: File): Runnable = Task(this, file)

    private fun submitClick() {
        // The user counts as logged out when cid is empty.
        if (TextUtils.isEmpty(cid)) {
            ToastUtil.getInstace(context).show("请先登录")
            LoginActivity.start(context)
            return
        }
        val content = findViewById<EditText>(R.id.et_topic_content).text.toString()
        // Text made only of spaces counts as empty; the title is not checked.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.getInstace(context).show("输入内容不能为空")
        } else if (selectedFiles.size > 0) {
            // With pictures the topic is sent only after compressing and uploading them; without
            // any it is sent at once with "" as the picture list.
            compressPictures()
        } else {
            submit("")
        }
    }

    /** Adds pictures from the gallery to the free slots. */
    fun openMulti() {
        // Example: with 1 picture chosen and MAX_PICTURES 3, the gallery lets the user pick 2
        // more.
        GalleryFinal.openGalleryMuti(REQUEST_GALLERY, MAX_PICTURES - selectedFiles.size, object : GalleryFinal.OnHanlderResultCallback {
            override fun onHanlderSuccess(reqeustCode: Int, resultList: List<PhotoInfo>?) {
                resultList?.forEach {
                    // Inserts before the last entry, which is the "" add slot, so it stays last:
                    // ["a", ""] plus "b" becomes ["a", "b", ""].
                    list.add(list.size - 1, it.photoPath)
                    selectedFiles.add(File(it.photoPath))
                    // A "" placeholder per picture keeps listImgs the same length as
                    // selectedFiles, so an upload can store its URL by index.
                    listImgs.add("")
                }
                if (selectedFiles.size >= MAX_PICTURES) {
                    // At the limit the add slot is dropped, so no add tile shows.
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
        // The gallery opens only if every requested permission was granted; a cancelled request
        // comes back with an empty result and does nothing.
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openMulti()
        }
    }

    /** Compresses the pictures one after another; the last one starts the upload. */
    fun compressPictures() {
        postList.clear()
        taskList.clear()
        uploadFailed = false
        // A fresh null slot per picture, so the previous round's URLs cannot count toward this
        // one.
        uploaded = arrayOfNulls(selectedFiles.size)
        selectedFiles.forEach { taskList.add(task(it)) }
        handler.post(taskList.pop())
    }

    /** Uploads one compressed picture; when all are in, the topic is sent with their URLs. */
    fun postPictures(file: File, guide: Boolean) {
        // Resizes the slots if the selection changed since compressPictures, which clears any URLs
        // already stored.
        if (uploaded.size != selectedFiles.size) {
            uploaded = arrayOfNulls(selectedFiles.size)
        }
        // Guide mode fills the first empty slot in arrival order; otherwise the slot is the file's
        // place in postList. Example: in guide mode with [url, null, null] the answer goes to slot
        // 1.
        val place = if (guide) uploaded.indexOfFirst { it == null } else postList.indexOf(file)
        request(object : ClosebleUnifyResponse(this, "上传图片") {
            override fun onRequestNext(response: ParserResponse) {
                if (uploadFailed) {
                    return
                }
                if (!response.isSuccessful) {
                    uploadFailed = true
                    ToastUtil.getInstace(context).show("图片上传失败: " + MyTextUtil.handleNull(response.msg))
                    return
                }
                uploaded[place] = response.model
                listImgs[place] = response.model
                // Example: with slots ["u1", "u2"] the topic is sent with "u1,u2"; with ["u1",
                // null] it waits.
                if (uploaded.all { it != null }) {
                    submit(uploaded.joinToString(","))
                }
            }
        }.defultStyle(), requestApi.updataFile(file, "3"))
    }

    fun submit(imgUrlStr: String) {
        // The title is trimmed and may be empty; the content was already checked as non-empty in
        // submitClick.
        val title = findViewById<EditText>(R.id.et_topic_title).text.toString().trim()
        val content = findViewById<EditText>(R.id.et_topic_content).text.toString().trim()
        request(object : ClosebleUnifyResponse(this, "发表中") {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    ToastUtil.getInstace(context).show("发表成功")
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // topic was published.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                }
            }
        }.defultStyle(), requestApi.PostTopic(circleId, cid, title, content, "", imgUrlStr, matchId))
    }

    /** Compresses one picture; NewAddTopicctivity1TaskCompressListener runs the next or reports all done. */
    class Task(val activity: NewAddTopicctivity1, val file0: File) : Runnable {
        override fun run() {
            // The listener is given this task, so it can reach both the activity and the file.
            Luban.with(activity).load(file0).setCompressListener(NewAddTopicctivity1TaskCompressListener(this)).launch()
        }
    }

    /**
     * Reads activity.list directly instead of keeping a copy, so any change there shows after
     * notifyDataSetChanged.
     */
    open class PictureAdapter(open val activity: NewAddTopicctivity1) : RecyclerView.Adapter<PictureAdapter.PicHolder>() {

        class PicHolder(view: View) : RecyclerView.ViewHolder(view) {
            val img: ImageView = view.findViewById(R.id.iv_picture)
            val delete: ImageView = view.findViewById(R.id.iv_delete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicHolder =
                PicHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_picture, parent, false))

        override fun getItemCount(): Int = activity.list.size

        override fun onBindViewHolder(holder: PicHolder, position: Int) {
            val path = activity.list[position]
            // The "" entry is the add tile: it has no delete button and opens picking through
            // addClick.
            if (path.isEmpty()) {
                holder.img.setImageResource(R.drawable.ic_feedback_add)
                holder.delete.visibility = View.GONE
                holder.img.setOnClickListener(addClick())
            } else {
                Glide.with(activity).load(File(path)).into(holder.img)
                holder.delete.visibility = View.VISIBLE
                // A reused holder may still carry the add tile's click listener, so picture tiles
                // clear it.
                holder.img.setOnClickListener(null)
                // The listener captures the position at binding time, so removing a picture needs
                // the grid to be rebound to keep the positions right.
                holder.delete.setOnClickListener(removeClick(position))
            }
        }

        protected open fun addClick(): View.OnClickListener = NewAddTopicctivity1PictureAddClickListener(this)

        protected open fun removeClick(position: Int): View.OnClickListener = NewAddTopicctivity1PictureRemoveClickListener(this, position)
    }

    companion object {
        /**
         * Sets the gallery pick limit, the grid span and the point where the add slot is removed.
         */
        const val MAX_PICTURES = 3

        fun start(context: Context, circleId: String, circleName: String) {
            val intent = Intent(context, NewAddTopicctivity1::class.java)
            // The circle id is read back in onCreate.
            intent.putExtra("circleId", circleId)
            intent.putExtra("circleName", circleName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
