/*
 * Shows a table of IndexChangeBean.Value rows in a RecyclerView, each row showing Name, Home, Flat
 * and Guest text, with alternate rows striped. setData copies the caller's list into the adapter's
 * own list and refreshes every row. onCreateViewHolder inflates a single row layout, and
 * MyViewHolder looks its views up once so onBindViewHolder only sets text and background.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.model.IndexChangeBean;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

public class ValueAdapter extends RecyclerView.Adapter<ValueAdapter.MyViewHolder> {

    private final Context context;
    /**
     * The adapter's own list; it is never replaced, only cleared and refilled by setData.
     */
    private List<IndexChangeBean.Value> values = new ArrayList<>();

    public ValueAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IndexChangeBean.Value> values) {
        // Clearing first means a null argument leaves an empty table instead of failing, and later
        // changes to the caller's list do not show until setData is called again.
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
        notifyDataSetChanged();
    }

    @Override
    public ValueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_listitem_value, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ValueAdapter.MyViewHolder holder, int position) {
        IndexChangeBean.Value value = values.get(position);

        // Each field goes through MyTextUtil.handleNull before it reaches the view.
        holder.tv_Name.setText(MyTextUtil.handleNull(value.Name));
        holder.tv_Home.setText(MyTextUtil.handleNull(value.Home));
        holder.tv_Flat.setText(MyTextUtil.handleNull(value.Flat));
        holder.tv_Guest.setText(MyTextUtil.handleNull(value.Guest));


        // Odd positions are striped; even ones are cleared, as a recycled holder may carry a stripe.
        holder.ll.setBackgroundResource(position % 2 == 1 ? R.color.Color_Bg_AppTheme : 0);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_Name;
        private final TextView tv_Home;
        private final TextView tv_Flat;
        private final TextView tv_Guest;
        private final LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);
            tv_Name = (TextView) view.findViewById(R.id.tv_Name);
            tv_Home = (TextView) view.findViewById(R.id.tv_Home);
            tv_Flat = (TextView) view.findViewById(R.id.tv_Flat);
            tv_Guest = (TextView) view.findViewById(R.id.tv_Guest);
            ll = (LinearLayout) view.findViewById(R.id.ll);
        }
    }
}
