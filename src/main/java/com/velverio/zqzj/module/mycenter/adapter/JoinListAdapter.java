/*
 * Binds rows of topics the user took part in, using the shared item_my_tiezi layout. Each row
 * shows the user's reply text, the quoted topic text, a day and month date, and a horizontal strip
 * of images. The strip is built from a comma-separated URL string. Clicks on the quoted text or on
 * any image open the topic detail screen with the topic id.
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
import com.velverio.zqzj.module.mycenter.model.JoinListBean;
import com.velverio.zqzj.module.newcircle.activities.NNewTopicDetailsActivity;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.adapter.ImageSquareAdapter;

import java.util.ArrayList;
import java.util.List;

public class JoinListAdapter extends BaseQuickAdapter<JoinListBean, BaseViewHolder> {
    public JoinListAdapter() {
        super(R.layout.item_my_tiezi);
    }


    @Override
    protected void convert(BaseViewHolder helper, JoinListBean item) {
        helper.setText(R.id.txt_ds, "参与话题");
        helper.setText(R.id.txt_content, item.getMainContent());
        final TextView textView = helper.getView(R.id.tv_yuantie);
        textView.setText(item.getTopicContent());
        textView.setVisibility(View.VISIBLE);
        // The timestamp is formatted as "MM-dd" and split on "-". For example, "03-15" sets the
        // day to "15" and the month to "03月". If the formatted string is empty, both date fields
        // keep whatever the reused row showed before.
        String time = TimeUtil.format((item.getTimeStamp()), "MM-dd");
        if (!TextUtils.isEmpty(time)) {
            String[] timeArray = time.split("-");
            helper.setText(R.id.txt_day, timeArray[1]);
            helper.setText(R.id.txt_month, timeArray[0] + "月");
        }
        RecyclerView recyclerView = helper.getView(R.id.image_recy);
        // A new horizontal LinearLayoutManager is set on the nested list on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<String> listUrl = new ArrayList<>();
        // An empty URL string hides the strip. "a.jpg,b.jpg" gives two images and "a.jpg" gives
        // one.
        if (!TextUtils.isEmpty(item.getImgUrlStr())) {
            if (item.getImgUrlStr().contains(",")) {
                String[] imgUrlArray = item.getImgUrlStr().split(",");
                for (int i = 0; i < imgUrlArray.length; i++) {
                    listUrl.add(imgUrlArray[i]);
                }
            } else {
                listUrl.add(item.getImgUrlStr());
            }
            // A fresh ImageSquareAdapter is created for each bind. Its click callback ignores the
            // clicked index and always opens this row's topic.
            ImageSquareAdapter mAdpter = new ImageSquareAdapter(listUrl, mContext);
            recyclerView.setAdapter(mAdpter);
            recyclerView.setVisibility(View.VISIBLE);
            mAdpter.setiOnItemClickListner(new ImageSquareAdapter.IOnItemClickListner() {
                @Override
                public void onClickItem(int id) {
                    Intent intent = new Intent(helper.itemView.getContext(),NNewTopicDetailsActivity.class);
                    // The topic id is sent as a String under "topicId", not as a number.
                    intent.putExtra("topicId",String.valueOf(item.getTopicId()));
                    helper.itemView.getContext().startActivity(intent);
                }
            });
        }else {
            recyclerView.setVisibility(View.GONE);
        }

        // The quoted topic text opens the same detail screen as the images do.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(helper.itemView.getContext(),NNewTopicDetailsActivity.class);
                intent.putExtra("topicId",String.valueOf(item.getTopicId()));
                helper.itemView.getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
