/*
 * Binds the views of the match-details screen to fields of NewMatchDetailsActivity and later
 * clears them. A constructor looks up each view by its resource id in a root view, casts it to the
 * field's type and assigns it straight into the activity's fields, so those fields must be
 * reachable from this package. unbind() reverses this by nulling every field the constructor set.
 * The stored target doubles as the marker that bindings are live, so unbind can succeed once per
 * binding.
 */
package com.velverio.zqzj.module.newmatch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.view.MenuBottomBarView;

public class NewMatchDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are written; set by the constructor and reset to null by unbind, after
     * which a second unbind is rejected.
     */
    private NewMatchDetailsActivity target;

    @UiThread
    public NewMatchDetailsActivity_ViewBinding(NewMatchDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so it should be called once the
        // activity's content view is set; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewMatchDetailsActivity_ViewBinding(NewMatchDetailsActivity target, View source) {
        this.target = target;

        // Butter Knife's Utils finds the view by id under source and casts it to the given class;
        // the quoted text names the field in the error thrown when the id is missing or the type
        // does not match.
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.tv_home_score = Utils.findRequiredViewAsType(source, R.id.tv_home_score, "field 'tv_home_score'", TextView.class);
        target.tv_guest_score = Utils.findRequiredViewAsType(source, R.id.tv_guest_score, "field 'tv_guest_score'", TextView.class);
        target.rg_Tab = Utils.findRequiredViewAsType(source, R.id.rg_Tab, "field 'rg_Tab'", RadioGroup.class);
        target.rl_match_detail_top = Utils.findRequiredViewAsType(source, R.id.rl_match_detail_top, "field 'rl_match_detail_top'", RelativeLayout.class);
        target.view_MenuBottomBarView = Utils.findRequiredViewAsType(source, R.id.view_MenuBottomBarView, "field 'view_MenuBottomBarView'", MenuBottomBarView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_league_name = Utils.findRequiredViewAsType(source, R.id.tv_league_name, "field 'tv_league_name'", TextView.class);
        target.tv_match_stage = Utils.findRequiredViewAsType(source, R.id.tv_match_stage, "field 'tv_match_stage'", TextView.class);
        target.iv_home_logo = Utils.findRequiredViewAsType(source, R.id.iv_home_logo, "field 'iv_home_logo'", ImageView.class);
        target.iv_guest_logo = Utils.findRequiredViewAsType(source, R.id.iv_guest_logo, "field 'iv_guest_logo'", ImageView.class);
        target.tv_match_state = Utils.findRequiredViewAsType(source, R.id.tv_match_state, "field 'tv_match_state'", TextView.class);
        target.imv_animation = Utils.findRequiredViewAsType(source, R.id.imv_animation, "field 'imv_animation'", ImageView.class);
        target.web_animation = Utils.findRequiredViewAsType(source, R.id.web_animation, "field 'web_animation'", WebView.class);
        // The field name and the id differ here: tv_home_name is filled from the view with id
        // tv_home_name_and_rank, while the error text uses the field name.
        target.tv_home_name = Utils.findRequiredViewAsType(source, R.id.tv_home_name_and_rank, "field 'tv_home_name'", TextView.class);
        target.score_hometeam = Utils.findRequiredViewAsType(source, R.id.score_hometeam, "field 'score_hometeam'", TextView.class);
        // Same mismatch as on the home side: tv_guest_name takes the view with id
        // tv_guest_name_and_rank.
        target.tv_guest_name = Utils.findRequiredViewAsType(source, R.id.tv_guest_name_and_rank, "field 'tv_guest_name'", TextView.class);
        target.score_guestteam = Utils.findRequiredViewAsType(source, R.id.score_guestteam, "field 'score_guestteam'", TextView.class);
        target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
        target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.ll_send = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'll_send'", LinearLayout.class);
        target.tv_sen_message = Utils.findRequiredViewAsType(source, R.id.tv_sen_message, "field 'tv_sen_message'", TextView.class);
        target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", CoordinatorLayout.class);
        target.neted_scr = Utils.findRequiredViewAsType(source, R.id.neted_scr, "field 'neted_scr'", NestedScrollView.class);
        target.rb_quota = Utils.findRequiredViewAsType(source, R.id.rb_quota, "field 'rb_quota'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so this.target can be cleared before the fields are nulled.
        NewMatchDetailsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set by the constructor is nulled so the activity keeps no reference to its
        // views after unbinding; a field added to the constructor needs a matching line here.
        target.toolbar_title = null;
        target.toolbar = null;
        target.appbar = null;
        target.collapsing_toolbar = null;
        target.tv_home_score = null;
        target.tv_guest_score = null;
        target.rg_Tab = null;
        target.rl_match_detail_top = null;
        target.view_MenuBottomBarView = null;
        target.tv_date = null;
        target.tv_league_name = null;
        target.tv_match_stage = null;
        target.iv_home_logo = null;
        target.iv_guest_logo = null;
        target.tv_match_state = null;
        target.imv_animation = null;
        target.web_animation = null;
        target.tv_home_name = null;
        target.score_hometeam = null;
        target.tv_guest_name = null;
        target.score_guestteam = null;
        target.tv_weather = null;
        target.tv_temperature = null;
        target.et_input = null;
        target.ll_send = null;
        target.tv_sen_message = null;
        target.main_content = null;
        target.neted_scr = null;
        target.rb_quota = null;
    }
}
