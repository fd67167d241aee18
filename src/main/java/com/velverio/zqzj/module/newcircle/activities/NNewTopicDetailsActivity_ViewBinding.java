/*
 * Binds the views of NNewTopicDetailsActivity to its fields with ButterKnife. The one-argument
 * constructor looks up views under the activity window's decor view. The two-argument form takes
 * any root view and assigns each field by id, checking its type. unbind() clears the same fields
 * and may run only once per instance; a second call throws.
 */
package com.velverio.zqzj.module.newcircle.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lfp.widget.springview.SpringView;
import com.velverio.zqzj.R;

public class NNewTopicDetailsActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null while bindings are live. unbind() sets it to null, and that is how a
     * repeated unbind is detected.
     */
    private NNewTopicDetailsActivity target;

    @UiThread
    public NNewTopicDetailsActivity_ViewBinding(NNewTopicDetailsActivity target) {
        // The decor view is the window's root, so any id from the activity's content layout can be
        // found under it; the window must already hold that content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NNewTopicDetailsActivity_ViewBinding(NNewTopicDetailsActivity target, View source) {
        // The target is stored before any lookup, so a failed lookup below still leaves it set,
        // but the fields after the failing one stay unassigned.
        this.target = target;

        // findRequiredViewAsType throws when the id is not under source or the view is not of the
        // given class; the quoted field text goes into that error message.
        target.iv_backFinish = Utils.findRequiredViewAsType(source, R.id.iv_backFinish, "field 'iv_backFinish'", ImageView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.tv_title_focus = Utils.findRequiredViewAsType(source, R.id.tv_title_focus, "field 'tv_title_focus'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);

        target.iv_author_head = Utils.findRequiredViewAsType(source, R.id.iv_author_head, "field 'iv_author_head'", ImageView.class);
        target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
        target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
        // tv_content is looked up as a WebView, so the field and the layout view with this id must
        // both be WebView-compatible for the cast to succeed.
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", WebView.class);

        target.tv_CircleName = Utils.findRequiredViewAsType(source, R.id.tv_CircleName, "field 'tv_CircleName'", TextView.class);
        target.tv_teams = Utils.findRequiredViewAsType(source, R.id.tv_teams, "field 'tv_teams'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
        // SpringView comes from an external widget library, so the layout must declare that exact
        // class (or a subclass) under this id.
        target.view_springView = Utils.findRequiredViewAsType(source, R.id.view_springView, "field 'view_springView'", SpringView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.tv_ThumbupCount = Utils.findRequiredViewAsType(source, R.id.tv_ThumbupCount, "field 'tv_ThumbupCount'", TextView.class);
        target.tv_commenTitle = Utils.findRequiredViewAsType(source, R.id.tv_commenTitle, "field 'tv_commenTitle'", TextView.class);
        target.tv_content_0 = Utils.findRequiredViewAsType(source, R.id.tv_content_0, "field 'tv_content_0'", TextView.class);
        target.add_content = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'add_content'", TextView.class);
        // et_input is bound as an EditText; other code can read typed input from it only after
        // this constructor has run.
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);

        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);

        target.iv_top_extra = Utils.findRequiredViewAsType(source, R.id.iv_top_extra, "field 'iv_top_extra'", ImageView.class);
        // This is a second RecyclerView besides recyclerView, and each needs its own id in the
        // layout.
        target.picture_recyclerview = Utils.findRequiredViewAsType(source, R.id.picture_recyclerview, "field 'picture_recyclerview'", RecyclerView.class);
        target.tv_readCount = Utils.findRequiredViewAsType(source, R.id.tv_readCount, "field 'tv_readCount'", TextView.class);
        target.neteedsc = Utils.findRequiredViewAsType(source, R.id.neteedsc, "field 'neteedsc'", NestedScrollView.class);

        // This is the second WebView binding; it is separate from tv_content and looked up by its
        // own id.
        target.view_WebView = Utils.findRequiredViewAsType(source, R.id.view_WebView, "field 'view_WebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so the instance field can be cleared before the views
        // are released.
        NNewTopicDetailsActivity target = this.target;
        // A second unbind() fails fast here instead of quietly nulling fields on an activity it no
        // longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the view hierarchy; any activity
        // code that reads these fields after unbind gets null.
        target.iv_backFinish = null;
        target.tv_top_title = null;
        target.tv_title_focus = null;
        target.toolbar = null;
        target.appbar = null;
        target.collapsing_toolbar = null;

        target.iv_author_head = null;
        target.tv_author_name = null;
        target.tv_create_time = null;
        target.tv_content = null;

        target.tv_CircleName = null;
        target.tv_teams = null;
        target.tv_title = null;
        target.tv_focus = null;
        target.view_springView = null;
        target.recyclerView = null;

        target.tv_ThumbupCount = null;
        target.tv_commenTitle = null;
        target.tv_content_0 = null;
        target.add_content = null;
        target.et_input = null;
        target.tv_send = null;

        target.iv_top_extra = null;
        target.picture_recyclerview = null;
        target.tv_readCount = null;
        target.neteedsc = null;

        // The fields are cleared in the same groups and order in which they were bound, so a field
        // added to the constructor should also be cleared here.
        target.view_WebView = null;
    }
}
