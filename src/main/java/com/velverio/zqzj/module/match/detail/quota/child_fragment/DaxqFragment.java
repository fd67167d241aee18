/*
 * Shows one row per distinct company from a match bean's daxiaoqiu change records. Each row puts
 * that company's latest record above its earliest. newInstance stores the bean in the arguments,
 * and onCreateView builds the views and the adapter. Only then does onViewCreated read the bean
 * and hand its list to the adapter, which also toggles the empty-state text. The adapter looks up
 * first and last records through the fragment's bean field, so binding depends on initData having
 * set it. Touch-down and touch-up positions go to an optional listener, and tapping a row sends a
 * broadcast carrying the company id.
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

public class DaxqFragment extends BaseFragment implements FragmentControl.OnFragmentChange {
    /**
     * Created in initView, and used by initData, so the views must be built before data is loaded.
     */
    private ListAdapter adapter;
    /**
     * Read from the arguments in initData. The adapter's lookups scan this bean's list, not the
     * list passed to setData.
     */
    private MatchQuotaBean bean = null;
    private ScrollView scrollView;
    /**
     * Y position of the last touch-down in the scroll view, paired with nowy from touch-up when
     * calling ev.
     */
    private float oldy;
    private float nowy;
    public interface ScrollEvent {
        void scrolled(float y1, float y2);
    }

    private FullRecyclerView view_ListView;

    /**
     * The bean travels as a Serializable in the arguments bundle under "data", so the fragment can
     * read it back in initData, including after recreation.
     */
    public static DaxqFragment newInstance(MatchQuotaBean bean) {
        DaxqFragment f = new DaxqFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        f.setArguments(bundle);
        return f;
    }

    /**
     * This is set through setEv. While it is unset, the listener skips the callback on touch-up.
     */
    ScrollEvent ev;

    public void setEv(ScrollEvent e) {
        this.ev = e;
    }

    private TextView tv_empty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_quota_main, null);
        // initView runs here, before onViewCreated, so the adapter and tv_empty exist when
        // initData calls setData.
        initView(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data loads only once the view hierarchy exists; loading earlier would hit a null
        // adapter.
        initData();
    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_item1)).setText("大球");
        ((TextView) view.findViewById(R.id.tv_item2)).setText("盘口");
        ((TextView) view.findViewById(R.id.tv_item3)).setText("小球");
        scrollView = (ScrollView) view.findViewById(R.id.fragment_scroll);
        {
            view_ListView = view.findViewById(R.id.view_ListView);
            view_ListView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter is assigned inline, so the field is set before any setData call.
            view_ListView.setAdapter(adapter = new ListAdapter(getContext()));
        }
        // Reports the touch-down and touch-up Y positions to the scroll listener
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent m) {
                int action = m.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        oldy = m.getY();

                        break;
                    case MotionEvent.ACTION_UP:
                        nowy = m.getY();
                        if (ev != null) {
                            ev.scrolled(oldy, nowy);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally while the positions are recorded.
                return false;
            }
        });
        // setData toggles this view, showing it when there are no companies and hiding it
        // otherwise.
        tv_empty = view.findViewById(R.id.tv_empty);
    }

    private void initData() {
        // Relies on the arguments bundle that newInstance sets.
        bean = (MatchQuotaBean) getArguments().getSerializable("data");
        if (bean != null) {
            Log.i("xq", "大小球.size==>" + bean.daxiaoqiuChangeRecordBeanList.size());
            adapter.setData(bean.daxiaoqiuChangeRecordBeanList);
        }
    }

    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        /**
         * Distinct company ids in first-seen order; each id becomes one row.
         */
        private List<String> companyList = new ArrayList<>();
        private Context context;

        /**
         * Rebuilds the id list from scratch: for example, ids A, B, A, C give rows A, B, C. An
         * empty result shows tv_empty. Either way the whole list is redrawn.
         */
        public void setData(List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> data) {
            companyList.clear();
            for (int i = 0; i < data.size(); i++) {
                if (!companyList.contains(data.get(i).CompanyId)) {
                    companyList.add(data.get(i).CompanyId);
                }
            }
            ViewOptimizeUtil.setVisibility(tv_empty, companyList.size() > 0 ? View.GONE : View.VISIBLE);
            notifyDataSetChanged();
        }

        public ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns the earliest record for the company in list order, or null when none matches.
         * This method and getLastData each scan the full list, so binding one row costs two
         * passes.
         */
        private QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean getFirstData(String companyId) {
            List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> result = new ArrayList<>();
            for (int i = 0; i < bean.daxiaoqiuChangeRecordBeanList.size(); i++) {
                if (TextUtils.equals(bean.daxiaoqiuChangeRecordBeanList.get(i).CompanyId, companyId)) {
                    result.add(bean.daxiaoqiuChangeRecordBeanList.get(i));
                }
            }
            return result.size() > 0 ? result.get(0) : null;
        }

        /**
         * Returns the latest record for the company. For example, records for company A at
         * positions 0, 3 and 5 give position 5 here and position 0 from getFirstData.
         */
        private QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean getLastData(String companyId) {
            List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> result = new ArrayList<>();
            for (int i = 0; i < bean.daxiaoqiuChangeRecordBeanList.size(); i++) {
                if (TextUtils.equals(bean.daxiaoqiuChangeRecordBeanList.get(i).CompanyId, companyId)) {
                    result.add(bean.daxiaoqiuChangeRecordBeanList.get(i));
                }
            }
            return result.size() > 0 ? result.get(result.size() - 1) : null;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_op_dxq, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // In initData, setData and these lookups use the same list, so each id in companyList
            // has matching records.
            final String companyId = companyList.get(position);
            QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean firstData = getFirstData(companyId);
            QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean lastData = getLastData(companyId);
            if (lastData != null) {
                String companyName = MyTextUtil.handleNull(lastData.CompanyName);
                // Show only the part of the company name before the first "("
                String[] sssss = companyName.split("\\(");
                // A name "X(Y)" shows "X". A name made only of "(" characters splits to an empty
                // array, which the length check turns into an empty label.
                holder.tv_company.setText(sssss.length > 0 ? sssss[0] : "");
                // The top line of the row shows the latest record's three values.
                holder.tv_item1_1.setText(MyTextUtil.handleNull(lastData.HD_DQ));
                holder.tv_item1_2.setText(MyTextUtil.handleNull(lastData.HD_PK));
                holder.tv_item1_3.setText(MyTextUtil.handleNull(lastData.HD_XQ));
            }
            if (firstData != null) {
                // The second line shows the earliest record's values, so a company with a single
                // record shows the same values on both lines.
                holder.tv_item2_1.setText(MyTextUtil.handleNull(firstData.HD_DQ));
                holder.tv_item2_2.setText(MyTextUtil.handleNull(firstData.HD_PK));
                holder.tv_item2_3.setText(MyTextUtil.handleNull(firstData.HD_XQ));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // companyId is final, so each click handler captures its own row's id. It is
                    // sent under the extra "companyId" with the action
                    // "LiveQuotaFragmentUpdateView".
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
            // Item ids equal row positions, so they shift whenever setData rebuilds the list.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_company;
            private final TextView tv_item1_1;
            private final TextView tv_item1_2;
            private final TextView tv_item1_3;
            private final TextView tv_item2_1;
            private final TextView tv_item2_2;
            private final TextView tv_item2_3;

            /**
             * Looks up the seven text views once per holder, so binding only has to set text.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                {
                    tv_company = itemView.findViewById(R.id.tv_company);
                    tv_item1_1 = itemView.findViewById(R.id.tv_item1_1);
                    tv_item1_2 = itemView.findViewById(R.id.tv_item1_2);
                    tv_item1_3 = itemView.findViewById(R.id.tv_item1_3);
                    tv_item2_1 = itemView.findViewById(R.id.tv_item2_1);
                    tv_item2_2 = itemView.findViewById(R.id.tv_item2_2);
                    tv_item2_3 = itemView.findViewById(R.id.tv_item2_3);
                }
            }

        }

    }

}
