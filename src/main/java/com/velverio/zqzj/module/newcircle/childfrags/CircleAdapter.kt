/*
 * Binds a list of CircleBean topic rows into RecyclerView rows built from one layout, filling the
 * author header, up to four images, text, match teams and counters. The follow and like buttons
 * send requests through the host BaseActivity, and on success change the bean's mutable fields in
 * place. A row's views are then refreshed only if its holder still shows that same bean. The
 * shared canClick flag, cleared once by setCircleNameClick, decides on the next bind whether the
 * circle name opens its circle.
 */
package com.velverio.zqzj.module.newcircle.childfrags

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.finalteam.toolsfinal.StringUtils

import com.calrinex.library.data.BaseBean
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.module.mycenter.activity.UserDetailsActivity
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity
import com.velverio.zqzj.module.newcircle.activities.NewCircleActivity
import com.velverio.zqzj.module.user.LoginActivity
import com.velverio.zqzj.module.user.NewerExpertDetail
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.Glide.GlideLoader
import com.velverio.zqzj.util.Glide.GlideRoundTransform
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.view.CircleImageView
import com.velverio.zqzj.view.CustomRoundAngleImageView

import java.text.SimpleDateFormat

/**
 * The context must be a BaseActivity, because the bind code and the click handlers cast it to one
 * and the request and login checks depend on it.
 */
