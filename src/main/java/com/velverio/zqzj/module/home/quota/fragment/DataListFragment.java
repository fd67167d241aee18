/*
 * Shows a scrollable list of matches taken from the application's current QuotaBean, with each row
 * holding a nested list of per-company odds records. On creation the fragment registers broadcast
 * receivers, reads its dataType argument and builds the outer RecyclerView adapter. initData then
 * pulls the shared bean, drops matches whose league id is in the App's league filter, and hands
 * the rest to Lv1ListAdapter. When a row is bound, dataType picks the column labels and one of
 * three record lists, and Lv2ListAdapter dedupes that list by company (and pairs records for the
 * over/under type) before showing it. Both adapters read fragment state (context,
 * filterCompanyList) because they are inner classes.
 */
package com.velverio.zqzj.module.home.quota.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.ScreenUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.App;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.home.quota.QuotaBean;
import com.velverio.zqzj.module.home.quota.QuotaDetailActivity;
import com.velverio.zqzj.module.match.detail.MatchDetailActivity;
import com.velverio.zqzj.util.FragmentControl;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;
import com.velverio.zqzj.view.RoundImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DataListFragment extends BaseFragment implements FragmentControl.OnFragmentChange {

    private Lv1ListAdapter lv1ListAdapter;
    private RecyclerView view_ListView;
    private boolean isDataLoadFinish;
    /**
     * Last QuotaBean read from App in initData; onBindViewHolder uses its own local named bean,
     * not this field.
     */
    private QuotaBean bean;

    /**
     * Allowed values of dataType; onBindViewHolder maps them to Lv2ListAdapter types 0, 1 and 2 in
     * this order.
     */
    public static final String DATATYPE_OUPEI = "oupei", DATATYPE_YAPAN = "yapan", DATATYPE_DAXIAOQIU = "daxq";
    public static final String ACTION_DATA_CHANGED = "ACTION_DATA_CHANGED";

    /**
     * Defaults to DATATYPE_OUPEI but is replaced in onCreateView whenever arguments exist;
     * Bundle.getString returns null for a missing key, and then no branch in onBindViewHolder
     * matches.
     */
    public String dataType = DATATYPE_OUPEI;

    public static final String ACTION_DATA_FILTED = "ACTION_DATA_FILTED";//筛选后发送的广播，让数据列表刷新
    /**
     * League ids to hide; initData replaces this with the App's list object itself, so later
     * changes to that App list are seen on the next initData.
     */
    private List<String> filterLeagueList = new ArrayList<>();
    /**
     * Company ids to keep in Lv2ListAdapter.filter; null or empty means every company is kept.
     */
    private List<String> filterCompanyList = new ArrayList<>();

    /**
     * Rebuilds the match list from the App's current bean whenever ACTION_DATA_CHANGED arrives.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(ACTION_DATA_CHANGED, intent.getAction())) {
                initData();
            }
        }
    };

    /**
     * Reapplies the league filter after a filter screen broadcasts ACTION_DATA_FILTED; it calls
     * the same initData as dataReceiver.
     */
    private BroadcastReceiver matchFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (TextUtils.equals(ACTION_DATA_FILTED, intent.getAction())) {
                    initData();
                }
            }
        }
    };
    private BroadcastReceiver companyFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (TextUtils.equals(dataType, intent.getAction())) {
                    // TODO: 公司的筛选条件改变了
                }
            }
        }
    };

    /**
     * Passes dataType through the arguments Bundle so the value is read back in onCreateView,
     * including when the fragment is recreated from saved arguments.
     */
    public static DataListFragment newInstance(String dataType) {

        DataListFragment fragment = new DataListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dataType", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Receivers are registered when the view is built and released in onDestroyView. Each one is
        // registered exactly once per onCreateView, and each unregister call needs a matching
        // earlier register.
        IntentFilter intentFilter = new IntentFilter(ACTION_DATA_CHANGED);
        getContext().registerReceiver(dataReceiver, intentFilter);
        IntentFilter filterIntentFilter = new IntentFilter();
        filterIntentFilter.addAction(ACTION_DATA_FILTED);
        getContext().registerReceiver(matchFilterReceiver, filterIntentFilter);
        // companyFilterReceiver shares filterIntentFilter with matchFilterReceiver, so it receives
        // ACTION_DATA_FILTED broadcasts, not a dataType action.
        getContext().registerReceiver(companyFilterReceiver, filterIntentFilter);

        // dataType has to be set before initView, because Lv1ListAdapter copies it once in its
        // constructor and never rereads it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            dataType = arguments.getString("dataType");
        }

        // initView creates lv1ListAdapter, which initData and both reload receivers call setList
        // on, so it must run inside onCreateView.
        View view = inflater.inflate(R.layout.layout_myrecyclerview, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads data only after the view and adapter exist; an initData call before initView would
        // hit a null lv1ListAdapter.
        initData();
    }

    /**
     * If the App holds no bean yet, nothing changes and the adapter keeps whatever list it already
     * showed.
     */
    private void initData() {
        bean = ((App) getActivity().getApplication()).currQuotaBean;
        if (bean != null) {
            filterLeagueList = ((App) getActivity().getApplication()).tempLastLeagueFilter;
            // setList copies the filtered entries, so clearing or changing the adapter's list does
            // not touch bean.AsianPlatePageList.
            lv1ListAdapter.setList(filtedLeagueList(bean.AsianPlatePageList, filterLeagueList));
        }
    }

    /**
     * Keeps the matches whose LeagueId is not in filter, in their original order; for example with
     * filter ["12"] and leagues "12","7","12" only the "7" match remains. A null or empty filter
     * returns the input list itself, null included, and a null list with a non-empty filter gives
     * an empty list.
     */
    private List<QuotaBean.AsianPlatePageList> filtedLeagueList(ArrayList<QuotaBean.AsianPlatePageList> list, List<String> filter) {
        if (filter == null || filter.size() == 0) return list;
        List<QuotaBean.AsianPlatePageList> lst = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                QuotaBean.AsianPlatePageList asianPlatePageList = list.get(i);
                if (!filter.contains(asianPlatePageList.LeagueId)) {
                    lst.add(asianPlatePageList);
                }
            }
        }
        return lst;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each receiver is unregistered here because onCreateView registered it; the view can be
        // rebuilt later, and onCreateView then registers all three again.
        getContext().unregisterReceiver(dataReceiver);
        getContext().unregisterReceiver(matchFilterReceiver);
        getContext().unregisterReceiver(companyFilterReceiver);
    }

    private void initView(View view) {
        // The layout's view is cast to MyRecyclerView but kept in a RecyclerView field, so only
        // RecyclerView methods are used on it here.
        view_ListView = (MyRecyclerView) view.findViewById(R.id.view_ListView);

        // TODO: dataType,动态显示某一个体彩方的数据
        lv1ListAdapter = new Lv1ListAdapter(getContext(), dataType);
        view_ListView.setAdapter(lv1ListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        view_ListView.setLayoutManager(layoutManager);
        view_ListView.setHasFixedSize(true);
        // Nested scrolling is turned off for the list, and setHasFixedSize tells RecyclerView that
        // data changes will not alter the list's own size.
        view_ListView.setNestedScrollingEnabled(false);

    }

    /**
     * Outer adapter: one row per match, each row building its own Lv2ListAdapter for the nested
     * company list.
     */
    public class Lv1ListAdapter extends RecyclerView.Adapter<Lv1ListAdapter.MyViewHolder> {

        private final Context context;
        /**
         * Owned copy of the rows; setList and addList copy entries into it rather than keeping the
         * caller's list.
         */
        private List<QuotaBean.AsianPlatePageList> dataList = new ArrayList<>();
        /**
         * Copied from the fragment at construction and fixed after that; a later change to the
         * fragment's dataType does not reach this adapter.
         */
        private String dataType;

        public Lv1ListAdapter(Context context, String dataType) {
            this.context = context;
            this.dataType = dataType;
        }

        /**
         * Replaces all rows; a null argument leaves the list empty, and the whole list is redrawn
         * either way.
         */
        public void setList(List<QuotaBean.AsianPlatePageList> itemDataList) {
            dataList.clear();
            if (itemDataList != null) {
                dataList.addAll(itemDataList);
            }
            notifyDataSetChanged();
        }

        /**
         * Appends after the existing rows without clearing; null adds nothing but still triggers a
         * full redraw.
         */
        public void addList(List<QuotaBean.AsianPlatePageList> list) {
            if (list != null) {
                dataList.addAll(list);
            }
            notifyDataSetChanged();
        }



        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.listitem_quota, parent, false);
            return new MyViewHolder(inflate);
        }

        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Each bind writes every field of the holder, since recycled holders still show the
            // previous match's values.
            QuotaBean.AsianPlatePageList bean = dataList.get(position);
            holder.tv_competitionType.setText(MyTextUtil.handleNull(bean.LeagueName));
            holder.tv_competitionType.setBackground(RoundImageView.getResColorRoundShape(getContext(), ContextCompat.getColor(context, R.color.Color_AppThemeDefault), 5));
            // TimeStamp is formatted with the pattern "MM-dd HH:mm" by TimeUtil.parseTime.
            holder.tv_matchDate.setText(TimeUtil.parseTime(bean.TimeStamp, "MM-dd HH:mm"));
            holder.tv_matchStatus.setText(getMatchStateStr(MyTextUtil.handleNull(bean.MatchState)));
            holder.tv_homeTeam.setText(MyTextUtil.handleNull(bean.HomeTeamName));
            // MessageFormat inserts the two scores around a colon, e.g. "2" and "1" give "2:1";
            // unlike the other fields these are not passed through handleNull, and MessageFormat
            // prints a null argument as "null".
            holder.tv_score.setText(MessageFormat.format("{0}:{1}", (bean.HomeTeamScore), (bean.GuestTeamScore)));
            holder.tv_guestTeam.setText(MyTextUtil.handleNull(bean.GuestTeamName));


            // A new listener is set on every bind so it captures this position's bean; the old one
            // from a recycled holder is replaced.
            holder.rl_container1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //存储当前比赛的球队名称和 id
                    SharedPreferences.Editor spfEditor = DataCacheUtil.getInstace(context).getSPF().edit();
                    spfEditor.putString("nowHomeTeamName", bean.HomeTeamName);
                    spfEditor.putString("nowGuestTeamName", bean.GuestTeamName);
                    spfEditor.putString("nowHomeTeamId", bean.HomeTeamId);
                    spfEditor.putString("nowGuestTeamId", bean.GuestTeamId);
                    // apply() writes the four values asynchronously, so the stored team names and
                    // ids may not be on disk yet when the detail screen starts.
                    spfEditor.apply();
                    // Only MatchId and the fixed value 10 are passed to the activity; the team
                    // names and ids go through SharedPreferences instead.
                    MatchDetailActivity.Companion.start(getContext(), bean.MatchId, 10);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // A fresh nested adapter per bind, so the nested lists of different rows never share
            // state.
            Lv2ListAdapter asListAdapter = new Lv2ListAdapter();
            // Each branch sets the three column headers and feeds one record list: oupei uses
            // OddsChangeRecordList as type 0, yapan AIHistoricaDataList as type 1, daxq
            // SDHistoricaDataList as type 2.
            if (TextUtils.equals(dataType, DATATYPE_OUPEI)) {
                holder.tv_activeItem1.setText("胜");
                holder.tv_activeItem2.setText("平");
                holder.tv_activeItem3.setText("负");
                asListAdapter.setData(0, bean.OddsChangeRecordList);

                holder.view_itemList.setAdapter(asListAdapter);
            } else if (TextUtils.equals(dataType, DATATYPE_YAPAN)) {
                holder.tv_activeItem1.setText("主队");
                holder.tv_activeItem2.setText("让球");
                holder.tv_activeItem3.setText("客队");
                asListAdapter.setData(1, bean.AIHistoricaDataList);

                holder.view_itemList.setAdapter(asListAdapter);
            } else if (TextUtils.equals(dataType, DATATYPE_DAXIAOQIU)) {
                holder.tv_activeItem1.setText("大球");
                holder.tv_activeItem2.setText("盘口");
                holder.tv_activeItem3.setText("小球");
                asListAdapter.setData(2, bean.SDHistoricaDataList);

                holder.view_itemList.setAdapter(asListAdapter);
            }

        }

        /**
         * Maps the state codes "0", "1", "3" and "-1" to single-character labels; any other value,
         * such as "2" or an empty string, yields "?".
         */
        public String getMatchStateStr(String matchState) {
            String state = "?";
            if (TextUtils.equals(matchState, "0")) {
                state = "未";
            } else if (TextUtils.equals(matchState, "1")) {
                state = "上";
            } else if (TextUtils.equals(matchState, "3")) {
                state = "下";
            } else if (TextUtils.equals(matchState, "-1")) {
                state = "完";
            }
            return state;
        }


        @Override
        public int getItemCount() {
            return this.dataList.size();
        }


        /**
         * Caches the row's views once per inflated item so onBindViewHolder does not search the
         * layout on each bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_competitionType, tv_matchDate, tv_matchStatus, tv_homeTeam, tv_score, tv_guestTeam;
            private final TextView tv_activeItem1, tv_activeItem2, tv_activeItem3;
            private final ListView view_itemList;
            private final RelativeLayout rl_container1;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_competitionType = itemView.findViewById(R.id.tv_competitionType);
                tv_matchDate = itemView.findViewById(R.id.tv_matchDate);
                tv_matchStatus = itemView.findViewById(R.id.tv_matchStatus);
                tv_homeTeam = itemView.findViewById(R.id.tv_homeTeam);
                tv_score = itemView.findViewById(R.id.tv_score);
                tv_guestTeam = itemView.findViewById(R.id.tv_guestTeam);
                tv_activeItem1 = itemView.findViewById(R.id.tv_activeItem1);
                tv_activeItem2 = itemView.findViewById(R.id.tv_activeItem2);
                tv_activeItem3 = itemView.findViewById(R.id.tv_activeItem3);
                view_itemList = itemView.findViewById(R.id.view_itemList);
                // Divider height is set once here, from ScreenUtil's dp2px(3), because the
                // holder's ListView is reused across binds.
                view_itemList.setDividerHeight(ScreenUtil.getInstance(getContext()).dp2px(3));
                rl_container1 = itemView.findViewById(R.id.rl_container1);
            }
        }

        //欧赔、亚盘、大小球item
        public class Lv2ListAdapter extends BaseAdapter {

            /**
             * Read by filter and getView to pick the cast and binder, so it must be set before
             * filter runs.
             */
            private int type;// 0：欧赔 1：亚盘 2：大小球
            /**
             * Holds the deduped, filtered records; for type 2 each entry is an even-position
             * record merged with the next one.
             */
            private List<Object> itemDataList = new ArrayList<>();

            /**
             * type is updated only for a non-null list; with null the list is cleared and the
             * previous type stays. filter reads this.type, so the assignment has to come before
             * the filter call.
             */
            public void setData(int type, List<?> list) {
                itemDataList.clear();
                if (list != null) {
                    this.type = type;
                    itemDataList.addAll(filter(list));
                }
                notifyDataSetChanged();
            }

            /**
             * Returns a new list; types 0 and 1 keep the first record per CompanyId, restricted to
             * filterCompanyList when it is non-empty. Any other type returns an empty list.
             */
            private List<Object> filter(List<?> list) {
                List<Object> listNew = new ArrayList<>();
                if (list != null) {

                    // With records for companies A, B, A and no company filter, the result is the
                    // first A and B; the second A is skipped by the companies check.
                    if (type == 0) {
                        List<String> companies = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            QuotaBean.AsianPlatePageList.OupeiChangeRecordBean o = (QuotaBean.AsianPlatePageList.OupeiChangeRecordBean) list.get(i);
                            if (companies.contains(o.CompanyId)) continue;
                            if (filterCompanyList != null && filterCompanyList.size() != 0) {
                                if (filterCompanyList.contains(o.CompanyId)) {
                                    companies.add(o.CompanyId);
                                    listNew.add(o);
                                }
                            } else {
                                companies.add(o.CompanyId);
                                listNew.add(o);
                            }
                        }
                    } else if (type == 1) {
                        List<String> companies = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            QuotaBean.AsianPlatePageList.YapanChangeRecordBean o = (QuotaBean.AsianPlatePageList.YapanChangeRecordBean) list.get(i);
                            if (companies.contains(o.CompanyId)) continue;
                            if (filterCompanyList != null && filterCompanyList.size() != 0) {
                                if (filterCompanyList.contains(o.CompanyId)) {
                                    companies.add(o.CompanyId);
                                    listNew.add(o);
                                }
                            } else {
                                companies.add(o.CompanyId);
                                listNew.add(o);
                            }
                        }
                    } else if (type == 2) {
                        // 大小球数据两条一组：偶数位为主记录，奇数位的数据合并进前一条
                        List<String> companies = new ArrayList<>();

                        // Tracks the even-position record waiting for its odd partner; null means
                        // the next odd record is discarded.
                        QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean current = null;
                        for (int i = 0; i < list.size(); i++) {
                            QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean o = (QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean) list.get(i);
                            // Example with companies A,A,B,B,A,A and no company filter: i=0 sets
                            // current to the first A, i=1 merges into it and adds it, i=2 and i=3
                            // do the same for B, i=4 finds A already seen and sets current to
                            // null, i=5 is skipped, giving [A, B].
                            if (i % 2 == 0) {
                                // A repeated company clears current so that the odd record
                                // following it cannot be merged into the last accepted record.
                                if (companies.contains(o.CompanyId)) {
                                    current = null;
                                    continue;
                                }
                                if (filterCompanyList == null || filterCompanyList.size() == 0) {
                                    companies.add(o.CompanyId);
                                    current = o;
                                } else {
                                    if (filterCompanyList.contains(o.CompanyId)) {
                                        companies.add(o.CompanyId);
                                        current = o;
                                    } else {
                                        current = null;
                                    }
                                }


                            } else {
                                // A trailing even record with no odd partner is never added,
                                // because records are added only in this odd branch.
                                if (current == null) continue;

                                if (filterCompanyList == null || filterCompanyList.size() == 0) {

                                    // The odd record's values are written into the even record's
                                    // second set of fields, so the source object held in the
                                    // bean's list is changed.
                                    current.HD_DQ2 = o.HD_DQ;
                                    current.HD_PK2 = o.HD_PK;
                                    current.HD_XQ2 = o.HD_XQ;
                                    listNew.add(current);

                                } else {
                                    // With a company filter, the odd record must also be listed in
                                    // filterCompanyList on its own CompanyId, or the pair is
                                    // dropped even though the even record passed.
                                    if (filterCompanyList.contains(o.CompanyId)) {
                                        current.HD_DQ2 = o.HD_DQ;
                                        current.HD_PK2 = o.HD_PK;
                                        current.HD_XQ2 = o.HD_XQ;
                                        listNew.add(current);
                                    }
                                }

                            }

                        }
                    }
                }
                return listNew;
            }

            @Override
            public int getCount() {
                return itemDataList.size();
            }

            @Override
            public Object getItem(int position) {
                return itemDataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ItemViewHolder holder;
                // Standard ListView recycling: a new view gets a new holder and the tag is set at
                // the end of this method, so a recycled view already carries its holder.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_listitem_op_dxq, null);
                    holder = new ItemViewHolder(convertView);
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                }
                if (type == 0) {
                    bindOupei(holder, (QuotaBean.AsianPlatePageList.OupeiChangeRecordBean) itemDataList.get(position));
                } else if (type == 1) {
                    bindYapan(holder, (QuotaBean.AsianPlatePageList.YapanChangeRecordBean) itemDataList.get(position));
                } else if (type == 2) {
                    bindDaxq(holder, (QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean) itemDataList.get(position));

                }

                // The listener reads itemDataList at click time using the captured position, so it
                // sees whatever the list holds then.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // matchId stays empty for a type other than 0, 1 or 2, and then no screen
                        // is opened.
                        String matchId = "";
                        switch (type) {
                            case 0:
                                matchId = ((QuotaBean.AsianPlatePageList.OupeiChangeRecordBean) itemDataList.get(position)).MatchId;
                                break;
                            case 1:
                                matchId = ((QuotaBean.AsianPlatePageList.YapanChangeRecordBean) itemDataList.get(position)).MatchId;
                                break;
                            case 2:
                                matchId = ((QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean) itemDataList.get(position)).MatchId;
                                break;
                        }
                        if (!TextUtils.isEmpty(matchId))
                            QuotaDetailActivity.start(getContext(), matchId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                convertView.setTag(holder);
                return convertView;
            }

            /**
             * Puts the company name and the win, draw and loss odds into the second row; the first
             * row shows the default_null placeholder string.
             */
            public void bindOupei(ItemViewHolder holder, QuotaBean.AsianPlatePageList.OupeiChangeRecordBean bean) {
                holder.tv_company.setText(MyTextUtil.handleNull(bean.CompanyName));
                // TODO: 一赔现在没返回字段
                holder.tv_item1_1.setText(getResources().getString(R.string.default_null));
                holder.tv_item1_2.setText(getResources().getString(R.string.default_null));
                holder.tv_item1_3.setText(getResources().getString(R.string.default_null));
                holder.tv_item2_1.setText(MyTextUtil.handleNull(bean.Odds_Win));
                holder.tv_item2_2.setText(MyTextUtil.handleNull(bean.Odds_Flat));
                holder.tv_item2_3.setText(MyTextUtil.handleNull(bean.Odds_Negative));
            }

            /**
             * Same layout as bindOupei, with HD_ZD, HD_PK and HD_KD in the second row and
             * placeholders in the first.
             */
            public void bindYapan(ItemViewHolder holder, QuotaBean.AsianPlatePageList.YapanChangeRecordBean bean) {
                holder.tv_company.setText(MyTextUtil.handleNull(bean.CompanyName));
                holder.tv_item1_1.setText(getResources().getString(R.string.default_null));
                holder.tv_item1_2.setText(getResources().getString(R.string.default_null));
                holder.tv_item1_3.setText(getResources().getString(R.string.default_null));
                holder.tv_item2_1.setText(MyTextUtil.handleNull(bean.HD_ZD));
                holder.tv_item2_2.setText(MyTextUtil.handleNull(bean.HD_PK));
                holder.tv_item2_3.setText(MyTextUtil.handleNull(bean.HD_KD));
            }

            /**
             * Shows only the even record's HD_DQ, HD_PK and HD_XQ values; the merged second set is
             * not written to any view here.
             */
            public void bindDaxq(ItemViewHolder holder, QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean bean) {
                holder.tv_company.setText(MyTextUtil.handleNull(bean.CompanyName));
                holder.tv_item1_1.setText(getResources().getString(R.string.default_null));
                holder.tv_item1_2.setText(getResources().getString(R.string.default_null));
                holder.tv_item1_3.setText(getResources().getString(R.string.default_null));
                holder.tv_item2_1.setText(MyTextUtil.handleNull(bean.HD_DQ));
                holder.tv_item2_2.setText(MyTextUtil.handleNull(bean.HD_PK));
                holder.tv_item2_3.setText(MyTextUtil.handleNull(bean.HD_XQ));
            }

            /**
             * Plain holder kept in the row view's tag; it stores itemView so getView can set the
             * click listener on the whole row.
             */
            public class ItemViewHolder {

                private final TextView tv_company, tv_item1_1, tv_item1_2, tv_item1_3, tv_item2_1, tv_item2_2, tv_item2_3;
                private final View itemView;

                public ItemViewHolder(View itemView) {
                    this.itemView = itemView;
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
