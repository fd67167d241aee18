/*
 * Shows one row per distinct company in a match's handicap-change records, putting the company's
 * last record beside its first. The bean travels through the fragment arguments from newInstance,
 * and onViewCreated reads it and passes its record list to the adapter, which onCreateView has
 * already built. The adapter keeps only distinct company ids; binding a row rescans the fragment's
 * bean for that company's first and last records. A finger's down and up Y positions on the scroll
 * view are passed to an optional ScrollEvent listener, and tapping a row broadcasts that row's
 * company id.
 */
package com.velverio.zqzj.module.match.detail.quota.child_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrinex.library.recyclerview.FullRecyclerView;
import com.calrinex.library.util.ViewOptimizeUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.home.quota.QuotaBean;
import com.velverio.zqzj.module.match.detail.quota.MatchQuotaBean;
import com.velverio.zqzj.util.FragmentControl;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

public class YapanFragment extends BaseFragment implements FragmentControl.OnFragmentChange {

    private ScrollView scrollView;
    private FullRecyclerView view_ListView;
    private ListAdapter adapter;
    private TextView tv_empty;
    /**
     * Down-press Y remembered until ACTION_UP pairs it with nowy.
     */
    private float oldy;
    private float nowy;
    /**
     * May stay null, in which case the touch callback reports nothing.
     */
    ScrollEvent ev;

    public void setEv(ScrollEvent ev) {
        this.ev = ev;
    }

    /**
     * Called once per gesture with the press Y and release Y; for example 100 then 300 means the
     * finger moved down by 200.
     */
    public interface ScrollEvent {
        public void scrolled(float y1, float y2);
    }

