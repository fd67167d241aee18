/*
 * Shows a radio-button tab strip above a pull-to-refresh list whose rows each show a time, a
 * score, two team names and a let-ball text. onCreateView inflates the layout and runs initView.
 * initView finds the views, attaches the adapter, hands the header and footer fields to the
 * SpringView and selects the second tab. Every tab change calls query(0). onViewCreated then
 * starts the header. Rows reach the screen only through ListAdapter.setList or addList, which fill
 * the adapter's own list and notify the RecyclerView.
 */
package com.velverio.zqzj.module.match.detail.rollball;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lfp.widget.springview.SpringView;
import com.calrinex.library.data.BaseBean;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom;
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RollBallMainFragment extends BaseFragment {


    public static RollBallMainFragment newInstance() {
        RollBallMainFragment fragment = new RollBallMainFragment();

        return fragment;
    }

    private View parentView;


    private RadioGroup rg_Tab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is stored before initView runs because initView looks up every widget
        // through parentView.
        parentView = inflater.inflate(R.layout.fragment_roll_ball, null);
        initView();
        return parentView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView has returned, so initView has already attached
        // refresh to the SpringView when start is called.
        refresh.start();
    }

    private void initView() {
        rg_Tab = (RadioGroup) parentView.findViewById(R.id.rg_Tab);
        rg_Tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // The same value, 0, is passed to query whichever button was picked; checkedId is
                // not read.
                query(0);
            }
        });

        view_SpringView = (SpringView) parentView.findViewById(R.id.view_SpringView);
        view_ListView = (MyRecyclerView) parentView.findViewById(R.id.view_ListView);
        // The adapter is also kept in a field so that setList or addList can be called on it after
        // the view is built.
        view_ListView.setAdapter(adapter = new ListAdapter(getContext()));
        // refresh and load are field initializers, so they already exist when initView runs from
        // onCreateView. After this call the second child of rg_Tab is checked. That child must be
        // a RadioButton or the cast throws, and checking it fires the tab listener if the
        // selection changes.
        view_SpringView.setSpringChild(refresh, load);
        ((RadioButton) rg_Tab.getChildAt(1)).setChecked(true);


    }

    SimpleHeader refresh = new SimpleHeader() {
        @Override
        public void onRefresh() {

            // The header ends its refresh right away, without loading or replacing any rows.
            finishRefresh();
        }
    };
    SimpleBottom load = new SimpleBottom() {

        @Override
        public void onLoading() {

        }
    };

    private ListAdapter adapter;
    private MyRecyclerView view_ListView;
    private SpringView view_SpringView;


    private int PageIndex;

    public void query(int isLoadmore) {

    }


    /**
     * Keeps its rows in dataList, which it owns. setList and addList copy the items in, and the
     * list object passed by the caller is not retained.
     */
    public static class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        private final Context context;
        private List<ItemBean> dataList = new ArrayList<>();

        public ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces all rows. A null or empty list leaves the adapter empty: with 3 rows shown,
         * setList(null) makes getItemCount() return 0.
         */
        public void setList(List<ItemBean> list) {
            dataList.clear();
            if (list != null && list.size() > 0)
                dataList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Appends instead of replacing: 3 rows plus a 2-item list give getItemCount() 5. A null or
         * empty list adds nothing but still triggers a full redraw.
         */
        public void addList(List<ItemBean> list) {

            if (list != null && list.size() > 0)
                dataList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_yapan, null));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // RecyclerView asks only for positions below getItemCount(), which is dataList.size(),
            // so this get stays in range.
            final ItemBean bean = dataList.get(position);

            // guestName goes to tv_guestWin and homeName to tv_hostWin, both looked up by id in
            // MyViewHolder.
            holder.tv_guestWin.setText(bean.guestName);
            holder.tv_hostWin.setText(bean.homeName);
            holder.tv_letBall.setText(bean.letBall);
            holder.tv_score.setText(bean.score);
            holder.tv_time.setText(bean.time);

        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_time;
            private final TextView tv_score;
            private final TextView tv_hostWin;
            private final TextView tv_letBall;
            private final TextView tv_guestWin;

            /**
             * The five TextViews are found once per created row, so each later bind only sets
             * text.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_score = (TextView) itemView.findViewById(R.id.tv_score);
                tv_hostWin = (TextView) itemView.findViewById(R.id.tv_hostWin);
                tv_letBall = (TextView) itemView.findViewById(R.id.tv_letBall);
                tv_guestWin = (TextView) itemView.findViewById(R.id.tv_guestWin);
            }
        }


        /**
         * Each row's data is held in five public strings that onBindViewHolder reads directly; a
         * null field shows as empty text.
         */
        public static class ItemBean implements BaseBean, Serializable {
            public String time, score, homeName, guestName, letBall;

        }

    }

}
