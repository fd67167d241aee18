/*
 * Renders ExpertRecommend entries as item_recommend_match rows through BaseQuickAdapter, which
 * calls convert for each row with the item at that position. Each row shows the price, an optional
 * title, a state icon, an optional profit rate, the league, match time, team names and creation
 * time. A tap opens NewSpecialAnyActivity with the recommendation id. The context passed to the
 * constructor is used to build and start that intent.
 */
package com.velverio.zqzj.module.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity;
import com.velverio.zqzj.module.newhome.model.ExpertRecommend;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.util.adapter.IndexCompanyAdapter;

public class ExpertListRecommendAdapter extends BaseQuickAdapter<ExpertRecommend, BaseViewHolder> {

    private final Context context;

    private IndexCompanyAdapter.OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(IndexCompanyAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ExpertListRecommendAdapter(Context context) {
        super(R.layout.item_recommend_match);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExpertRecommend item) {
        TextView tvProfitRate = helper.getView(R.id.tv_ProfitRate);
        TextView jifen = helper.getView(R.id.ji_fen);
        ImageView ImgView = helper.getView(R.id.iv_doordo);

        TextView tvLeagueName = helper.getView(R.id.tv_LeagueName_CN);
        TextView tvMatchTimeStamp = helper.getView(R.id.tv_MatchTimeStamp);
        TextView tvTeamName = helper.getView(R.id.tv_TeamName);
        TextView tvtitle = helper.getView(R.id.tv_title_recommend);
        TextView tvCreateTime = helper.getView(R.id.tv_CreateTimeStamp);
        LinearLayout llProfitRate = helper.getView(R.id.ll_ProfitRate);
        RelativeLayout mainView = helper.getView(R.id.ll);

        // A price of zero shows 免费, and any other value is joined to 积分, so 20 shows as "20积分".
        if (item.NeedIntegral == 0) {
            jifen.setText("免费");
        } else {
            jifen.setText(item.NeedIntegral + "积分");
        }
        // Visibility is set in both branches because rows are recycled: a row that hid an empty
        // title must be shown again for the next item that has one.
        if (TextUtils.isEmpty(item.Title)) {
            tvtitle.setVisibility(View.GONE);
        } else {
            tvtitle.setVisibility(View.VISIBLE);
            tvtitle.setText(item.Title);
        }

        // IsRed chooses between newer_do and newer_undo as the icon's background.
        if (item.IsRed) {
            ImgView.setBackgroundResource(R.mipmap.newer_do);
        } else {
            ImgView.setBackgroundResource(R.mipmap.newer_undo);
        }

        // Only the container's visibility depends on ProfitRate; the text itself is set on the
        // next line in both cases.
        if (TextUtils.isEmpty(item.ProfitRate)) {
            llProfitRate.setVisibility(View.GONE);
        } else {
            llProfitRate.setVisibility(View.VISIBLE);
        }
        tvProfitRate.setText(item.ProfitRate);
        tvLeagueName.setText(item.LeagueName_CN);
        tvMatchTimeStamp.setText(Utils.msToDate(item.MatchTimeStamp));
        // The team names are joined with "  vs  ", so they display as "A  vs  B".
        tvTeamName.setText(item.HomeTeamName_CN + "  vs  " + item.GuestTeamName_CN);
        tvCreateTime.setText(Utils.msToDate3(item.CreateTimeStamp));
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, NewSpecialAnyActivity.class);
                // RecommendId is sent in its String form under the "id" key.
                intent.putExtra("id", String.valueOf(item.RecommendId));
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
