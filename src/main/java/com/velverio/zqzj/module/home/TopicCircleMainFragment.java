/*
 * Builds the topic-circle tab of the home screen: a three-column grid of circles loaded from the
 * server, above a three-page ViewPager with a matching RadioGroup tab strip. queryAllCircle
 * reloads the grid on every onResume and onChange, and each response replaces the grid's adapter
 * through updateTopInfo. The third page (index 2) requires login. Selecting it by tab or swipe
 * while logged out starts LoginActivity with request code 6565, and onActivityResult then moves to
 * page 2 or back to lastpage. A broadcast receiver, registered in onCreateView and unregistered in
 * onDestroy, returns the pager to the first tab when ACTION_FORWARD_HOT arrives.
 */
package com.velverio.zqzj.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.discuss.TopicMainActivity;
import com.velverio.zqzj.module.home.topic_circle.CircleListBean;
import com.velverio.zqzj.module.home.topic_circle.TopicCircleFragment;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.adapter.FragmentAdapter;
import com.velverio.zqzj.view.MenuBottomBarView;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * TopicCircleMainFragment 首页 > 话题圈Fragment主页
 *
 */
public class TopicCircleMainFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Broadcast action that asks this fragment to switch to tab 0.
     */
    public static final String ACTION_FORWARD_HOT = "action_forward_hot";
    private View view;
    /**
     * Captured in onCreateView; the adapter uses it to inflate items and to start
     * TopicMainActivity.
     */
    private Context context;
    private MyRecyclerView view_GridView;
    private MenuBottomBarView view_MenuBottomBarView;
    private RadioGroup rg_Tab;
    private ViewPager view_ViewPager;
    private FragmentAdapter fragmentAdapter;
    /**
     * Checking tab 0 moves the pager there through onCheckedChanged; this needs rg_Tab, which
     * onCreateView sets up.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_FORWARD_HOT)) {
                ((RadioButton) rg_Tab.getChildAt(0)).setChecked(true);
            }
        }
    };

    public TopicCircleMainFragment() {
        // Required empty public constructor
    }

    public static TopicCircleMainFragment newInstance() {
        TopicCircleMainFragment fragment = new TopicCircleMainFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter(ACTION_FORWARD_HOT);
        // Registered with the host context on each onCreateView; the matching unregister is in
        // onDestroy.
        getContext().registerReceiver(receiver, filter);
        view = inflater.inflate(R.layout.fragment_home_tab4_topiccircle, null);
        context = getContext();
        initViews(view);
        initFragmentPager(view);
        return view;
    }


    /**
     * initViews 初始化视图
     *
     * @param view
     */
    private void initViews(View view) {
        View btn_Left = view.findViewById(R.id.btn_Left);
        btn_Left.setVisibility(View.INVISIBLE);

        TextView tv_Title = (TextView) view.findViewById(R.id.tv_Title);
        tv_Title.setText("话题圈");

        view_GridView = (MyRecyclerView) view.findViewById(R.id.view_GridView);
        view_GridView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.rg_Tab = (RadioGroup) view.findViewById(R.id.rg_Tab);
        this.rg_Tab.setOnCheckedChangeListener(this);
        view_MenuBottomBarView = (MenuBottomBarView) view.findViewById(R.id.view_MenuBottomBarView);
    }

    /**
     * Reloads the circle grid and returns the pager to the first page. If the pager was elsewhere,
     * setCurrentItem fires onPageSelected(0), which checks tab 0 and notifies that page.
     */
    @Override
    public void onChange(String filter) {
        super.onChange(filter);
        queryAllCircle();
        // onChange can arrive before initFragmentPager has assigned the pager.
        if (view_ViewPager != null) {
            view_ViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        queryAllCircle();
    }


    /**
     * Last page the user was allowed to show. It is updated only on permitted selections, so
     * onActivityResult can fall back to it when login is declined.
     */
    private int lastpage = 0;

    /**
     * initFragmentPager 初始化fragment
     *
     * @param view
     */
    private void initFragmentPager(View view) {
        view_ViewPager = (ViewPager) view.findViewById(R.id.view_ViewPager);
        view_ViewPager.setAdapter(fragmentAdapter = new FragmentAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment mFragment = null;
                // Each page is a TopicCircleFragment given a 1-based index: page 0 gets 1 and page
                // 2 gets 3.
                mFragment = TopicCircleFragment.newInstance(position + 1, "");
                getMap().put(position, mFragment);
                return mFragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        view_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {// ViewPager选择监听
            @Override
            public void onPageSelected(int position) {
                // Swiping to page 2 while logged out opens login instead of syncing the tabs. The
                // pager stays on page 2 until onActivityResult moves it back to lastpage if login
                // failed.
                if (position == 2 && !isLogined()) {
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 6565);
                } else {
                    ((RadioButton) rg_Tab.getChildAt(position)).setChecked(true);
                    BaseFragment fragment = fragmentAdapter.getCurrentFragment(position);
                    if (fragment != null) {
                        // 选中Fragment后 调用
                        fragment.onChange("");
                    }
                    lastpage = position;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        ((RadioButton) rg_Tab.getChildAt(0)).setChecked(true);
    }


    /**
     * Every failure path ends in updateTopInfo(null), which leaves an empty grid: a thrown error,
     * an unsuccessful response, or a missing or empty CircleList.
     */
    private void queryAllCircle() {
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestError(Throwable e) {
                super.onRequestError(e);
                updateTopInfo(null);
            }

            @Override
            protected void onRequestNext(ParserResponse result) {
                List parser;
                if (result.isSuccessful()) {
                    // Parses the CircleList entry of the response model into CircleListBean items.
                    parser = MyJsonUtil.parseSingleBeanList(result.getModel(), "CircleList", CircleListBean.class);
                    if (parser == null || parser.size() <= 0) {
                        updateTopInfo(null);
                    } else {
                        updateTopInfo(parser);
                    }
                } else {
                    updateTopInfo(null);
                }
            }
        }, getRequestApi().QueryAllCircle().setFlag(16));
    }

    /**
     * Installs a fresh adapter on every call, discarding the previous list; with null the grid is
     * left empty.
     */
    private void updateTopInfo(List<CircleListBean> list) {
        CircleAdapter adapter = new CircleAdapter();
        view_GridView.setAdapter(adapter);
        if (list != null) {
            adapter.setList(list);
        }
    }

    /**
     * Tab path: index is the button's position in the group, so tabs must be in page order. Tab 2
     * while logged out starts login and returns before the pager or lastpage change;
     * onActivityResult later sets the tab right.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        View radioButton = group.findViewById(checkedId);
        int index = group.indexOfChild(radioButton);
        if (index == 2 && !isLogined()) {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 6565);
            return;
        }
        view_MenuBottomBarView.changeIndex(index);
        view_ViewPager.setCurrentItem(index);
        lastpage = index;
    }

    /**
     * Handles only request 6565, the login prompt. After a successful login the bar, pager and tab
     * all move to page 2. Otherwise they go back to lastpage; for example, a user on page 1 who
     * cancels login returns to page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6565) {
            if (isLogined()) {
                view_MenuBottomBarView.changeIndex(2);
                view_ViewPager.setCurrentItem(2);
                lastpage = 2;
                ((RadioButton) rg_Tab.getChildAt(2)).setChecked(true);
            } else {
                view_MenuBottomBarView.changeIndex(lastpage);
                view_ViewPager.setCurrentItem(lastpage);
                ((RadioButton) rg_Tab.getChildAt(lastpage)).setChecked(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
        }
    }

    /**
     * Grid adapter for circles. It keeps its own list and copies callers' items into it, so later
     * changes to the caller's list do not affect the grid.
     */
    private class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.MyViewHolder> {

        private List<CircleListBean> dataList = new ArrayList<>();

        /**
         * Replaces the contents; null or empty input simply clears the grid.
         */
        public void setList(List<CircleListBean> dataList) {
            this.dataList.clear();
            if (dataList != null && dataList.size() > 0) {
                this.dataList.addAll(dataList);
            }
            notifyDataSetChanged();
        }

        /**
         * Appends to the contents; null or empty input leaves the list unchanged but still
         * triggers a refresh.
         */
        public void addList(List<CircleListBean> dataList) {
            if (dataList != null && dataList.size() > 0) {
                this.dataList.addAll(dataList);
            }
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_circle, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // The image falls back to the ico_preview_error placeholder. The hot count is
            // concatenated into a String because setText(int) would treat the number as a resource
            // id.
            final CircleListBean bean = dataList.get(position);
            GlideLoader.loadURL(getContext(), bean.getImageUrl(), R.mipmap.ico_preview_error, holder.iv_CircleImg);
            holder.tv_HotArticleCount.setText(bean.getHotCount() + "");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is final so the listener can open this circle's topic page with its id
                    // passed as a string.
                    TopicMainActivity.start(context, String.valueOf(bean.getId()));//话题圈主页（默认热门文章列表TAB）
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }


        /**
         * Looks up the image and count views once per holder, so binding does not search the item
         * layout again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private final ImageView iv_CircleImg;
            private final TextView tv_HotArticleCount;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv_CircleImg = (ImageView) itemView.findViewById(R.id.iv_CircleImg);
                tv_HotArticleCount = (TextView) itemView.findViewById(R.id.tv_HotArticleCount);
            }
        }

    }
}
