/*
 * Collects a feedback type, text, pictures and a contact, then sends them. Picked pictures go both
 * into `list`, which PictureAdapter draws with its "" add slot, and into `selectedFiles`. Without
 * pictures, submit sends at once. Otherwise submit queues one Tasks per file in taskList and posts
 * the first on `handler`. Message 0 on `handler` starts upload, which walks postList (cleared by
 * submit) one file at a time, collects the returned URLs and passes them comma-joined to send. The
 * public lists, handler and adapter are the state the helper classes share with this activity.
 */
package com.velverio.zqzj.module.home.home_page

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup

import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.bumptech.glide.Glide
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.util.Utils
import top.zibin.luban.Luban

import java.io.File
import java.util.LinkedList

/**
 * 意见反馈: a type, the text, up to MAX_PICTURES pictures and a contact. The pictures are
 * compressed one after another (Tasks → TaskCompressListener), uploaded, then the feedback goes
 * to the server with their URLs.
 */
open class UsersFeedBackActivity : BaseActivity() {

    companion object {
        /**
         * Caps the gallery pick, and the grid uses MAX_PICTURES + 1 columns so every state of
         * `list` fits on one row.
         */
        const val MAX_PICTURES = 3
        private const val REQUEST_CODE_GALLERY = 1002
        /**
         * The feedback type is the 1-based index of the checked button in this array.
         */
        private val TYPES = intArrayOf(R.id.rb_type1, R.id.rb_type2, R.id.rb_type3, R.id.rb_type4, R.id.rb_type5, R.id.rb_type6)
    }

    /** Picture paths; "" is the add-picture slot, kept last while there is room. */
    val list: MutableList<String> = mutableListOf("")
    /**
     * The chosen files; their count decides how many more the gallery may return and when the add
     * slot goes.
     */
    val selectedFiles: MutableList<File> = mutableListOf()
    /**
     * The files upload sends, by index; submit clears it before each run.
     */
    val postList: MutableList<File> = mutableListOf()
    /**
     * Pending compression runs; submit posts the head and leaves the rest here.
     */
    val taskList = LinkedList<Runnable>()
    var adapter: PictureAdapter? = null

