/*
 * Binds the views of TodaysTopicDetailActivity to its fields with ButterKnife and releases them
 * again. Construction resolves each id under a root view, by default the window decor view, and
 * checks its type. unbind() hands the target back once and nulls every bound field; a repeated
 * call throws IllegalStateException.
 */
package com.velverio.zqzj.module.newcircle.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lfp.widget.springview.SpringView;
import com.velverio.zqzj.R;

public class TodaysTopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity is held until unbind() clears it; null marks bindings that are already
     * released.
     */
    private TodaysTopicDetailActivity target;

    @UiThread
    public TodaysTopicDetailActivity_ViewBinding(TodaysTopicDetailActivity target) {
        // This delegates with the decor view as the search root, so the content view must be set
        // before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TodaysTopicDetailActivity_ViewBinding(TodaysTopicDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has the wrong class, so
        // a layout change surfaces here at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // Here tv_content is a TextView, so the matching layout view must be a TextView or a
        // subclass.
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_participate_in_count = Utils.findRequiredViewAsType(source, R.id.tv_participate_in_count, "field 'tv_participate_in_count'", TextView.class);
        target.today_topic_dianzan = Utils.findRequiredViewAsType(source, R.id.today_topic_dianzan, "field 'today_topic_dianzan'", TextView.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.view_springView = Utils.findRequiredViewAsType(source, R.id.view_springView, "field 'view_springView'", SpringView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // recy_participate_in and recyclerView are two separate lists, each found by its own id.
        target.recy_participate_in = Utils.findRequiredViewAsType(source, R.id.recy_participate_in, "field 'recy_participate_in'", RecyclerView.class);

        target.iv_title_share = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
        target.iv_title_bg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'iv_title_bg'", ImageView.class);
        // rela_share is bound as a RelativeLayout, so changing that container's type in the layout
        // breaks the cast.
        target.rela_share = Utils.findRequiredViewAsType(source, R.id.rela_share, "field 'rela_share'", RelativeLayout.class);

        target.today_topic_linear = Utils.findRequiredViewAsType(source, R.id.today_topic_linear, "field 'today_topic_linear'", LinearLayout.class);
        target.send_linear = Utils.findRequiredViewAsType(source, R.id.send_linear, "field 'send_linear'", LinearLayout.class);
        target.comment_rela = Utils.findRequiredViewAsType(source, R.id.comment_rela, "field 'comment_rela'", RelativeLayout.class);

        target.main_relas = Utils.findRequiredViewAsType(source, R.id.main_relas, "field 'main_relas'", RelativeLayout.class);

        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);

        target.iv_backFinish = Utils.findRequiredViewAsType(source, R.id.iv_backFinish, "field 'iv_backFinish'", ImageView.class);


         target.user_linear = Utils.findRequiredViewAsType(source, R.id.user_linear, "field 'user_linear'", LinearLayout.class);
        // findRequiredView does no type check and returns a plain View, so user_view can be any
        // view class as long as the id exists.
        target.user_view = Utils.findRequiredView(source, R.id.user_view, "field 'user_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TodaysTopicDetailActivity target = this.target;
        // Calling unbind() twice throws here, which shows lifecycle code that releases the
        // bindings more than once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the instance field before nulling the views means a failure partway through
        // still counts as unbound.
        this.target = null;

        // Each field set in the constructor is reset to null here, so code that runs after unbind
        // must not use these views.
        target.toolbar = null;
        target.appbar = null;
        target.tv_content = null;
        target.tv_title = null;
        target.tv_participate_in_count = null;
        target.today_topic_dianzan = null;
        target.collapsing_toolbar = null;
        target.view_springView = null;
        target.recyclerView = null;
        target.recy_participate_in = null;

        target.iv_title_share = null;
        target.iv_title_bg = null;
        target.rela_share = null;

        target.today_topic_linear = null;
        target.send_linear = null;
        target.comment_rela = null;

        target.main_relas = null;

        target.et_input = null;
        target.tv_send = null;
        target.tv_top_title = null;

        target.iv_backFinish = null;

        target.user_linear = null;

        // user_view is cleared last, matching its bind order; a new binding needs a matching null
        // line in this method.
        target.user_view = null;
    }
}
