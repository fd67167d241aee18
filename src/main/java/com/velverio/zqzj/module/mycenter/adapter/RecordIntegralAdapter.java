/*
 * Binds points history rows with the log text, the points change and a formatted time.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.model.RecordIntegralBean;
import com.velverio.zqzj.util.TimeUtil;

public class RecordIntegralAdapter extends BaseQuickAdapter<RecordIntegralBean,BaseViewHolder> {

    public RecordIntegralAdapter(){
        super(R.layout.record_integral_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordIntegralBean item) {

        helper.setText(R.id.txt_content,item.getIntegralLog());
        helper.setText(R.id.tv_number,item.getIntegralDetail());
        // The timestamp arrives as a String and is parsed with Long.valueOf. Non-numeric text
        // throws NumberFormatException. An empty value leaves the time field as the reused row had
        // it.
        if (!TextUtils.isEmpty(item.getTimeStamp())) {
            helper.setText(R.id.tv_time, TimeUtil.format(Long.valueOf(item.getTimeStamp()),"yyyy-MM-dd HH:mm:ss"));
        }
    }
}