    /** Message 0: every picture is compressed, the upload starts. */
    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                // Starts the upload chain at the first file with no URLs yet.
                upload(0, mutableListOf())
            }
        }
    }

    private var et_content: EditText? = null
    private var et_contact: EditText? = null
    private var rg_type: RadioGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_users_feedback)
        et_content = findViewById(R.id.et_content)
        et_contact = findViewById(R.id.et_contact)
        rg_type = findViewById(R.id.rg_type)
        adapter = PictureAdapter(this)
        val pictures = findViewById<RecyclerView>(R.id.rv_pictures)!!
        // A span of MAX_PICTURES + 1 keeps the add slot on the same row as the pictures.
        pictures.layoutManager = GridLayoutManager(this, MAX_PICTURES + 1)
        pictures.adapter = adapter
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.tv_submit)!!.setOnClickListener { submit() }
    }

    fun hideSoftinputyer(view: View) {
        Utils.hideSoftinputyer(view)
    }

    /** Adds pictures from the gallery to the free slots. */
    fun openPicture() {
        // Asks only for the free slots: with 1 picture chosen, up to 2 more.
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, MAX_PICTURES - selectedFiles.size, object : GalleryFinal.OnHanlderResultCallback {
            override fun onHanlderSuccess(reqeustCode: Int, resultList: List<PhotoInfo>?) {
                resultList?.forEach {
                    // Inserts before the last entry, which is "" while there is room, so the add
                    // slot stays last: ["a", ""] plus "b" becomes ["a", "b", ""].
                    list.add(list.size - 1, it.photoPath)
                    selectedFiles.add(File(it.photoPath))
                }
                // With every slot used the add slot is removed, so the adapter draws pictures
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
        // The code comes from PictureCameraClickListener. The gallery opens only when every
        // requested permission was granted; otherwise nothing happens.
        if (requestCode == PictureCameraClickListener.CAMERA_REQUEST_CODE
                && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openPicture()
        }
    }

    /**
     * Integer division: 1536 bytes gives "1KB" and anything under 1024 bytes gives "0KB".
     */
    fun getFileSize(file: File): String = "${file.length() / 1024}KB"

    /**
     * No checked button gives id -1, indexOf returns -1, and the type is 0; rb_type1 gives 1 and
     * rb_type6 gives 6.
     */
    private fun type(): Int = TYPES.indexOf(rg_type!!.checkedRadioButtonId) + 1

    /**
     * Checks run in order: a type, then non-blank text. Only then are pictures considered.
     */
    private fun submit() {
        if (type() == 0) {
            ToastUtil.getInstace(context).show("请选择反馈类型")
            return
        }
        if (TextUtils.isEmpty(et_content!!.text.toString().trim())) {
            ToastUtil.getInstace(context).show("请输入反馈内容")
            return
        }
        if (selectedFiles.isEmpty()) {
            // With no pictures the feedback goes out with an empty picture string and nothing is
            // compressed.
            send("")
            return
        }
        // Clears what an earlier submit left, so a second tap starts a fresh run.
        postList.clear()
        taskList.clear()
        selectedFiles.forEach { taskList.add(Tasks(this, it)) }
        // pop takes the first task off the queue; it runs later on the main thread through the
        // handler.
        handler.post(taskList.pop())
    }

    /** Uploads the compressed pictures one after another, then sends the feedback. */
    private fun upload(index: Int, urls: MutableList<String>) {
        // With two files the chain uploads index 0 and then index 1, then sends "url0,url1".
        if (index == postList.size) {
            send(urls.joinToString(","))
            return
        }
        request(object : ClosebleUnifyResponse(this, "上传图片") {
            override fun onRequestNext(response: ParserResponse) {
                // Each success moves to the next file. A failure shows the message and ends the
                // chain, so the feedback is not sent.
                if (response.isSuccessful) {
                    urls.add(response.model)
                    upload(index + 1, urls)
                } else {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                }
            }
        }.defultStyle(), requestApi.updataFile(postList[index], "2"))
    }

    private fun send(imgUrlStr: String) {
        // Not logged in, or no cid, gives an empty cid.
        val cid = if (isLogined) getCid() ?: "" else ""
        request(object : ClosebleUnifyResponse(this, "提交中") {
            override fun onRequestNext(response: ParserResponse) {
                // Success thanks the user and closes the screen; a failure keeps the input for
                // another try.
                if (response.isSuccessful) {
                    ToastUtil.getInstace(context).show("感谢您的反馈")
                    finish()
                } else {
                    ToastUtil.getInstace(context).show(MyTextUtil.handleNull(response.msg))
                }
            }
        }.defultStyle(), requestApi.userFeedBack(cid, type().toString(), et_content!!.text.toString().trim(), imgUrlStr,
                et_contact!!.text.toString().trim()))
    }

    /** Compresses one picture; TaskCompressListener runs the next task or reports all done. */
    class Tasks(val activity: UsersFeedBackActivity, val file0: File) : Runnable {
        /**
         * Luban compresses the file and reports to a TaskCompressListener that holds this task.
         */
        override fun run() {
            Luban.with(activity).load(file0).setCompressListener(TaskCompressListener(this)).launch()
        }
    }

    /**
     * One cell per entry of activity.list: a picture, or the add slot.
     */
    class PictureAdapter(val activity: UsersFeedBackActivity) : RecyclerView.Adapter<PictureAdapter.PictureHolder>() {

        class PictureHolder(view: View) : RecyclerView.ViewHolder(view) {
            val img: ImageView = view.findViewById(R.id.iv_picture)!!
            val delete: ImageView = view.findViewById(R.id.iv_delete)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder =
                PictureHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_picture, parent, false))

        override fun getItemCount(): Int = activity.list.size

        override fun onBindViewHolder(holder: PictureHolder, position: Int) {
            val path = activity.list[position]
            // The empty entry is the add slot: add icon, no delete button, and taps go through
            // PictureCameraClickListener.
            if (path.isEmpty()) {
                holder.img.setImageResource(R.drawable.ic_feedback_add)
                holder.delete.visibility = View.GONE
                holder.img.setOnClickListener(PictureCameraClickListener(this, holder))
            } else {
                // A picture is loaded from its path, and both its tap and its delete listeners get
                // its position.
                Glide.with(activity).load(File(path)).into(holder.img)
                holder.delete.visibility = View.VISIBLE
                holder.img.setOnClickListener(PictureImageClickListener(this, holder, position))
                holder.delete.setOnClickListener(PictureDeleteClickListener(this, position))
            }
        }
    }
}
