/*
 * Shows a row of company names, underlining and colouring the one at the selected index pos, and
 * forwards taps by position to an OnItemClickListener. setData copies the given list into the
 * adapter's own list, sets the selection in the same call, and redraws.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.model.IndexCompanyBean;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexCompanyAdapter extends RecyclerView.Adapter<IndexCompanyAdapter.MyViewHolder> {
    private final Context context;

    public IndexCompanyAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter's own copy of the caller's list, so later changes to that list only show after
     * setData is called again.
     */
    private List<IndexCompanyBean.Company> companies = new ArrayList<>();
    /**
     * Index of the highlighted row. It is replaced only when setData gets a non-null list, so a
     * null list clears the rows but keeps the old index.
     */
    private int pos;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<IndexCompanyBean.Company> companies, int pos) {
        this.companies.clear();
        if (companies != null) {
            this.companies.addAll(companies);
            this.pos = pos;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_company, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        IndexCompanyBean.Company company = companies.get(position);
        holder.tv_company_name.setText(MyTextUtil.handleNull(company.CompanyName));
        // Both branches set the background and colour because holders are recycled. A reused row
        // would otherwise keep the selected look.
        if (pos == position) {
            holder.tv_company_name.setBackgroundResource(R.drawable.underline_selected);
            holder.tv_company_name.setTextColor(ContextCompat.getColor(context, R.color.color_bac1));
        } else {
            holder.tv_company_name.setBackgroundResource(R.drawable.underline_unselected);
            holder.tv_company_name.setTextColor(ContextCompat.getColor(context, R.color.color_text18));
        }
        // Taps pass the bind-time position to the listener, which must be set beforehand since it
        // is called without a null check. The adapter does not move the highlight itself; the
        // caller does so through setData.
        holder.tv_company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onItemClickListener.onItemClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_company_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
        }
    }
}
