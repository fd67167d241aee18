/*
 * Lets the user pick one DateBean from a list dialog and passes the pick to an
 * OnItemClickListener. The dialog keeps its own copy of the list, filled by the constructor or by
 * setData. initView, run from onCreate, builds the adapter and loads that copy into it. The inner
 * ListAdapter keeps a second copy and shows each bean's queryDate as a row. Tapping a row
 * dismisses the dialog and then reports the bean.
 */
package com.velverio.zqzj.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinex.library.data.BaseBean;
import com.velverio.zqzj.R;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;
import com.velverio.zqzj.view.MyRecyclerView.MyUnifyDivider;
import com.velverio.zqzj.view.dialog.base.BaseDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日期选择
 */
public class DateListPickDialog extends BaseDialog {
    private MyRecyclerView view_ListView;
    private ListAdapter adapter;
    /**
     * Local copy of the caller's list; it starts empty, so a null or empty argument leaves zero
     * rows instead of a null list.
     */
    private List<DateBean> dataList = new ArrayList<>();

    private final Context context;
    private OnItemClickListener listener;

    public DateListPickDialog(Context context, OnItemClickListener onItemClickListener, List<DateBean> dateList) {
        super(context);
        this.context = context;

        this.listener = onItemClickListener;

        if (dateList != null && dateList.size() > 0) {
            this.dataList.addAll(dateList);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_picker);
        initView();
    }

    /**
     * Replaces the rows; when the adapter already exists it is refreshed directly, otherwise the
     * new items wait in dataList for initView.
     */
    public void setData(List<DateBean> list) {
        this.dataList.clear();
        if (list != null && list.size() > 0) {
            this.dataList.addAll(list);
        }

        // adapter is null until onCreate has run.
        if (adapter != null) {
            adapter.setDataList(list);
        }
    }

    private void initView() {
        view_ListView = (MyRecyclerView) findViewById(R.id.view_listView);
        view_ListView.setDividerHeight(0.5f);
        view_ListView.addItemDecoration(new MyUnifyDivider(context, 1));
        // The adapter is created here, so setData calls made before this point only touch
        // dataList.
        view_ListView.setAdapter(adapter = new ListAdapter(this.context));

        adapter.setDataList(dataList);
    }

    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        private final Context context;
        private List<DateBean> dataList = new ArrayList<>();

        public ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies into its own list instead of keeping the reference, so later changes to the
         * argument don't alter the rows until this is called again; null yields zero rows.
         */
        public void setDataList(List<DateBean> list) {
            dataList.clear();
            if (list != null) {
                dataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_simple_text_center, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            DateBean bean = dataList.get(position);
            // The row text is queryDate passed through MyTextUtil.handleNull; showDate is not
            // displayed by this adapter.
            holder.tv_Content.setText(MyTextUtil.handleNull(bean.queryDate));

            holder.tv_Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps do nothing and the dialog stays open.
                    if (DateListPickDialog.this.listener != null) {
                        // The dialog is dismissed before the callback runs, so the listener sees
                        // it already closing.
                        DateListPickDialog.this.dismiss();
                        listener.OnItemClick(dataList.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_Content;

            public MyViewHolder(View view) {
                super(view);
                tv_Content = (TextView) view.findViewById(R.id.tv_Content);
            }
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(DateBean model);
    }

    /**
     * Row model: queryDate is both displayed and handed back, and showDate travels along unread
     * here; Serializable lets it be put into an Intent or Bundle.
     */
    public static class DateBean implements BaseBean, Serializable {
        public String showDate;
        public String queryDate;
    }
}
