/*
 * Shows a match's odds data as three tabs of child fragments, plus a detail panel listing one
 * company's change records. onViewCreated reads the match id from shared preferences and queries
 * it. On success the JSON response becomes a MatchQuotaBean that the child fragments and both
 * adapters read. A broadcast carrying a company id switches to the detail panel: CompanyAdapter
 * lists the distinct companies for the current tab, and ListAdapter lists that company's records.
 * currIndex, set by the tab listener, decides which of the three record lists both adapters use,
 * so it must be current before setChangeCompany or setChangeRecordData runs.
 */
package com.velverio.zqzj.module.match.detail.quota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.calrinex.library.util.ViewOptimizeUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.home.quota.QuotaBean;
import com.velverio.zqzj.module.match.detail.quota.child_fragment.DaxqFragment;
import com.velverio.zqzj.module.match.detail.quota.child_fragment.OupeiFragment;
import com.velverio.zqzj.module.match.detail.quota.child_fragment.YapanFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.util.ChildFragmentControl;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.databean.DatabaseCacheUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the tab fragments and the detail panel, and switches between them. The bean field stays
 * null until a query succeeds, and setChangeCompany and setChangeRecordData check for that before
 * reading it.
 */
@NBSInstrumented
public class LiveQuotaFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Action the receiver listens for. A sender must also put a non-empty company id under
     * KEY_COMPANYID, otherwise the broadcast changes nothing.
     */
    public static final String ACTION_SHOW_DETAIL = "LiveQuotaFragmentUpdateView";
    //广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the action and the company id extra are checked, so an empty id leaves the
            // current panel and selection untouched.
            if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                if (TextUtils.equals(action, ACTION_SHOW_DETAIL)) {
                    String companyId = intent.getStringExtra(KEY_COMPANYID);
                    if (!TextUtils.isEmpty(companyId)) {
                        // The id is stored first because both refresh calls and the adapter
                        // callback rely on it; only after the lists are rebuilt is the tab area
                        // hidden and the detail panel shown.
                        currCompanyId = companyId;
                        // When CompanyAdapter binds the row whose id matches, it calls back
                        // OnCompanyChanged, which reloads the records too. The next call loads
                        // them even when no row with that id gets bound.
                        setChangeCompany(currCompanyId);
                        setChangeRecordData(currCompanyId);
                        ViewOptimizeUtil.setVisibility(layout_fragmentParent, View.GONE);
                        ViewOptimizeUtil.setVisibility(layout_detail, View.VISIBLE);
                    }
                }
            }
        }
    };
    /**
     * Root view inflated in onCreateView; initView and initViewAfterQuery look up every child view
     * through it, so it must be set before either runs.
     */
    private View parent;
    /**
     * Created only after a successful query, together with the tab listener that calls it, so tab
     * changes cannot reach it while it is null.
     */
    private ChildFragmentControl childFragmentControl;
    /**
     * Holds the child fragments; it and layout_detail are shown alternately by the receiver and by
     * onClick.
     */
    private FrameLayout layout_fragmentParent;
    /**
     * Company list of the detail panel, fed by companyAdapter.
     */
    private MyRecyclerView view_listView1;
    private CompanyAdapter companyAdapter;
    private ListAdapter listAdapter;
    //网络获取到的指数数据
    private MatchQuotaBean bean;
    /**
     * Record list of the detail panel, fed by listAdapter.
     */
    private MyRecyclerView view_listView2;
    private RadioGroup rg_Tab;
    private LinearLayout layout_detail;
    /**
     * Company whose records are shown; set by the broadcast or by a company row, and null until
     * one of those happens.
     */
    private String currCompanyId;
    /**
     * Tab index 0, 1 or 2, set only by the tab listener from the checked button; it stays 0 until
     * that listener first runs.
     */
    private int currIndex;
    /**
     * An empty id means query shows a toast and sends no request.
     */
    private String matchId = "";

    /**
     * Takes no arguments; the match id comes from shared preferences in onViewCreated, not from
     * the instance.
     */
    public static LiveQuotaFragment newInstance() {
        LiveQuotaFragment f = new LiveQuotaFragment();

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only ACTION_SHOW_DETAIL broadcasts reach the receiver.
        IntentFilter filter = new IntentFilter(ACTION_SHOW_DETAIL);

        // The receiver is registered on the context here and unregistered in onDestroy.
        getContext().registerReceiver(receiver, filter);

        // Inflated before initView, which reads its children through parent.
        parent = inflater.inflate(R.layout.fragment_live_quota, container, false);
        initView();
        return parent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Reads the id stored under "nowMatchId", defaulting to empty, which query treats as no
        // match.
        matchId = DataCacheUtil.getInstace(getContext()).getSPF().getString("nowMatchId", "");
        query(matchId);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Binds the detail panel's views and adapters. The tab group is bound later, in
     * initViewAfterQuery, because its listener needs the fetched data.
     */
    private void initView() {
        layout_fragmentParent = (FrameLayout) parent.findViewById(R.id.layout_fragmentParent);
        layout_detail = (LinearLayout) parent.findViewById(R.id.layout_detail);
        view_listView1 = (MyRecyclerView) parent.findViewById(R.id.view_listView1);
        view_listView2 = (MyRecyclerView) parent.findViewById(R.id.view_listView2);

        // A company row tap, or a bind of the preselected row, stores the id and reloads only the
        // records for the current tab; the company list is left as is.
        view_listView1.setAdapter(companyAdapter = new CompanyAdapter(getContext(), new CompanyAdapter.OnCompanyChangedListener() {
            @Override
            public void OnCompanyChanged(String companyId) {
                currCompanyId = companyId;
                setChangeRecordData(companyId);
            }
        }));

        view_listView2.setAdapter(listAdapter = new ListAdapter(getContext()));

        // The return button is handled in onClick.
        parent.findViewById(R.id.tv_return).setOnClickListener(this);
    }

    /**
     * The bean must be built before the control, because initFragment passes it to each child's
     * newInstance.
     */
    private void initViewAfterQuery(JSONObject response) {
        bean = new MatchQuotaBean(response);

        // Tags "0", "1" and "2" map to the three child fragments inside layout_fragmentParent; any
        // other tag yields null.
        childFragmentControl = new ChildFragmentControl(LiveQuotaFragment.this, R.id.layout_fragmentParent) {
            @Override
            public Fragment initFragment(String tag) {
                if (tag.equals("0")) {
                    OupeiFragment f = OupeiFragment.newInstance(bean);
                    // Scroll events are forwarded through ev as read at scroll time, so a listener
                    // set later with setEv still receives them, and nothing happens while ev is
                    // null.
                    f.setEv(new OupeiFragment.ScrollEvent() {
                        @Override
                        public void scrolled(float x, float y) {
                            if (ev != null) ev.scrolled(x, y);
                        }
                    });
                    return f;
                } else if (tag.equals("1")) {
                    YapanFragment f = YapanFragment.newInstance(bean);
                    f.setEv(new YapanFragment.ScrollEvent() {
                        @Override
                        public void scrolled(float x, float y) {
                            if (ev != null) ev.scrolled(x, y);
                        }
                    });
                    return f;
                } else if (tag.equals("2")) {
                    DaxqFragment f = DaxqFragment.newInstance(bean);
                    f.setEv(new DaxqFragment.ScrollEvent() {
                        @Override
                        public void scrolled(float x, float y) {
                            if (ev != null) ev.scrolled(x, y);
                        }
                    });
                    return f;
                } else {
                    return null;
                }
            }
        };
        rg_Tab = (RadioGroup) parent.findViewById(R.id.rg);
        rg_Tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Uses the group's checked id rather than the checkedId argument. An unknown id
                // leaves currIndex and the fragment unchanged, but the company list is still
                // rebuilt.
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.rb_oupei:
                        currIndex = 0;
                        childFragmentControl.change("0");
                        break;
                    case R.id.rb_yapan:
                        currIndex = 1;
                        childFragmentControl.change("1");
                        break;
                    case R.id.rb_daxiao:
                        currIndex = 2;
                        childFragmentControl.change("2");
                        break;
                }
                // Rebuilds the company list for the new tab with currCompanyId preselected. If
                // that row is bound, its callback also reloads the records for the new tab.
                setChangeCompany(currCompanyId);
            }
        });

        ((RadioButton) rg_Tab.getChildAt(1)).setChecked(true);
        // Opens the second tab directly, so it shows even if checking the button above raised no
        // change event.
        childFragmentControl.change("1");
    }

    /**
     * Fetches the odds data for one match id. Only a successful response is parsed, and a
     * JSONException is only printed, leaving bean null and the tabs unset.
     */
    private void query(String sid) {
        if (TextUtils.isEmpty(sid)) {
            ToastUtil.getInstace(getContext()).show("未找到比赛");
            return;
        }
        request(new ClosebleUnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // Logs the raw model string before the success check, so failed responses are
                // logged too.
                LogUtil.getLogger().longStr("赛事详情页指数数据==>" + response.getModel());
                if (response.isSuccessful()) {
                    try {
                        // Parses the model string into the JSONObject handed to
                        // initViewAfterQuery.
                        JSONObject data = NBSJSONObjectInstrumentation.init(response.getModel());
                        initViewAfterQuery(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, getRequestApi().QueryMatchQuotaData(sid).setFlag(4));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
        if (null != DatabaseCacheUtil.find(DETAIL_QUOTA_DATA)) {
            DatabaseCacheUtil.find(DETAIL_QUOTA_DATA).delete();
        }
    }

    /**
     * Collects each distinct CompanyId in first-seen order, with the name from its first record.
     * For example, records with ids A, B, A, C give companies A, B, C. A null or empty input gives
     * an empty list, and a null id is kept once like any other.
     */
    private List<QuotaBean.CompanyList> getAllOupeiCompanys(List<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> dataList) {
        List<QuotaBean.CompanyList> list = new ArrayList<>();
        if (null != dataList && dataList.size() > 0) {
            List<String> asys = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                QuotaBean.AsianPlatePageList.OupeiChangeRecordBean data = dataList.get(i);
                if (asys.contains(data.CompanyId)) {
                    continue;
                } else {
                    asys.add(data.CompanyId);
                }
                QuotaBean.CompanyList bean = new QuotaBean.CompanyList();
                bean.CompanyId = data.CompanyId;
                bean.CompanyName = data.CompanyName;
                list.add(bean);
            }
            Log.i("xq", "赛事详情指数欧赔的公司==>" + list.toString());
        }
        return list;
    }

    /**
     * Same distinct-company scan as getAllOupeiCompanys, run over the yapan change records.
     */
    private List<QuotaBean.CompanyList> getAllYapanCompanys(List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> dataList) {
        List<QuotaBean.CompanyList> list = new ArrayList<>();
        if (null != dataList && dataList.size() > 0) {
            List<String> asys = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                QuotaBean.AsianPlatePageList.YapanChangeRecordBean data = dataList.get(i);
                if (asys.contains(data.CompanyId)) {
                    continue;
                } else {
                    asys.add(data.CompanyId);
                }
                QuotaBean.CompanyList bean = new QuotaBean.CompanyList();
                bean.CompanyId = data.CompanyId;
                bean.CompanyName = data.CompanyName;
                list.add(bean);
            }
            Log.i("xq", "赛事详情指数亚盘的公司==>" + list.toString());
        }
        return list;
    }

    /**
     * Same distinct-company scan as getAllOupeiCompanys, run over the daxiaoqiu change records.
     */
    private List<QuotaBean.CompanyList> getAllDaxqCompanys(List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> dataList) {
        List<QuotaBean.CompanyList> list = new ArrayList<>();
        if (null != dataList && dataList.size() > 0) {
            List<String> asys = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean data = dataList.get(i);
                if (asys.contains(data.CompanyId)) {
                    continue;
                } else {
                    asys.add(data.CompanyId);
                }
                QuotaBean.CompanyList bean = new QuotaBean.CompanyList();
                bean.CompanyId = data.CompanyId;
                bean.CompanyName = data.CompanyName;
                list.add(bean);
            }
            Log.i("xq", "赛事详情指数大小球的公司==>" + list.toString());
        }
        return list;
    }

    /**
     * Fills the company list from the record list that matches currIndex, preselecting companyId.
     * It does nothing while bean is null or when currIndex is outside 0 to 2.
     */
    public void setChangeCompany(String companyId) {
        switch (currIndex) {
            case 0:
                if (null != bean) {
                    companyAdapter.setList(companyId, getAllOupeiCompanys(bean.oupeiChangeRecordBeanList));
                }
                break;
            case 1:
                if (null != bean) {
                    companyAdapter.setList(companyId, getAllYapanCompanys(bean.yapanChangeRecordBeanList));
                }
                break;
            case 2:
                if (null != bean) {
                    companyAdapter.setList(companyId, getAllDaxqCompanys(bean.daxiaoqiuChangeRecordBeanList));
                }
                break;
        }
    }

    //设置变化记录

    private void setChangeRecordData(String companyId) {
        // Same dispatch on currIndex as setChangeCompany, but hands the full record list to
        // ListAdapter, which keeps only companyId's records. It does nothing while bean is null.
        switch (currIndex) {
            case 0:
                if (null != bean) {
                    listAdapter.setOupeiData(companyId, bean.oupeiChangeRecordBeanList);
                }
                break;
            case 1:
                if (null != bean) {
                    listAdapter.setYapanData(companyId, bean.yapanChangeRecordBeanList);
                }
                break;
            case 2:
                if (null != bean) {
                    listAdapter.setDaxqData(companyId, bean.daxiaoqiuChangeRecordBeanList);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The handler body sits between the instrumentation enter and exit calls, so a new case
        // must go before the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Only the return button is handled. It shows the tabs again and hides the detail
            // panel, keeping the selection and both lists as they are.
            case R.id.tv_return:
                ViewOptimizeUtil.setVisibility(layout_fragmentParent, View.VISIBLE);
                ViewOptimizeUtil.setVisibility(layout_detail, View.GONE);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Can be called at any time, because the child fragments' forwarding reads the field on each
     * scroll.
     */
    public void setEv(ScrollEvent ev) {
        this.ev = ev;
    }

    /**
     * Package-private and null until setEv is called.
     */
    ScrollEvent ev;

    /**
     * Receives the x and y values from the child fragments' scroll events unchanged.
     */
    public interface ScrollEvent {
        void scrolled(float x, float y);
    }

    /**
     * Static, so it holds no fragment reference and reports choices only through the listener.
     * Selection lives in each bean's isSelected flag and in defaultCompanyId.
     */
    private static class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.MyViewHolder> {
        private List<QuotaBean.CompanyList> dataList = new ArrayList<>();
        private final Context context;
        private String defaultCompanyId;
        private OnCompanyChangedListener listener;

        public CompanyAdapter(Context context, OnCompanyChangedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Replaces the contents and remembers which id to preselect; a null or empty list leaves
         * the adapter empty. All flags are cleared, so selection is driven only by
         * defaultCompanyId at bind time.
         */
        public void setList(String companyId, List<QuotaBean.CompanyList> list) {
            this.defaultCompanyId = companyId;
            dataList.clear();
            if (null != list && list.size() > 0) {
                dataList.addAll(list);
            }
            resetDataList();
            notifyDataSetChanged();
        }

        /**
         * Clears every isSelected flag; a row tap then sets exactly one.
         */
        private void resetDataList() {
            for (QuotaBean.CompanyList bean : dataList) {
                bean.isSelected = false;
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_simple_text_center2, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The bean is final so the click handler below toggles this row's own object.
            final QuotaBean.CompanyList bean = dataList.get(position);
            holder.tv_Content.setText(MyTextUtil.handleNull(bean.CompanyName));
            // The row matching defaultCompanyId is marked selected and fires the listener on every
            // bind. Each notifyDataSetChanged or rebind of that row therefore reloads the records
            // again. An empty CompanyId never matches.
            if (!TextUtils.isEmpty(bean.CompanyId) && TextUtils.equals(bean.CompanyId, defaultCompanyId)) {
                bean.isSelected = true;
                holder.tv_Content.setSelected(true);
                if (null != listener) {
                    listener.OnCompanyChanged(bean.CompanyId);
                }
            } else {
                holder.tv_Content.setSelected(bean.isSelected);
            }

            // resetDataList runs first, so every flag is false before the toggle, and a tap always
            // ends with only this row selected. Storing its id as defaultCompanyId keeps that
            // choice through the rebind triggered next.
            holder.tv_Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    resetDataList();
                    bean.isSelected = !bean.isSelected;
                    defaultCompanyId = bean.CompanyId;
                    notifyDataSetChanged();
                    if (null != listener) {
                        listener.OnCompanyChanged(bean.CompanyId);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only the companies from the last setList.
            return dataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_Content;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_Content = (TextView) itemView.findViewById(R.id.tv_Content);
            }
        }

        /**
         * Invoked with the chosen CompanyId on a tap and on each bind of the preselected row.
         */
        public interface OnCompanyChangedListener {
            void OnCompanyChanged(String companyId);
        }
    }

    /**
     * Not static, because onBindViewHolder and getItemCount read the fragment's currIndex. It
     * keeps one list per tab, but only the list matching currIndex is shown, and switching tabs
     * does not refill the others.
     */
    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        private List<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> dataList1 = new ArrayList<>();
        private List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> dataList2 = new ArrayList<>();
        private List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> dataList3 = new ArrayList<>();
        private final Context context;

        public ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clears, then stores only companyId's records; a null list leaves the adapter empty.
         */
        public void setOupeiData(String companyId, List<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> list) {
            dataList1.clear();
            if (null != list)
                dataList1.addAll(filter1(companyId, list));
            notifyDataSetChanged();
        }

        /**
         * Like setOupeiData, for the yapan list.
         */
        public void setYapanData(String companyId, List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> list) {
            dataList2.clear();
            if (null != list)
                dataList2.addAll(filter2(companyId, list));
            notifyDataSetChanged();
        }

        /**
         * Like setOupeiData, for the daxiaoqiu list.
         */
        public void setDaxqData(String companyId, List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> list) {
            dataList3.clear();
            if (null != list)
                dataList3.addAll(filter3(companyId, list));
            notifyDataSetChanged();
        }

        /**
         * Keeps records whose CompanyId equals companyId, in their original order. Because
         * TextUtils.equals treats two nulls as equal, a null companyId keeps only records with a
         * null CompanyId.
         */
        private List<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> filter1(String companyId,
                                                                                 List<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> list) {
            List<QuotaBean.AsianPlatePageList.OupeiChangeRecordBean> listNew = new ArrayList<>();
            if (null != list) {
                for (int i = 0; i < list.size(); i++) {
                    QuotaBean.AsianPlatePageList.OupeiChangeRecordBean bean = list.get(i);
                    if (TextUtils.equals(bean.CompanyId, companyId)) {
                        listNew.add(bean);
                    }
                }
            }

            return listNew;
        }

        /**
         * Same company filter as filter1, for yapan records.
         */
        private List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> filter2(String companyId,
                                                                                 List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> list) {
            List<QuotaBean.AsianPlatePageList.YapanChangeRecordBean> listNew = new ArrayList<>();
            if (null != list) {
                for (int i = 0; i < list.size(); i++) {
                    QuotaBean.AsianPlatePageList.YapanChangeRecordBean bean = list.get(i);
                    if (TextUtils.equals(bean.CompanyId, companyId)) {
                        listNew.add(bean);
                    }
                }
            }
            return listNew;
        }

        /**
         * Same company filter as filter1, for daxiaoqiu records.
         */
        private List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> filter3(String companyId,
                                                                                     List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> list) {
            List<QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean> listNew = new ArrayList<>();
            if (null != list) {
                for (int i = 0; i < list.size(); i++) {
                    QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean bean = list.get(i);
                    if (TextUtils.equals(bean.CompanyId, companyId)) {
                        listNew.add(bean);
                    }
                }
            }
            return listNew;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All three tabs share one row layout: a time column and three value columns.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_yapan, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Fills the columns from the list that matches currIndex. Tab 0 uses Odds_Win,
            // Odds_Flat and Odds_Negative. Tab 1 uses HD_ZD, HD_PK and HD_KD. Tab 2 uses HD_DQ,
            // HD_PK and HD_XQ. Null fields go through MyTextUtil.handleNull.
            switch (currIndex) {
                case 0: {
                    QuotaBean.AsianPlatePageList.OupeiChangeRecordBean bean = dataList1.get(position);
                    holder.tv_time.setText(MyTextUtil.handleNull(bean.ChangeTime));
                    holder.tv_hostWin.setText(MyTextUtil.handleNull(bean.Odds_Win));
                    holder.tv_letBall.setText(MyTextUtil.handleNull(bean.Odds_Flat));
                    holder.tv_guestWin.setText(MyTextUtil.handleNull(bean.Odds_Negative));
                }
                break;
                case 1: {
                    QuotaBean.AsianPlatePageList.YapanChangeRecordBean bean = dataList2.get(position);
                    holder.tv_time.setText(MyTextUtil.handleNull(bean.ChangeTime));
                    holder.tv_hostWin.setText(MyTextUtil.handleNull(bean.HD_ZD));
                    holder.tv_letBall.setText(MyTextUtil.handleNull(bean.HD_PK));
                    holder.tv_guestWin.setText(MyTextUtil.handleNull(bean.HD_KD));
                }
                break;
                case 2: {
                    QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean bean = dataList3.get(position);
                    holder.tv_time.setText(MyTextUtil.handleNull(bean.ChangeTime));
                    holder.tv_hostWin.setText(MyTextUtil.handleNull(bean.HD_DQ));
                    holder.tv_letBall.setText(MyTextUtil.handleNull(bean.HD_PK));
                    holder.tv_guestWin.setText(MyTextUtil.handleNull(bean.HD_XQ));
                }
                break;
            }
        }

        @Override
        public int getItemCount() {
            // Must pick the same list as onBindViewHolder, so position stays in range. Any index
            // outside 0 to 2 falls back to the first list.
            switch (currIndex) {
                case 0:
                    return dataList1.size();
                case 1:
                    return dataList2.size();
                case 2:
                    return dataList3.size();
                default:
                    return dataList1.size();
            }
        }

        /**
         * Caches the four text views of a record row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_time;
            private final TextView tv_hostWin;
            private final TextView tv_letBall;
            private final TextView tv_guestWin;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_hostWin = (TextView) itemView.findViewById(R.id.tv_hostWin);
                tv_letBall = (TextView) itemView.findViewById(R.id.tv_letBall);
                tv_guestWin = (TextView) itemView.findViewById(R.id.tv_guestWin);
            }
        }
    }

    /**
     * Database cache key whose entry onDestroy deletes.
     */
    public static final String DETAIL_QUOTA_DATA = "Quota_Detail_Data";
    /**
     * Intent extra name read by the receiver for the company id.
     */
    public static final String KEY_COMPANYID = "companyId";
}
