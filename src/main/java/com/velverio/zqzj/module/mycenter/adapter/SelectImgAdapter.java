/*
 * Shows a grid or list of images where each item is a drawable resource id set straight into the
 * image view.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velverio.zqzj.R;

public class SelectImgAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    public SelectImgAdapter() {
        super(R.layout.item_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_img,item);
    }
}
