/*
 * Binds rows of blocked users with avatar, nickname and block time. The unblock button and the row
 * body are registered as child click targets, so the adapter's item-child-click listener decides
 * what happens.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrinex.library.util.LogUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.model.ScreenUserBean;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.view.CircleImageView;

public class SecreenUserAdapter extends BaseQuickAdapter<ScreenUserBean,BaseViewHolder> {

    public SecreenUserAdapter() {
        super(R.layout.item_shielding_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenUserBean item) {
        // addOnClickListener only routes clicks on these ids to the adapter's child click
        // listener. This adapter holds no unblock logic itself.
        helper.addOnClickListener(R.id.tv_unblock);
        helper.addOnClickListener(R.id.cl);
        CircleImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        GlideLoader.loadURL(helper.itemView.getContext(), item.UserHeadUrl,
                R.mipmap.ic_default_head, iv_header);
        helper.setText(R.id.tv_nickname,item.DisplayName);
        // Utils.msToDate turns the stored TimeStamp into the displayed date text.
        helper.setText(R.id.tv_time,Utils.msToDate(item.TimeStamp));
        // Every bind logs the raw timestamp at error level.
        LogUtil.getLogger().e("SecreenUserAdapter:"+item.TimeStamp);
    }
}
