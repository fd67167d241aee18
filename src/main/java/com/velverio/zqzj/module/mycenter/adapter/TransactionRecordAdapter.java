/*
 * Binds wallet transaction rows with a type icon, a description, the amount trimmed by
 * Utils.saveLastTwo and a formatted time.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.user.beans.RecordTransactions;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.Utils;

public class TransactionRecordAdapter extends BaseQuickAdapter<RecordTransactions, BaseViewHolder> {

    public TransactionRecordAdapter() {
        super(R.layout.transaction_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordTransactions item) {
        ImageView imageView = helper.itemView.findViewById(R.id.imageView);

        // Change type 20 shows the recharge icon and 30 shows the wallet icon. Every other type,
        // including unknown ones, falls back to the points exchange icon.
        if (item.getChangeMoneyType() == 20) {
            imageView.setBackgroundResource(R.mipmap.icon_chong_zhi);
        } else if (item.getChangeMoneyType() == 30) {
            imageView.setBackgroundResource(R.mipmap.icon_qian_bao);
        } else {
            imageView.setBackgroundResource(R.mipmap.ic_jifen_exchange);
        }
        helper.setText(R.id.txt_content, item.getChangeLog());
        // The amount is turned into a String first and then passed to saveLastTwo for display.
        helper.setText(R.id.tv_number, Utils.saveLastTwo(item.getChangeMoneyDetail() + ""));
        // The String timestamp is parsed with Long.valueOf. Non-numeric text throws, and an empty
        // value leaves the time field as the reused row had it.
        if (!TextUtils.isEmpty(item.getTimeStamp())) {
            helper.setText(R.id.tv_time, TimeUtil.format(Long.valueOf(item.getTimeStamp()), "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
