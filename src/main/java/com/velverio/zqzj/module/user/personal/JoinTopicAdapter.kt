/*
 * Binds a mutable list of JoinTopicBean rows into item_joined_topic views for a RecyclerView.
 * onCreateViewHolder inflates a row and the holder looks up its child views once. onBindViewHolder
 * then fills them from the bean at that position and makes the row open the topic's detail screen.
 */
package com.velverio.zqzj.module.user.personal

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.calrinex.library.data.BaseBean
import com.velverio.zqzj.R
import com.velverio.zqzj.module.discuss.TopicDetailActivity
import com.velverio.zqzj.util.Glide.GlideLoader
import com.velverio.zqzj.view.CircleImageView

import java.io.Serializable
import java.text.SimpleDateFormat

class JoinTopicAdapter(val context: Context, val list: MutableList<JoinTopicBean>) :
    RecyclerView.Adapter<JoinTopicAdapter.JoinTopicHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: JoinTopicHolder, position: Int) {
        val bean = list[position]
        GlideLoader.loadURL(context, bean.headUrl, R.mipmap.ic_default_head, holder.userHead)
        holder.userName.text = bean.userName
        holder.comment.text = bean.comment
        holder.topicContent.text = bean.mainContent
        holder.circleName.text = bean.circleName
        // The Long is read as epoch milliseconds and shown in the device's default locale and time
        // zone without the year, so 0 shows as 01-01 00:00 in UTC.
        holder.time.text = SimpleDateFormat("MM-dd HH:mm").format(bean.time)
        // Each bind replaces the listener, so a recycled row opens the topic it now shows rather
        // than an earlier one.
        holder.layout.setOnClickListener {
            TopicDetailActivity.start(context, bean.topicId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JoinTopicAdapter.JoinTopicHolder {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.item_joined_topic, parent, false)
        return JoinTopicHolder(view)
    }

    class JoinTopicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userHead: CircleImageView = itemView.findViewById(R.id.img_user_head) as CircleImageView
        var userName: TextView = itemView.findViewById(R.id.tv_user_name) as TextView
        var comment: TextView = itemView.findViewById(R.id.tv_user_comment) as TextView
        var topicContent: TextView = itemView.findViewById(R.id.tv_topic_content) as TextView
        var circleName: TextView = itemView.findViewById(R.id.tv_join_topic_circle_name) as TextView
        var time: TextView = itemView.findViewById(R.id.tv_topic_time) as TextView
        var layout: LinearLayout = itemView.findViewById(R.id.item_layout) as LinearLayout
    }

    data class JoinTopicBean(
        var headUrl: String, var userName: String, var comment: String,
        var mainContent: String, var circleName: String, var time: Long,
        var topicId: Int
    ) : BaseBean, Serializable
}
