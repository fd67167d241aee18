/*
 * Connects NewHomepageMainFragment1's view fields to views in its inflated layout by resource id,
 * and later releases them. The constructor runs every lookup in one pass on the UI thread. Each
 * typed lookup both finds the view and casts it to the field's class, so a missing id or a view of
 * the wrong type stops binding with an exception that names the field. unbind nulls the same
 * fields and can run only once per binding object.
 */
package com.velverio.zqzj.module.newhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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

public class NewHomepageMainFragment1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared.
   */
  private NewHomepageMainFragment1 target;

  @UiThread
  public NewHomepageMainFragment1_ViewBinding(NewHomepageMainFragment1 target, View source) {
    // Stored before any lookup, because unbind reads it back to reach the same fields.
    this.target = target;

    // topView is fetched as a plain View with no cast, so any view type with this id satisfies it.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'main_viewpager'", ViewPager.class);
    target.main_linear = Utils.findRequiredViewAsType(source, R.id.main_linear, "field 'main_linear'", LinearLayout.class);
    target.rly_home_team = Utils.findRequiredViewAsType(source, R.id.rly_home_team, "field 'rly_home_team'", RelativeLayout.class);
    target.tv_jx = Utils.findRequiredViewAsType(source, R.id.tv_jx, "field 'tv_jx'", TextView.class);
    target.gv_expert_recommend = Utils.findRequiredViewAsType(source, R.id.gv_expert_recommend, "field 'gv_expert_recommend'", GridView.class);
    target.rv_popular_recommendation = Utils.findRequiredViewAsType(source, R.id.rv_popular_recommendation, "field 'rv_popular_recommendation'", RecyclerView.class);
    target.rv_article = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rv_article'", RecyclerView.class);
    target.tv_experts_recommend = Utils.findRequiredViewAsType(source, R.id.tv_experts_recommend, "field 'tv_experts_recommend'", TextView.class);
    target.tv_popular_recommendation = Utils.findRequiredViewAsType(source, R.id.tv_popular_recommendation, "field 'tv_popular_recommendation'", TextView.class);
    // The layout id is more_news while the field is tv_more_news. The quoted field name is what
    // appears in the error message, so it must follow the field, not the id.
    target.tv_more_news = Utils.findRequiredViewAsType(source, R.id.more_news, "field 'tv_more_news'", TextView.class);
    // The refresh container is a SmartRefreshLayout from the refresh library. A layout that
    // declares a different view under this id fails the cast here.
    target.view_springView = Utils.findRequiredViewAsType(source, R.id.view_springView, "field 'view_springView'", SmartRefreshLayout.class);
    target.load_error_layout = Utils.findRequiredViewAsType(source, R.id.load_error_layout, "field 'load_error_layout'", LinearLayout.class);
    target.btn_one_more = Utils.findRequiredViewAsType(source, R.id.btn_one_more, "field 'btn_one_more'", Button.class);
    target.rl_expert = Utils.findRequiredViewAsType(source, R.id.rl_expert, "field 'rl_expert'", RelativeLayout.class);
    // This lookup expects a NestedScrollView, so the layout must declare that exact class or a
    // subclass.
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
    // The four topic images must be CustomRoundAngleImageView instances in the layout, or the cast
    // fails.
    target.img_topic_1 = Utils.findRequiredViewAsType(source, R.id.img_topic_1, "field 'img_topic_1'", CustomRoundAngleImageView.class);
    target.img_topic_2 = Utils.findRequiredViewAsType(source, R.id.img_topic_2, "field 'img_topic_2'", CustomRoundAngleImageView.class);
    target.img_topic_3 = Utils.findRequiredViewAsType(source, R.id.img_topic_3, "field 'img_topic_3'", CustomRoundAngleImageView.class);
    target.img_topic_4 = Utils.findRequiredViewAsType(source, R.id.img_topic_4, "field 'img_topic_4'", CustomRoundAngleImageView.class);
    // The remaining text fields follow the same pattern. Adding a field to the fragment needs a
    // matching lookup here and a matching null in unbind.
    target.tv_CircleName = Utils.findRequiredViewAsType(source, R.id.tv_CircleName, "field 'tv_CircleName'", TextView.class);
    target.tv_CommentCount = Utils.findRequiredViewAsType(source, R.id.tv_CommentCount, "field 'tv_CommentCount'", TextView.class);
    target.tv_DianZanCount = Utils.findRequiredViewAsType(source, R.id.tv_DianZanCount, "field 'tv_DianZanCount'", TextView.class);
    target.tv_LookCount = Utils.findRequiredViewAsType(source, R.id.tv_LookCount, "field 'tv_LookCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomepageMainFragment1 target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the fragment once unbind
    // returns.
    this.target = null;

    // These assignments mirror the constructor's field list. Any field added there but left out
    // here keeps its view reachable after unbind.
    target.topView = null;
    target.bannerView = null;
    target.main_viewpager = null;
    target.main_linear = null;
    target.rly_home_team = null;
    target.tv_jx = null;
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