    /**
     * initData reads the bean back from the "data" key written here; without these arguments
     * getArguments() returns null and initData would throw.
     */
    public static YapanFragment newInstance(MatchQuotaBean bean) {
        YapanFragment ret = new YapanFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", bean);
        ret.setArguments(b);
        return ret;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_live_quota_main, null);
        initView(v);
        return v;
    }

    /**
     * Assigned in initData; every row bind searches its yapanChangeRecordBeanList, so binding
     * needs it set.
     */
    private MatchQuotaBean bean = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already run by now, so adapter and tv_empty are ready for setData.
        initData();
    }

    /**
     * Labels the header columns, attaches a new adapter to the list and installs the touch
     * listener; tv_empty is looked up here because setData changes its visibility.
     */
    private void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_item1)).setText("主队");
        ((TextView) view.findViewById(R.id.tv_item2)).setText("让球");
        ((TextView) view.findViewById(R.id.tv_item3)).setText("客队");
        scrollView = (ScrollView) view.findViewById(R.id.fragment_scroll);
        view_ListView = (FullRecyclerView) view.findViewById(R.id.view_ListView);

        view_ListView.setLayoutManager(new LinearLayoutManager(getContext()));
        view_ListView.setAdapter(adapter = new ListAdapter(getContext()));

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A gesture that skips ACTION_DOWN reports the previous gesture's Y (0
                        // before the first touch).
                        oldy = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        nowy = event.getY();
                        if (ev != null) {
                            ev.scrolled(oldy, nowy);
                        }
                        break;
                }
                // Not consuming the event lets the scroll view keep scrolling as usual.
                return false;
            }
        });

        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
    }

    /**
     * A null bean skips setData, leaving no rows and tv_empty as the layout set it.
     */
    private void initData() {
        bean = (MatchQuotaBean) getArguments().getSerializable("data");
        if (bean != null) {
            Log.i("xq", "亚盘.size==>" + bean.yapanChangeRecordBeanList.size());
            adapter.setData(bean.yapanChangeRecordBeanList);

        }
    }

    /**
     * Rows are company ids in first-appearance order; the data for each row is looked up in the
     * fragment's bean at bind time.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        private List<String> companyList = new ArrayList<>();
        private Context context;

        public ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Builds the id list without duplicates, keeping first-seen order: ids X, X, Y give rows
         * X, Y. Each contains call scans the list, so cost is quadratic in record count; with no
         * records tv_empty becomes visible.
         */
        public void setData(List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> list) {
            companyList.clear();
            for (int i = 0; i < list.size(); i++) {
                if (companyList.contains(list.get(i).CompanyId)) continue;
                companyList.add(list.get(i).CompanyId);
            }
            ViewOptimizeUtil.setVisibility(tv_empty, companyList.size() > 0 ? View.GONE : View.VISIBLE);
            notifyDataSetChanged();
        }

        /**
         * Gathers all records of the company in list order and returns the first, or null if none
         * exist.
         */
        private QuotaBean.AsianPlatePageList.YapanChangeRecordBean getFirstData(String companyId) {
            List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> beans = new ArrayList<>();
            for (int i = 0; i < bean.yapanChangeRecordBeanList.size(); i++) {
                if (TextUtils.equals(bean.yapanChangeRecordBeanList.get(i).CompanyId, companyId)) {
                    beans.add(bean.yapanChangeRecordBeanList.get(i));
                }
            }
            if (beans.size() > 0)
                return beans.get(0);
            else
                return null;
        }

        /**
         * Returns the final match instead: records X1, Y1, X2 give X2 here and X1 from
         * getFirstData.
         */
        private QuotaBean.AsianPlatePageList.YapanChangeRecordBean getLastData(String companyId) {
            List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> beans = new ArrayList<>();
            for (int i = 0; i < bean.yapanChangeRecordBeanList.size(); i++) {
                if (TextUtils.equals(bean.yapanChangeRecordBeanList.get(i).CompanyId, companyId)) {
                    beans.add(bean.yapanChangeRecordBeanList.get(i));
                }
            }
            if (beans.size() > 0)
                return beans.get(beans.size() - 1);
            else
                return null;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_listitem_op_dxq, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final String companyId = companyList.get(position);
            QuotaBean.AsianPlatePageList.YapanChangeRecordBean firstData = getFirstData(companyId);
            QuotaBean.AsianPlatePageList.YapanChangeRecordBean lastData = getLastData(companyId);
            // Because ids come from this same record list, both lookups find at least one record
            // for every row.
            if (lastData != null) {
                // Cuts the name at the first "(": "Name(extra)" becomes "Name", and a name
                // beginning with "(" leaves the label blank.
                String[] ss = MyTextUtil.handleNull(lastData.CompanyName).split("\\(");
                holder.tv_company.setText(ss.length > 0 ? ss[0] : "");
                holder.tv_item1_1.setText(MyTextUtil.handleNull(lastData.HD_ZD));
                holder.tv_item1_2.setText(MyTextUtil.handleNull(lastData.HD_PK));
                holder.tv_item1_3.setText(MyTextUtil.handleNull(lastData.HD_KD));
            }

            // The lower group of three views takes the first record's HD_ZD, HD_PK and HD_KD,
            // while the upper group took the last record's.
            if (firstData != null) {
                holder.tv_item2_1.setText(MyTextUtil.handleNull(firstData.HD_ZD));
                holder.tv_item2_2.setText(MyTextUtil.handleNull(firstData.HD_PK));
                holder.tv_item2_3.setText(MyTextUtil.handleNull(firstData.HD_KD));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Broadcasts action "LiveQuotaFragmentUpdateView" with the row's id under the
                    // "companyId" extra to any receiver registered for it.
                    Intent intent = new Intent("LiveQuotaFragmentUpdateView");
                    intent.putExtra("companyId", companyId);
                    context.sendBroadcast(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return companyList.size();
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not kept when rows move.
            return position;
        }

        /**
         * Holds the company label and six values: tv_item1_* from the last record and tv_item2_*
         * from the first.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_company;
            private final TextView tv_item1_1;
            private final TextView tv_item1_2;
            private final TextView tv_item1_3;
            private final TextView tv_item2_1;
            private final TextView tv_item2_2;
            private final TextView tv_item2_3;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_company = (TextView) itemView.findViewById(R.id.tv_company);
                tv_item1_1 = (TextView) itemView.findViewById(R.id.tv_item1_1);
                tv_item1_2 = (TextView) itemView.findViewById(R.id.tv_item1_2);
                tv_item1_3 = (TextView) itemView.findViewById(R.id.tv_item1_3);
                tv_item2_1 = (TextView) itemView.findViewById(R.id.tv_item2_1);
                tv_item2_2 = (TextView) itemView.findViewById(R.id.tv_item2_2);
                tv_item2_3 = (TextView) itemView.findViewById(R.id.tv_item2_3);
            }
        }
    }
}
