/*
 * Binds HotInfoBean articles into item_article rows through BaseQuickAdapter, which inflates the
 * layout given to the constructor and calls convert once per row with the item at that position.
 * Each row shows a rounded, center-cropped list image, the title, the read count and a formatted
 * timestamp. Tapping a row opens HotInfoDetailActivity with the article's Id passed as the
 * "ArticleId" extra.
 */
package com.velverio.zqzj.module.newhome.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.home_page.HotInfoBean;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.util.Glide.GlideRoundTransform;
import com.velverio.zqzj.util.Utils;

public class ArticleAdapter extends BaseQuickAdapter<HotInfoBean, BaseViewHolder> {

    public ArticleAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final HotInfoBean item) {
        ImageView img = baseViewHolder.itemView.findViewById(R.id.imageView);
        // The transform is built from the row's context on every bind, and Glide shows
        // ico_preview_error when ListImgUrl fails to load.
        GlideRoundTransform transform = new GlideRoundTransform(baseViewHolder.getConvertView().getContext(), 2);
        Glide.with(baseViewHolder.getConvertView().getContext())
                .load(item.ListImgUrl).centerCrop().transform(transform)
                .error(R.mipmap.ico_preview_error)
                .into(img);

        baseViewHolder.setText(R.id.tv_Title,item.ArticleTitle);
        // The read count is joined to the 阅读 suffix, so a count of 120 shows as "120阅读".
        baseViewHolder.setText(R.id.tv_readCount,item.ReadCount+"阅读");
        baseViewHolder.setText(R.id.tv_TimeStamp, Utils.msToDate3(item.TimeStamp));
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the handler, so starting the
                // activity falls between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(baseViewHolder.itemView.getContext(),
                        HotInfoDetailActivity.class);
                intent.putExtra("ArticleId", item.Id);
                baseViewHolder.itemView.getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
