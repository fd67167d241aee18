/*
 * Binds bank rows with a logo, the bank name and a selection mark that shows or hides with the
 * item's show flag.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.model.BankBean;
import com.velverio.zqzj.util.Glide.GlideLoader;

public class BankAdapter extends BaseQuickAdapter<BankBean,BaseViewHolder> {
    public BankAdapter(){
        super(R.layout.item_bank);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        ImageView iv_bank=helper.itemView.findViewById(R.id.iv_bank);
        // The logo URL is the fixed bank icon path plus the bank code plus ".png". For example,
        // code ABC gives ".../bank/ABC.png". If the load fails, the default head image is shown.
        GlideLoader.loadURL(helper.getConvertView().getContext(),"https://res.bankicons.example/MatchData/bank/"+item.BankCode+".png",
                R.mipmap.ic_default_head,iv_bank);
        helper.setText(R.id.tv_bankName,item.BankName);
        helper.setVisible(R.id.tv_select,item.isShow());
    }
}
