/*
 * Binds rows of topics the user posted, using the same item_my_tiezi layout as joined topics. Each
 * row shows a fixed label, a day and month date, the topic text, and a horizontal image strip
 * built from a comma-separated URL string. A click on the text or on any image opens the topic
 * detail screen.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.model.TopicListBean;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.adapter.ImageSquareAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> {
    public TopicListAdapter() {
        super(R.layout.item_my_tiezi);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean item) {
        helper.setText(R.id.txt_ds, "发布帖子");
        // The "MM-dd" string is split on "-". For example, "11-02" sets the day to "02" and the
        // month to "11月". An empty result leaves the date fields unchanged on a reused row.
        String time = TimeUtil.format(item.getTimeStamp(), "MM-dd");
        if (!TextUtils.isEmpty(time)) {
            String[] timeArray = time.split("-");
            helper.setText(R.id.txt_day, timeArray[1]);
            helper.setText(R.id.txt_month, timeArray[0] + "月");
        }
        helper.setText(R.id.txt_content, item.getTopicContent());

        RecyclerView recyclerView = helper.getView(R.id.image_recy);
        // A new horizontal LinearLayoutManager is set on the nested list on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<String> listUrl = new ArrayList<>();
        // An empty URL string hides the strip. A comma-separated value gives one image per part,
        // and a single URL gives one image.
        if (!TextUtils.isEmpty(item.getImgUrlStr())) {
            if (item.getImgUrlStr().contains(",")) {
                String[] imgUrlArray = item.getImgUrlStr().split(",");
                for (int i = 0; i < imgUrlArray.length; i++) {
                    listUrl.add(imgUrlArray[i]);
                }
            } else {
                listUrl.add(item.getImgUrlStr());
            }
            // A fresh ImageSquareAdapter is built for each bind. The clicked index is ignored and
            // this row's topic always opens.
            ImageSquareAdapter mAdpter = new ImageSquareAdapter(listUrl, mContext);
            recyclerView.setAdapter(mAdpter);
            recyclerView.setVisibility(View.VISIBLE);
            mAdpter.setiOnItemClickListner(new ImageSquareAdapter.IOnItemClickListner() {
                @Override
                public void onClickItem(int id) {
                    Intent intent = new Intent(mContext, NNewTopicDetailsActivity.class);
                    // The topic id is turned into a String by appending "", matching the "topicId"
                    // String extra the joined list sends.
                    intent.putExtra("topicId", item.getTopicId() + "");
                    mContext.startActivity(intent);
                }
            });
        }else {
            recyclerView.setVisibility(View.GONE);
        }
        // This is the same txt_content view that shows the topic text, so tapping the text opens
        // the topic.
        TextView textView = helper.getView(R.id.txt_content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext, NNewTopicDetailsActivity.class);
                intent.putExtra("topicId", item.getTopicId() + "");
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
