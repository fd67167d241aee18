/*
 * Shows a list of MatchListBean items as rows of the item_txt_adapter layout, writing only each
 * match's home team name into the team_name view through BaseQuickAdapter's convert hook.
 */
package com.velverio.zqzj.util.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.model.MatchListBean;

public class TxtAdapter extends BaseQuickAdapter<MatchListBean, BaseViewHolder> {

    public TxtAdapter() {
        super(R.layout.item_txt_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchListBean item) {
        helper.setText(R.id.team_name, item.getHomeTeamName_CN());
    }
}
