/*
 * Binds expert article rows from the item_expert_article layout, filling title, body text and a
 * status label. Only rows with status 1 get a click action. That action opens the article detail
 * screen with the article id.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.module.mycenter.model.ArticleListBean;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleListBean, BaseViewHolder> {
    public ArticleListAdapter() {
        super(R.layout.item_expert_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean item) {
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.txt_content, item.getMainContent());
        LinearLayout articleLayout = helper.getView(R.id.article_linar);
        // Only status 0 and 1 are handled; any other value leaves the status text empty and sets
        // no listener.
        articleLayout.setOnClickListener(null);
        // Rows are reused, so the listener and status text are reset before the branch below.
        // Without this, a reused row could keep the label or click action of the article it showed
        // before.
        helper.setText(R.id.tv_status, "");
        if (item.getStatus() == 0) {
            helper.setText(R.id.tv_status, "已推送");
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "已发送成功");
            articleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The instrumentation enter and exit calls bracket the click handling, so both
                    // must stay paired around any new work added here.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Intent intent = new Intent(mContext, HotInfoDetailActivity.class);
                    // The detail screen gets the article id under the extra key "ArticleId".
                    intent.putExtra("ArticleId", item.getId());
                    mContext.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
