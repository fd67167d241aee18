/*
 * Binds a list of followed or following users, each with nickname, follower count, a round avatar,
 * an expert tag and a follow button. A click on the button sends a follow request with the row's
 * cid and the current activity's cid. On success it flips the row's local followed flag, redraws
 * the list and broadcasts a refresh action. A click on the row body opens a user or expert detail
 * page, unless the row is the current user.
 */
package com.velverio.zqzj.module.mycenter.adapter;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrinex.library.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.activity.ExpertDetailsActivity;
import com.velverio.zqzj.module.mycenter.activity.UserDetailsActivity;
import com.velverio.zqzj.module.mycenter.model.AttentionListBean;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideCircleImage;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionListBean, BaseViewHolder> {
    /**
     * Holds the constructor's second argument. It is compared with each row's cid to hide that
     * row's follow button and ignore clicks on it.
     */
    private String mySelfCid;
    private boolean isFans;//是否是粉丝的adapter

    public AttentionListAdapter(boolean isFans, String type) {
        super(R.layout.item_expert_attention);
        this.isFans = isFans;
        this.mySelfCid = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionListBean item) {
        helper.setText(R.id.tv_nickname, item.getDisplayName())
                .setText(R.id.tv_attention_num, item.getFansCount() + "人关注TA")
                .setVisible(R.id.iv_zhuanjia_tag, item.isIsAttended());
        final TextView attentionButton = helper.getView(R.id.tv_attention);
        attentionButton.setSelected(item.isIsAttended());
        // INVISIBLE rather than GONE keeps the button's space, so the current user's row lines up
        // with the others.
        attentionButton.setVisibility(item.getCid().equals(mySelfCid) ? View.INVISIBLE : View.VISIBLE);
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The adapter's context must be a BaseActivity, or this cast throws
                // ClassCastException on the first click.
                final BaseActivity baseActivity = (BaseActivity) mContext;
                baseActivity.request(new UnifyResponse(mContext) {
                    @Override
                    protected void onRequestNext(ParserResponse response) {
                        // The flag is flipped only on success, and the toast reads the new value.
                        // Example: a row that was followed becomes unfollowed and shows the cancel
                        // message.
                        if (response.isSuccessful()) {
                            item.setIsAttended(!item.isIsAttended());
                            // notifyDataSetChanged rebinds every row, not just this one, so the
                            // button's selected state is redrawn from the new flag.
                            notifyDataSetChanged();
                            mContext.sendBroadcast(new Intent("action_refresh_info"));
                            if (item.isIsAttended()) {
                                ToastUtil.getInstace(mContext).show("关注成功！");
                            } else {
                                ToastUtil.getInstace(mContext).show("取消关注成功！");
                            }

                        } else {
                            ToastUtil.getInstace(mContext).show("操作失败，请重试~");
                        }

                    }
                }.defultStyle(), baseActivity.getRequestApi().Focus(item.getCid(), baseActivity.getCid()));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ConstraintLayout operView = helper.getView(R.id.cl);
        ImageView header = helper.getView(R.id.iv_header);
        ImageView iv_zhuanjia_tag = helper.getView(R.id.iv_zhuanjia_tag);
        if (item.isIsAttended()) {
            attentionButton.setSelected(true);
        } else {
            attentionButton.setSelected(false);
        }
        // This runs after the setVisible call at the top of convert, so the web user type decides
        // the tag's final visibility. Type 0 hides it and any other value shows it.
        if (item.getWebUserType() == 0) {
            iv_zhuanjia_tag.setVisibility(View.GONE);
        } else {
            iv_zhuanjia_tag.setVisibility(View.VISIBLE);
        }
        operView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The early return still calls the exit hook, so the enter and exit
                // instrumentation calls stay paired.
                if (item.getCid().equals(mySelfCid)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Type 0 opens the user details page with argument 1. Any other type opens the
                // expert details page with argument 0.
                if (item.getWebUserType() == 0) {
                    UserDetailsActivity.start(mContext, 1, item.getCid());
                } else {
                    ExpertDetailsActivity.start(mContext, 0, item.getCid());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        GlideCircleImage multi = new GlideCircleImage(mContext);
        // Memory and disk caching are both off, so each bind fetches the avatar again. The default
        // head image is shown while loading and on failure.
        Glide.with(mContext)
                .load(item.getUserHeadUrl())
                .skipMemoryCache(true)//跳过响应内存缓存，默认false
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                .transform(new BitmapTransformation[]{multi})
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .crossFade()
                .into(header);
    }
}
