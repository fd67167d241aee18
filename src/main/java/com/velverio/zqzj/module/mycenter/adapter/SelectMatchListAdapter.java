/*
 * Binds match rows for selection, showing kickoff time, league, both team names with their ranks,
 * and a checkbox.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.model.MatchListBean;
import com.velverio.zqzj.util.TimeUtil;

public class SelectMatchListAdapter extends BaseQuickAdapter<MatchListBean, BaseViewHolder> {
    /**
     * Defaults to -1 before any value is set. Callers read and write it through the getter and
     * setter. convert does not read it, so the checkbox comes only from each item's checked
     * status.
     */
    private int selcet = -1;

    public int getSelcet() {
        return selcet;
    }

    public void setSelcet(int selcet) {
        this.selcet = selcet;
    }

    public SelectMatchListAdapter() {
        super(R.layout.item_match_zjtj);
    }


    @Override
    protected void convert(BaseViewHolder helper, MatchListBean item) {
        // The markup puts each team's rank in small text: before the name for the home team and
        // after it for the guest team. For example, a rank of 3 renders as "[3] Name".
        String home = "<font><small>[" + item.getHomeTeamOrder() + "]</small> " + item.getHomeTeamName_CN() + "</font>";
        String guest = "<font>" + item.getGuestTeamName_CN() + "</font><small> [" + item.getGuestTeamOrder() + "]</small>";
        helper.setText(R.id.tv_date_and_match, TimeUtil.format(item.getTimeStamp(), "MM.dd HH:mm") + " " + item.getLeagueName_CN())
                .setText(R.id.tv_home_team, Html.fromHtml(home))
                .setText(R.id.tv_guest_team, (Html.fromHtml(guest)))
                .setChecked(R.id.mCheckBox, item.isCheckedStatus());
    }
}
