/*
 * Shows a centred, full-width sign-in reward dialog that the constructor builds entirely from a
 * News item. It renders the earned points, loads the article's list image and title, and wires
 * three click targets. Tapping the image area or the details text cancels the dialog and opens the
 * article detail screen by its id. The close icon only cancels. Outside touches are ignored, so
 * the dialog closes through these views or the back key.
 */
package com.velverio.zqzj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.home_page.HotInfoDetailActivity;
import com.velverio.zqzj.module.user.beans.News;

public class SigninSuccessDialog extends Dialog{

    private ImageView news_img,img_cancle;
    private TextView news_title, get_integral,see_details;
    private FrameLayout detail_fl;

    public SigninSuccessDialog(final Context context, final News news) {
        super(context, R.style.DialogNotBottomTheme);
        setContentView(R.layout.dialog_signin_success);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // Zeroing the decor view's padding lets the MATCH_PARENT width reach the screen edges
        // instead of being inset by the theme's window background.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        img_cancle = (ImageView) findViewById(R.id.img_cancle);
        news_img = (ImageView) findViewById(R.id.news_img);
        detail_fl = (FrameLayout) findViewById(R.id.detail_fl);
        see_details = (TextView) findViewById(R.id.see_details);
        get_integral = (TextView) findViewById(R.id.get_integral);
        news_title = (TextView) findViewById(R.id.news_title);

        // Only the points part sits inside the font tag, so only it is coloured; a value of 5
        // renders as 签到成功 followed by a highlighted +5积分.
        get_integral.setText(Html.fromHtml("签到成功<font color='#FFB034'>" + "+" +news.getIntegralNumber() + "积分" +"</font>"));

        // The same drawable serves as placeholder and error image, so a slow or failed load shows
        // it rather than an empty view.
        Glide.with(context)
                .load(news.getListImgUrl())
                .placeholder(R.mipmap.ico_preview_error)
                .error(R.mipmap.ico_preview_error)
                .crossFade()
                .into(news_img);
        news_title.setText(news.getArticleTitle());

        detail_fl.setOnClickListener(new View.OnClickListener() {//外露图片，文字点击跳转详情
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Cancelling before starting the activity keeps the dialog from still covering its
                // screen when the user comes back from the detail page.
                cancel();
                HotInfoDetailActivity.start(context,news.getArticleId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        see_details.setOnClickListener(new View.OnClickListener() {//外露图片，文字点击跳转详情
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cancel();
                HotInfoDetailActivity.start(context,news.getArticleId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        img_cancle.setOnClickListener(new View.OnClickListener() {//点击叉叉取消dialog
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        this.setCanceledOnTouchOutside(false);//触摸外部不取消dialog
    }
}
