/*
 * Feeds a list of NewSpecialFragment.RecSpeBean entries to an AdapterView through the BaseAdapter
 * contract. Callers replace the content with setData, which refreshes the view. getView then
 * inflates item_expert_circle rows, or reuses recycled ones through a tagged holder, and fills
 * each with an avatar, hit rate and display name. Tapping a row opens ExpertDetailsActivity for
 * that entry's user id.
 */
package com.velverio.zqzj.module.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.activity.ExpertDetailsActivity;
import com.velverio.zqzj.module.newcircle.childfrags.NewSpecialFragment;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ExpertCircleAdapter extends BaseAdapter {
    private final Context context;

    /**
     * The adapter owns this list, and setData refills it instead of keeping a reference to the
     * caller's list.
     */
    private List<NewSpecialFragment.RecSpeBean> recSpeBeanList = new ArrayList<>();


    public ExpertCircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Because the list is cleared first, a null argument leaves the adapter empty, and
     * notifyDataSetChanged makes the view ask getCount and getView again.
     */
    public void setData(List<NewSpecialFragment.RecSpeBean> recSpeBean) {
        recSpeBeanList.clear();
        if (recSpeBean != null) {
            recSpeBeanList.addAll(recSpeBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recSpeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return recSpeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow its entry when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // lookups are cached in a holder stored as the view's tag. A recycled row reads that tag
        // back instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expert_circle,
                    parent, false);
            myViewHolder = new MyViewHolder();
            myViewHolder.iv_recommend_special_head = (CircleImageView) convertView.findViewById(R.id.iv_recommend_special_head);
            myViewHolder.tv_hit_rate = (TextView) convertView.findViewById(R.id.tv_hit_rate);
            myViewHolder.tv_recommend_special_name = (TextView) convertView.findViewById(R.id.tv_recommend_special_name);
            myViewHolder.rlExpertCircle = convertView.findViewById(R.id.rlExpertCircle);

            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        final NewSpecialFragment.RecSpeBean item = recSpeBeanList.get(position);

        GlideLoader.loadURL(context, item.getUserHeadUrl(), R.mipmap.ic_default_head, myViewHolder.iv_recommend_special_head);
        // Percent signs are stripped, so a rate of "65%" displays as "65".
        myViewHolder.tv_hit_rate.setText(item.getRightRate().replace("%", ""));
        myViewHolder.tv_recommend_special_name.setText(item.getUserDisName());
        // The listener is reset on every bind, so a recycled row opens the expert for its current
        // entry rather than the one it showed before.
        myViewHolder.rlExpertCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ExpertDetailsActivity.start(context,0,item.getUserCid());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return convertView;
    }

    private class MyViewHolder {
        CircleImageView iv_recommend_special_head;
        TextView tv_hit_rate;
        TextView tv_recommend_special_name;
        RelativeLayout rlExpertCircle;
    }
}
