/*
 * Connects each @BindView field of NewDetailQuotaFragment to its view in the inflated layout and
 * clears those fields again on unbind. The constructor finds each id under source and casts it to
 * the field's type. unbind nulls the same eight fields, so the fragment no longer holds the views.
 */
package com.velverio.zqzj.module.newmatch.activity.detailfrags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.view.OddsChangeChartView;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;

public class NewDetailQuotaFragment_ViewBinding implements Unbinder {
    private NewDetailQuotaFragment target;

    @UiThread
    public NewDetailQuotaFragment_ViewBinding(final NewDetailQuotaFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from source or the view has
        // another type.
        target.oddsChangeChartView = Utils.findRequiredViewAsType(source, R.id.oddsChangeChartView, "field 'oddsChangeChartView'", OddsChangeChartView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.myRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.myRecyclerView1, "field 'myRecyclerView1'", MyRecyclerView.class);
        target.myRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.myRecyclerView2, "field 'myRecyclerView2'", MyRecyclerView.class);
        target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
        target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
        target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDetailQuotaFragment target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no reference to the fragment.
        this.target = null;

        target.oddsChangeChartView = null;
        target.ll = null;
        target.myRecyclerView1 = null;
        target.myRecyclerView2 = null;
        target.ll_more = null;
        target.tv_one = null;
        target.tv_two = null;
        target.tv_three = null;
    }
}