class CircleAdapter(val context: Context, val list: List<CircleBean>,val type:Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts true and is only ever set to false, by setCircleNameClick. onBindViewHolder reads it
     * on every bind.
     */
    var canClick=true;
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        if (holder is CircleHolder1) {
            GlideLoader.loadURL(context, bean.UserHeadUrl, R.mipmap.ic_default_head, holder.iv_head)
            // A blank or whitespace-only ImgUrlStr falls back to ListImgUrl, so a row shows
            // ImgUrlStr whenever it has any real content.
            if ("" == bean.ImgUrlStr.trim() || StringUtils.isEmpty(bean.ImgUrlStr)) {
                showImg(bean.ListImgUrl, holder)
            } else {
                showImg(bean.ImgUrlStr, holder)
            }
            holder.tv_name.text = bean.UserDisName
            // SimpleDateFormat.format treats the Long as epoch milliseconds in the device time
            // zone. The year is left out, so a post from any year shows only something like 03-07
            // 14:05.
            holder.tv_time.text = SimpleDateFormat("MM-dd HH:mm").format(bean.TimeStamp)
            holder.tv_focus.isSelected = bean.IsAttended
            // Throws ClassCastException here if the adapter was built with a Context that is not a
            // BaseActivity.
            val activity = context as BaseActivity
            // The follow button is hidden on the user's own posts, so they cannot follow
            // themselves.
            if (bean.UserCid == activity.getCid()) {
                holder.tv_focus.visibility = View.GONE
            } else {
                holder.tv_focus.visibility = View.VISIBLE
                // The listener captures this bind's bean and holder. Binding the row again
                // replaces it, so a recycled holder never keeps the old row's handler.
                holder.tv_focus.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Signed-out users are sent to login, and no follow request is made.
                        if (!activity.isLogined) {
                            LoginActivity.start(activity)
                            return
                        }
                        activity.request(object : UnifyResponse(activity) {
                            override fun onRequestNext(response: ParserResponse) {
                                if (response.isSuccessful) {
                                    // The same Focus call is sent whether following or
                                    // unfollowing, and the local flag is flipped only after the
                                    // server reports success. The toast text therefore depends on
                                    // the new state.
                                    bean.IsAttended = !bean.IsAttended
                                    if (bean.IsAttended) {
                                        ToastUtil.getInstace(activity).show("关注成功！")
                                    } else {
                                        ToastUtil.getInstace(activity).show("取消关注成功！")
                                    }

                                    // The response may arrive after the holder has been recycled
                                    // for another row, or detached, when adapterPosition is -1 and
                                    // getOrNull returns null. The identity check updates the
                                    // button only while the holder still shows this bean.
                                    // Otherwise the next bind reads the already-updated
                                    // bean.IsAttended.
                                    if (list.getOrNull(holder.adapterPosition) === bean) (holder).tv_focus.isSelected = bean.IsAttended

                                } else {
                                    ToastUtil.getInstace(activity).show("操作失败，请重试~")
                                }
                            }
                        }, (context as BaseActivity).getRequestApi().Focus(bean.UserCid, activity.getCid()))
                    }
                })
            }
            val transformation = GlideRoundTransform(context, 2)

            holder.tv_title.setText(bean.TopicTitle)
            holder.tv_content.setText(bean.TopicContent)
            holder.tv_CircleName.setText(bean.CircleName)
            // The teams line appears only for topics with a MatchId, and only when both team name
            // texts are non-empty. In every other case it is set to GONE, which also clears a
            // VISIBLE state left by a recycled holder.
            if (!TextUtils.isEmpty(bean.MatchId)) {
                if (!TextUtils.isEmpty("" + bean.HomeTeamName) && !TextUtils.isEmpty("" + bean.GuestTeamName)) {
                    holder.tv_teams.visibility = View.VISIBLE
                    holder.tv_teams.setText("${bean.HomeTeamName}Vs${bean.GuestTeamName}")
                } else {
                    holder.tv_teams.visibility = View.GONE
                }
            } else {
                holder.tv_teams.visibility = View.GONE

            }
            // The counts are server-supplied strings and are shown as they are, with no number
            // formatting.
            holder.tv_CommentCount.setText(bean.CommentCount)
            holder.tv_DianZanCount.setText(bean.ThumbupCount)

            holder.tv_LookCount.setText(bean.ReadCount)
            // Liking is one-way. An already-liked row gets a null listener, which also removes any
            // like listener left on a recycled holder.
            holder.tv_DianZanCount.isSelected = bean.IsThumbuped
            if (bean.IsThumbuped) {
                holder.tv_DianZanCount.setOnClickListener(null)
            } else {
                holder.tv_DianZanCount.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val activity = context as BaseActivity
                        // Signed-in users send their own cid and signed-out users send an empty
                        // cid. Both use type "0".
                        if (activity.isLogined) {

                            CircleHolder1DianZan(activity, bean, holder, activity.cid, "0")


                        } else {
                            CircleHolder1DianZan(activity, bean, holder, "", "0")
                        }
                    }
                })
            }


            holder.iv_head.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val activity = context as BaseActivity
                    // Tapping your own avatar does nothing. WebUserType 0 opens the user details
                    // screen, and any other value opens the expert detail screen.
                    if (bean.UserCid != activity.getCid()) {
                        if (bean.WebUserType == 0) {
                            UserDetailsActivity.start(context, 0, bean.UserCid)
                        } else {
                            NewerExpertDetail.start(context, 0, bean.UserCid, 1)
                        }
                    }
                }
            })
            // A tap anywhere else on the row opens the topic details by the topic's Id.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NNewTopicDetailsActivity.start(context, bean.Id)

                }
            })
            // A disabled TextView does not fire its click listener, so any listener set on an
            // earlier bind stays inert. Nothing re-enables the view, which is consistent because
            // canClick never goes back to true.
            if(!canClick){
                holder.tv_CircleName.isEnabled=false
            }else{

                holder.tv_CircleName.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        NewCircleActivity.start(context,bean.CircleId.toString(),bean.CircleName)
                    }
                })
            }
        }

    }

    override fun getItemCount(): Int {

        return list.size
    }

    /**
     * Turns off the circle-name link for every row. notifyDataSetChanged rebinds the rows already
     * on screen, so the change reaches them at once and not only rows bound later.
     */
    fun setCircleNameClick(){
        canClick=false;
        notifyDataSetChanged();
    }
    /**
     * viewType is ignored, and every row uses the same layout and holder. This is why the `is
     * CircleHolder1` check in onBindViewHolder always passes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_new_circle_pic1, parent, false)
        return CircleHolder1(view)
    }

    /**
     * Sends the like request for bean.Id with the given cid and type. The server's message is
     * shown as a toast whether the request succeeds or fails. The bean and the visible counter
     * change only on success.
     */
    fun CircleHolder1DianZan(activity: BaseActivity, bean: CircleBean, holder: CircleHolder1, cid: String, type: String) {
        activity.request(object : UnifyResponse(activity.getContext()) {
            override fun onRequestNext(response: ParserResponse) {
                ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()))
                if (response.isSuccessful()) {
                    // The new count comes from the response model and is not computed locally. For
                    // example, a model of "15" shows 15, and an empty model shows 0.
                    val model = if (TextUtils.isEmpty(response.getModel())) "0" else response.getModel()
                    bean.ThumbupCount = model
                    bean.IsThumbuped = true
                    // This is the same stale-holder guard as the follow handler. If the holder now
                    // shows another row, only the bean changes, and the next bind displays it.
                    if (list.getOrNull(holder.adapterPosition) === bean) {
                        holder.tv_DianZanCount.isSelected = true
                        holder.tv_DianZanCount.setText(bean.ThumbupCount)
                    }

                }
            }
        }, activity.getRequestApi().DianZan(bean.Id, cid, type))
    }

    /**
     * Splits the comma-separated URLs, and dropLastWhile removes trailing empty entries. "a,b,"
     * gives [a, b], a length of 2, and "" gives no entries, which hides the whole image strip.
     */
    private fun showImg(imgList: String, holder: CircleHolder1) {
        val urls = imgList.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val length = urls.size
        if (urls.isEmpty()) {
            holder.ly_img.visibility = View.GONE
        } else {
            holder.ly_img.visibility = View.VISIBLE

            // Counts 1 to 3 fill that many slots from the left, and 4 or more fill all four. The remaining slots are set
            // INVISIBLE rather than GONE, so they still take up layout space.
            if (length == 1) {
                GlideLoader.loadURL(context, urls[0], R.mipmap.ico_preview_error, holder.img_topic_1)
                holder.img_topic_1.visibility = View.VISIBLE
                holder.img_topic_2.visibility = View.INVISIBLE
                holder.img_topic_3.visibility = View.INVISIBLE
                holder.img_topic_4.visibility = View.INVISIBLE
            } else if (length == 2) {
                GlideLoader.loadURL(context, urls[0], R.mipmap.ico_preview_error, holder.img_topic_1)
                GlideLoader.loadURL(context, urls[1], R.mipmap.ico_preview_error, holder.img_topic_2)
                holder.img_topic_1.visibility = View.VISIBLE
                holder.img_topic_2.visibility = View.VISIBLE
                holder.img_topic_3.visibility = View.INVISIBLE
                holder.img_topic_4.visibility = View.INVISIBLE
            } else if (length == 3) {
                GlideLoader.loadURL(context, urls[0], R.mipmap.ico_preview_error, holder.img_topic_1)
                GlideLoader.loadURL(context, urls[1], R.mipmap.ico_preview_error, holder.img_topic_2)
                GlideLoader.loadURL(context, urls[2], R.mipmap.ico_preview_error, holder.img_topic_3)
                holder.img_topic_1.visibility = View.VISIBLE
                holder.img_topic_2.visibility = View.VISIBLE
                holder.img_topic_3.visibility = View.VISIBLE
                holder.img_topic_4.visibility = View.INVISIBLE
            } else {
                // With four or more URLs only the first four are loaded, and any others are
                // ignored.
                GlideLoader.loadURL(context, urls[0], R.mipmap.ico_preview_error, holder.img_topic_1)
                GlideLoader.loadURL(context, urls[1], R.mipmap.ico_preview_error, holder.img_topic_2)
                GlideLoader.loadURL(context, urls[2], R.mipmap.ico_preview_error, holder.img_topic_3)
                GlideLoader.loadURL(context, urls[3], R.mipmap.ico_preview_error, holder.img_topic_4)
                holder.img_topic_1.visibility = View.VISIBLE
                holder.img_topic_2.visibility = View.VISIBLE
                holder.img_topic_3.visibility = View.VISIBLE
                holder.img_topic_4.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Row data for one topic. ThumbupCount, IsThumbuped and IsAttended are var because the like
     * and follow handlers update them in place after a successful request.
     */
    data class CircleBean(
            val GuestTeamName: Any,
            val IsSetDaily: Boolean,
            val CircleName: String,
            val TimeStamp:Long,
            val HomeTeamName: Any,
            val TopicTitle: String,
            val UserHeadUrl: String,
            val IpReadCount: String,
            val ListImgUrl: String,
            val ImgUrlStr: String,
            val CreateTime: String,
            val IsSelected: Boolean,
            var ThumbupCount: String,
            val TopicContent: String,
            val Id: String,
            val UserDisName: String,
            val CircleId: Int,
            val UserCid: String,
            var IsAttended: Boolean,
            val ReadCount: String,
            val MatchId: String,
            val IsHot: Boolean,
            var IsThumbuped: Boolean,
            val CommentCount: String,
            val WebUserType: Int
    ) : BaseBean

    /**
     * Looks up each child view once per inflated row so that binding does not search the view tree
     * again. Each id must exist in item_new_circle_pic1 with the type cast here, or creating the
     * holder throws.
     */
    class CircleHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: CircleImageView
        var tv_name: TextView
        var tv_time: TextView
        var tv_focus: TextView
        var img_topic_1: CustomRoundAngleImageView
        var img_topic_2: CustomRoundAngleImageView
        var img_topic_3: CustomRoundAngleImageView
        var img_topic_4: CustomRoundAngleImageView
        var ly_img: LinearLayout
        var tv_title: TextView
        var tv_content: TextView
        var tv_CircleName: TextView
        var tv_teams: TextView
        var tv_CommentCount: TextView
        var tv_DianZanCount: TextView
        var tv_LookCount: TextView

        init {
            iv_head = itemView.findViewById<View>(R.id.iv_head) as CircleImageView
            tv_name = itemView.findViewById<View>(R.id.tv_Username) as TextView
            tv_time = itemView.findViewById<View>(R.id.tv_Time) as TextView
            tv_focus = itemView.findViewById<View>(R.id.tv_Focus) as TextView
            img_topic_1 = itemView.findViewById<View>(R.id.img_topic_1) as CustomRoundAngleImageView
            img_topic_2 = itemView.findViewById<View>(R.id.img_topic_2) as CustomRoundAngleImageView
            img_topic_3 = itemView.findViewById<View>(R.id.img_topic_3) as CustomRoundAngleImageView
            img_topic_4 = itemView.findViewById<View>(R.id.img_topic_4) as CustomRoundAngleImageView
            ly_img = itemView.findViewById<View>(R.id.ly_img) as LinearLayout
            tv_title = itemView.findViewById(R.id.tv_topic_title) as TextView
            tv_content = itemView.findViewById(R.id.tv_topic_content) as TextView
            tv_CircleName = itemView.findViewById(R.id.tv_CircleName) as TextView
            tv_teams = itemView.findViewById(R.id.tv_teams) as TextView
            tv_CommentCount = itemView.findViewById(R.id.tv_CommentCount) as TextView
            tv_DianZanCount = itemView.findViewById(R.id.tv_DianZanCount) as TextView
            tv_LookCount = itemView.findViewById(R.id.tv_LookCount) as TextView
        }
    }
}
