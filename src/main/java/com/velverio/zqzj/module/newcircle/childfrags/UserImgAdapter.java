/*
 * Shows the image URLs from a TodayTopicDetail's user list as circular avatars. The count and each
 * URL are read from the held detail on every call, so its list must be non-null, and changes to it
 * appear only after a notify. A tap only reports to the instrumentation hooks.
 */
package com.velverio.zqzj.module.newcircle.childfrags;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newcircle.model.TodayTopicDetail;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.view.CircleImageView;

public class UserImgAdapter extends RecyclerView.Adapter<UserImgAdapter.UserImgViewHolder>{
    /**
     * Held by reference; its user list is read again on every bind and every count.
     */
    private TodayTopicDetail todayTopicDetail;
    private Context context;
    public UserImgAdapter(TodayTopicDetail todayTopicDetail,Context context){
        this.todayTopicDetail = todayTopicDetail;
        this.context = context;
    }

    @Override
    public UserImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_img, parent, false);
        UserImgViewHolder viewHolder = new UserImgViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserImgViewHolder holder, int position) {
        // The entry at position is loaded as a URL, and the error placeholder is shown if loading
        // fails.
        GlideLoader.loadURL(context, todayTopicDetail.getUserList().get(position),R.mipmap.ico_preview_error,holder.user_img);
        // The click performs no action beyond the paired instrumentation enter and exit calls.
        holder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the user list was never set.
        return todayTopicDetail.getUserList().size();
    }

    class UserImgViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_img;
        public UserImgViewHolder(View itemView) {
            super(itemView);
            user_img = (CircleImageView) itemView.findViewById(R.id.user_img);
        }

    }
}
