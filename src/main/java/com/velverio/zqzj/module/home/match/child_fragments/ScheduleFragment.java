/*
 * Shows the match schedule for one day chosen from a strip of seven dates. When the view is
 * created, the strip is built from TimeUtil.getNextDay offsets 1 to 7, the first date is selected,
 * and a refresh is started. onRefresh queries the schedule for currDate and hands the result to
 * the adapter together with getCid(). Tapping a different date moves the selection, updates
 * currDate and starts a new refresh. onChange only refreshes the adapter's follow state and sends
 * no request.
 */
package com.velverio.zqzj.module.home.match.child_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lfp.widget.springview.SpringView;
import com.calrinex.library.data.BaseBean;
import com.calrinex.library.util.TimeUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.ViewPagerFragment;
import com.velverio.zqzj.module.home.match.MatchBean;
import com.velverio.zqzj.module.home.match.MatchScheduleAdapter;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleFragment extends ViewPagerFragment {

    public static ScheduleFragment newInstance(){
        return new ScheduleFragment();
    }

    private MatchScheduleAdapter adapter;
    private LinearLayout layout_menu;
    private MyRecyclerView view_ListView;
    private SpringView view_SpringView;

    /**
     * Holds the selected date's queryKey in "yyyy-MM-dd" form. It stays null until initData runs
     * and is read by onRefresh.
     */
    private String currDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root's layout params apply.
        View v_main = inflater.inflate(R.layout.fragment_match_schedule, container, false);

        initView(v_main);

        return v_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after initView, because setMenu adds its views into layout_menu.
        initData();
    }

    private void initView(View v_main) {
        layout_menu = (LinearLayout)v_main.findViewById(R.id.layout_menu);
        view_SpringView = (SpringView)v_main.findViewById(R.id.view_SpringView);
        view_ListView = (MyRecyclerView)v_main.findViewById(R.id.view_ListView);
        // The adapter receives getCid() here and again with each setList call.
        adapter = new MatchScheduleAdapter(getContext(), getCid());
        view_ListView.setAdapter(adapter);
        view_SpringView.setSpringChild(refresh);
    }

    @Override
    public void onChange(String tag) {
        super.onChange(tag);
        // Re-reads follow state for the rows already loaded, without querying the server.
        adapter.refreshAllFocus();
    }

    private void initData(){
        Date date = new Date(System.currentTimeMillis());
        List<DateBean> data = new ArrayList<>();
        // i runs from 1 to 7, producing seven entries. Only the i == 1 entry is marked selected
        // and seeds currDate. Each entry gets the same day formatted three ways: "yyyy-MM-dd" as
        // the request key, "MM/dd" for display and "E" for the weekday.
        for (int i = 1; i < 8; i++) {
            Date temp = TimeUtil.getNextDay(date, i);
            DateBean dateBean = new DateBean();
            dateBean.queryKey = TimeUtil.parse(temp, "yyyy-MM-dd");
            if(i == 1){
                currDate = dateBean.queryKey;
                dateBean.isSelect = true;
            }
            dateBean.date = TimeUtil.parse(temp, "MM/dd");
            dateBean.week = TimeUtil.parse(temp, "E");
            data.add(dateBean);
        }
        setMenu(data);
        // Started only after currDate is set, so onRefresh has a date to query.
        refresh.start();
    }

    SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {
            // Without a date there is nothing to request, so the header is closed at once.
            if(TextUtils.isEmpty(currDate)){
                finishRefresh();
                return;
            }
            query(currDate);
        }
    };

    public void query(String date){
        // Errors and completion both close the header. Unlike the focus page, a failure keeps the
        // rows already shown.
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                refresh.finishRefresh();
            }

            @Override
            protected void onRequestCompleted() {
                super.onRequestCompleted();
                refresh.finishRefresh();
            }

            @Override
            protected void onRequestNext(ParserResponse  response) {
                if(response.isSuccessful()){
                    List<MatchBean> data = new Gson().fromJson(response.getModel(), new TypeToken<ArrayList<MatchBean>>(){}.getType());
                    // Replaces the adapter's rows for the current getCid() with the parsed day.
                    adapter.setList(getCid(), data);
                }else{
                    ToastUtil.getInstace(getContext()).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }
        }, getRequestApi().QueryMatchScheduleData(date).setFlag(4));
    }

    /**
     * Appends one menu view per date, in list order. Its initial selected state comes from
     * isSelect.
     */
    private void setMenu(List<DateBean> data){
        if(data != null && data.size() > 0){
            for (int i = 0; i < data.size(); i++) {
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_date_menu, null);
                TextView view_Date = (TextView)view.findViewById(R.id.tv_date);
                final DateBean bean = data.get(i);
                view_Date.setText(MyTextUtil.handleNull(bean.date) + "\n" + MyTextUtil.handleNull(bean.week));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the date that is already selected does nothing, which avoids a
                        // repeated request. Any other date deselects all views, selects this one
                        // and refreshes with its queryKey.
                        if(!TextUtils.equals(currDate, bean.queryKey)){
                            resetAllMenu();
                            view.setSelected(true);
                            currDate = bean.queryKey;
                            refresh.start();
                        }
                    }
                });
                view.setSelected(bean.isSelect);
                layout_menu.addView(view);
            }
        }
    }

    /**
     * Clears the selected state on every child of layout_menu, so only the view selected
     * afterwards stays highlighted.
     */
    private void resetAllMenu(){
        int count = layout_menu.getChildCount();
        for (int i = 0; i < count; i++) {
            layout_menu.getChildAt(i).setSelected(false);
        }
    }

    /**
     * One entry in the date strip. queryKey is sent with the request, date and week are shown as
     * two lines of text, and isSelect sets only the initial highlight.
     */
    public static class DateBean implements BaseBean, Serializable{
        public String queryKey;
        public String date;
        public String week;
        public boolean isSelect;
    }
}
