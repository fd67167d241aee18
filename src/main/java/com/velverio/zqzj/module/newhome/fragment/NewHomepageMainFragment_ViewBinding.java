/*
 * Binds the fragment's layout views to the fragment's fields and later clears them. The
 * constructor looks up each view in the given root view by resource id and stores it straight into
 * a field of the target fragment, so the fragment must expose these fields with compatible types.
 * unbind then nulls all of those fields and drops its reference to the fragment, and it may be
 * called only once per binding. Construction runs on the UI thread, after a layout holding every
 * listed id has been inflated.
 */
package com.velverio.zqzj.module.newhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.refresh.SmartRefreshLayout;
import com.velverio.zqzj.R;
import com.velverio.zqzj.view.BannerView;
import com.velverio.zqzj.view.CustomRoundAngleImageView;

/**
 * Implements Unbinder so a holder can release the bindings through unbind without knowing the
 * fragment type.
 */
public class NewHomepageMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; set in the constructor and cleared by unbind, which treats null
   * here as a sign of a second call.
   */
  private NewHomepageMainFragment target;

  @UiThread
  public NewHomepageMainFragment_ViewBinding(NewHomepageMainFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is not found
    // under source; the AsType variants below also throw when the view is not of the given class,
    // so a layout change that drops or retypes any of these ids fails at bind time rather than
    // later.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.home_team_recycle = Utils.findRequiredViewAsType(source, R.id.home_team_recycle, "field 'home_team_recycle'", RecyclerView.class);
    target.gv_expert_recommend = Utils.findRequiredViewAsType(source, R.id.gv_expert_recommend, "field 'gv_expert_recommend'", GridView.class);
    target.rv_popular_recommendation = Utils.findRequiredViewAsType(source, R.id.rv_popular_recommendation, "field 'rv_popular_recommendation'", RecyclerView.class);
    target.rv_article = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rv_article'", RecyclerView.class);
    target.tv_experts_recommend = Utils.findRequiredViewAsType(source, R.id.tv_experts_recommend, "field 'tv_experts_recommend'", TextView.class);
    target.tv_popular_recommendation = Utils.findRequiredViewAsType(source, R.id.tv_popular_recommendation, "field 'tv_popular_recommendation'", TextView.class);
    // The resource id and the field name differ here: field tv_more_news is bound from id
    // more_news, and view_springView on the next line from id spring_view, so renaming either side
    // must keep the pairing.
    target.tv_more_news = Utils.findRequiredViewAsType(source, R.id.more_news, "field 'tv_more_news'", TextView.class);
    target.view_springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'view_springView'", SmartRefreshLayout.class);
    target.load_error_layout = Utils.findRequiredViewAsType(source, R.id.load_error_layout, "field 'load_error_layout'", LinearLayout.class);
    target.btn_one_more = Utils.findRequiredViewAsType(source, R.id.btn_one_more, "field 'btn_one_more'", Button.class);
    target.rl_expert = Utils.findRequiredViewAsType(source, R.id.rl_expert, "field 'rl_expert'", RelativeLayout.class);
    target.nl_expert = Utils.findRequiredViewAsType(source, R.id.nl_expert, "field 'nl_expert'", NestedScrollView.class);
    target.rl_popular_recommendation = Utils.findRequiredViewAsType(source, R.id.rl_popular_recommendation, "field 'rl_popular_recommendation'", RelativeLayout.class);
    target.ly_topic_recommend = Utils.findRequiredViewAsType(source, R.id.ly_topic_recommend, "field 'ly_topic_recommend'", LinearLayout.class);
    target.ly_go_detail = Utils.findRequiredViewAsType(source, R.id.ly_go_detail, "field 'ly_go_detail'", LinearLayout.class);
    target.more_topic = Utils.findRequiredViewAsType(source, R.id.more_topic, "field 'more_topic'", TextView.class);
    target.ly_img = Utils.findRequiredViewAsType(source, R.id.ly_img, "field 'ly_img'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_Username = Utils.findRequiredViewAsType(source, R.id.tv_Username, "field 'tv_Username'", TextView.class);
    target.tv_Time = Utils.findRequiredViewAsType(source, R.id.tv_Time, "field 'tv_Time'", TextView.class);
    target.tv_Focus = Utils.findRequiredViewAsType(source, R.id.tv_Focus, "field 'tv_Focus'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.img_topic_1 = Utils.findRequiredViewAsType(source, R.id.img_topic_1, "field 'img_topic_1'", CustomRoundAngleImageView.class);
    target.img_topic_2 = Utils.findRequiredViewAsType(source, R.id.img_topic_2, "field 'img_topic_2'", CustomRoundAngleImageView.class);
    target.img_topic_3 = Utils.findRequiredViewAsType(source, R.id.img_topic_3, "field 'img_topic_3'", CustomRoundAngleImageView.class);
    target.img_topic_4 = Utils.findRequiredViewAsType(source, R.id.img_topic_4, "field 'img_topic_4'", CustomRoundAngleImageView.class);
    target.tv_CircleName = Utils.findRequiredViewAsType(source, R.id.tv_CircleName, "field 'tv_CircleName'", TextView.class);
    target.tv_CommentCount = Utils.findRequiredViewAsType(source, R.id.tv_CommentCount, "field 'tv_CommentCount'", TextView.class);
    target.tv_DianZanCount = Utils.findRequiredViewAsType(source, R.id.tv_DianZanCount, "field 'tv_DianZanCount'", TextView.class);
    target.tv_LookCount = Utils.findRequiredViewAsType(source, R.id.tv_LookCount, "field 'tv_LookCount'", TextView.class);
  }

  /**
   * CallSuper obliges any subclass that overrides this to call it, so the fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewHomepageMainFragment target = this.target;
    // Reading the field once into a local lets the check and the clearing use the same value; a
    // second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first means the binding no longer holds the fragment once unbind
    // returns.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the fragment keeps no
    // references to the views; each field added to the constructor needs a matching line here.
    target.topView = null;
    target.bannerView = null;
    target.home_team_recycle = null;
    target.gv_expert_recommend = null;
    target.rv_popular_recommendation = null;
    target.rv_article = null;
    target.tv_experts_recommend = null;
    target.tv_popular_recommendation = null;
    target.tv_more_news = null;
    target.view_springView = null;
    target.load_error_layout = null;
    target.btn_one_more = null;
    target.rl_expert = null;
    target.nl_expert = null;
    target.rl_popular_recommendation = null;
    target.ly_topic_recommend = null;
    target.ly_go_detail = null;
    target.more_topic = null;
    target.ly_img = null;
    target.iv_head = null;
    target.tv_Username = null;
    target.tv_Time = null;
    target.tv_Focus = null;
    target.tv_title = null;
    target.tv_content = null;
    target.img_topic_1 = null;
    target.img_topic_2 = null;
    target.img_topic_3 = null;
    target.img_topic_4 = null;
    target.tv_CircleName = null;
    target.tv_CommentCount = null;
    target.tv_DianZanCount = null;
    target.tv_LookCount = null;
  }
}
