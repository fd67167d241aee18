/*
 * Renders purchased recommendation orders as rows of the item_recommend_payorder layout through
 * BaseQuickAdapter. The superclass owns the data list and calls convert once per visible row.
 * convert fills text views with the paid points, the first recommended item, league name, match
 * time, home and guest team names, and the purchase time.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.user.beans.PaidRecommendOrder;
import com.velverio.zqzj.util.Utils;

public class RecommendPayOrderAdapter extends BaseQuickAdapter<PaidRecommendOrder, BaseViewHolder> {

    private final Context context;

    public RecommendPayOrderAdapter(Context context) {
        super(R.layout.item_recommend_payorder);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaidRecommendOrder item) {
        TextView tv_jifen =  helper.getView(R.id.ji_fen);
        TextView tv_LeagueName_CN =  helper.getView(R.id.tv_LeagueName_CN);
        TextView tv_MatchTime =  helper.getView(R.id.tv_MatchTimeStamp);
        TextView tv_TeamName =  helper.getView(R.id.tv_TeamName);
        TextView tv_CreateTimeStamp =  helper.getView(R.id.tv_CreateTimeStamp);
        // The view with id ll_ProfitRate is read as a TextView and filled with
        // getFirstRecommendItem().
        TextView tv_ProfitRate =  helper.getView(R.id.ll_ProfitRate);
        tv_jifen.setText(item.getPaidIntegral());
        tv_ProfitRate.setText(item.getFirstRecommendItem());
        //        赛事名
        tv_LeagueName_CN.setText(item.getLeagueName_CN());
        //        比赛时间
        tv_MatchTime.setText(Utils.msToDate(item.getMatchTimeStamp()));
//        主客队
        tv_TeamName.setText(item.getHomeTeamName_CN()+"  vs  "+item.getGuestTeamName_CN());
        // Match time and purchase time go through two different formatters, msToDate and
        // msToDate2; only the purchase time gets the label prefix.
        tv_CreateTimeStamp.setText("购买时间：  "+Utils.msToDate2(item.getCreateTimeStamp()));

    }
}
