/*
 * Shows a user's past recommendations as a paged list under a header holding two hit-rate figures.
 * initView reads the id and hooks the refresh gesture, and initData builds the adapter, its empty
 * view, the header and the load-more hook. The header's TextViews must exist before
 * queryUserMainPage writes to them. Each fetchData call sends two requests: queryUserMainPage for
 * the header figures, and the paged standings query. The standings response replaces or appends
 * rows based on pageNo and ends load-more once the row count reaches TotalCount. pageNo is shared
 * by the gesture callbacks and the response handling, and it is rolled back when a load-more
 * fails.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.model.PersonInfoBean;
import com.velverio.zqzj.module.mycenter.model.RecommendListBean;
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity;
import com.velverio.zqzj.module.newhome.fragment.NewBaseFragment;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertStandingsFragment extends NewBaseFragment {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details;
    }

    String cid;
    /**
     * Zero-based page index sent with a page size of 10; refresh sets it to 0 and load-more adds
     * one.
     */
    int pageNo = 0;
    MyRecycleAdapter adapter;
    /**
     * Header labels filled in by queryUserMainPage; they stay null until initData has run.
     */
    TextView tv_rightrate_month;
    TextView tv_rightrate_ten;

    @Override
    protected void initView(View view) {
        cid = getArguments().getString("cid");
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);

        // Refresh goes back to page 0, so the response handler replaces the list instead of
        // appending to it.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageNo = 0;
                        fetchData();
                    }
                }
        );
    }

    @Override
    protected void initData() {
        adapter = new MyRecycleAdapter();
        View notDataView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_nothing, null);
        ImageView iv_nothing = notDataView.findViewById(R.id.iv_nothing);
        // Swaps in this list's own image on the shared empty-state layout.
        iv_nothing.setImageResource(R.mipmap.default_page_nothing);
        adapter.setEmptyView(notDataView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_expert_standings, null);
        tv_rightrate_month = headerView.findViewById(R.id.tv_rightrate_month);
        tv_rightrate_ten = headerView.findViewById(R.id.tv_rightrate_ten);
        // The header is kept apart from getData(), so the size check against TotalCount counts
        // only recommendation rows.
        adapter.setHeaderView(headerView);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                fetchData();
            }
        }, mRecyclerView);

    }

    @Override
    protected void fetchData() {
        if (!TextUtils.isEmpty(cid)) {
            // The header request is resent on every refresh and on every load-more, not only for
            // the first page.
            queryUserMainPage(cid);
            request(new ClosebleUnifyResponse(getActivity()) {
                @Override
                protected void onRequestError(Throwable e) {
                    super.onRequestError(e);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Only a failed load-more moves pageNo back, so the next scroll retries the
                    // same page.
                    if (pageNo > 0) {
                        pageNo--;
                        adapter.loadMoreFail();
                    }
                }

                @Override
                protected void onRequestCompleted() {
                    super.onRequestCompleted();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                protected void onRequestNext(ParserResponse response) {
                    LogUtil.getLogger().e("----" + response.getBody());
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getModel());
                            String RecommendList = jsonObject.getString("RecommendList");
                            Gson gson = new Gson();
                            List<RecommendListBean> list = gson.fromJson(RecommendList, new TypeToken<List<RecommendListBean>>() {
                            }.getType());
                            if (pageNo == 0) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }
                            // optInt returns 0 when TotalCount is missing, and any row count is at
                            // least 0, so load-more ends after such a response. Example:
                            // TotalCount 15 gives 10 rows after page 0 (loadMoreComplete) and 15
                            // after page 1 (loadMoreEnd).
                            int TotalCount = jsonObject.optInt("TotalCount");
                            if (adapter.getData().size() >= TotalCount) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("解析失败");
                        }
                    } else {
                        showToast(response.getMsg());
                        // An unsuccessful server answer is handled like a network error for
                        // load-more: the page number goes back and the adapter shows its failed
                        // state, from which the user can retry.
                        if (pageNo > 0) {
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }
                }
            }.defultStyle(), getRequestApi().queryExpertStanding(cid, pageNo, 10));
        }
    }

    /**
     * Binds one RecommendListBean per row: title, league, team names, the two formatted times and
     * a red or black result badge.
     */
    private class MyRecycleAdapter extends BaseQuickAdapter<RecommendListBean, BaseViewHolder> {

        public MyRecycleAdapter() {
            super(R.layout.item_expert_standings);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RecommendListBean item) {
            String start_date = "";
            String end_date = "";
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

            // SimpleDateFormat.format reads a Number as milliseconds since the epoch and uses the
            // device's default zone; a negative stamp leaves the field as an empty string.
            if (item.getCreateTimeStamp() >= 0) {
                start_date = sdf.format(item.getCreateTimeStamp());
            }
            if (item.getMatchTimeStamp() >= 0) {
                end_date = sdf.format(item.getMatchTimeStamp());
            }
            helper.setText(R.id.tv_intro, item.getTitle())
                    .setText(R.id.tv_leaguename, item.getLeagueName_CN())
                    .setText(R.id.tv_home_team_name, item.getHomeTeamName_CN())
                    .setText(R.id.tv_guest_team_name, item.getGuestTeamName_CN())
                    .setText(R.id.tv_issue_time, start_date)
                    .setText(R.id.tv_match_time, end_date)
                    .setBackgroundRes(R.id.tv_red, R.drawable.shape_circle_bead_bac_red);
            TextView tv_look_over = helper.getView(R.id.tv_look_over);
            tv_look_over.setVisibility(View.GONE);

            // Opens NewSpecialAnyActivity with the item's id, turned into a string, under the key
            // "id".
            tv_look_over.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewSpecialAnyActivity.class);
                    intent.putExtra("id", "" + item.getId());
                    startActivity(intent);
                }
            });
            // This overwrites the badge background set in the chain above. A red item shows "红" on
            // the red shape, any other shows "黑" on the other shape. Both branches set text and
            // background, so a recycled row keeps nothing from its previous item.
            if (item.isIsRed()) {
                helper.setBackgroundRes(R.id.tv_red, R.drawable.shape_circle_bead_bac_red).setText(R.id.tv_red, "红");
            } else {
                helper.setBackgroundRes(R.id.tv_red, R.drawable.shape_circle_bead_bac_hei).setText(R.id.tv_red, "黑");
            }

        }


    }

    public static void main(String[] args) {
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

    }

    /**
     * Loads the profile of userCid, passing the base fragment's getCid() as well, and writes the
     * month and ten-match rates into the header labels. It uses the plain UnifyResponse and leaves
     * the refresh spinner to the list request.
     */
    public void queryUserMainPage(String userCid) {
        request(new UnifyResponse(getActivity()) {

            @Override
            protected void onRequestNext(ParserResponse response) {


                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    PersonInfoBean myInfoBean = gson.fromJson(response.getModel(), new TypeToken<PersonInfoBean>() {

                    }.getType());


                    // Either figure may be empty; an empty one leaves its label unchanged.
                    if (myInfoBean != null) {

                        if (!TextUtils.isEmpty(myInfoBean.RightRate_Month)) {
                            // Drops the last character of the rate and appends a % wrapped in four
                            // small tags, each shrinking the text one step. Example: "65%" shows
                            // as 65 followed by a much smaller %.
                            String str = "<font>" + myInfoBean.RightRate_Month.substring(0, myInfoBean.RightRate_Month.length() - 1) + "<small><small><small><small>%</small></small></small></small></font>";
                            tv_rightrate_month.setText(Html.fromHtml(str));
                        }
                        if (!TextUtils.isEmpty(myInfoBean.RightRate_Ten)) {
                            String str = "<font>" + myInfoBean.RightRate_Ten.substring(0, myInfoBean.RightRate_Ten.length() - 1) + "<small><small><small><small>%</small></small></small></small></font>";
                            tv_rightrate_ten.setText(Html.fromHtml(str));
                        }
                    }


                } else {
                    ToastUtil.getInstace(getActivity()).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }
        }, getRequestApi().queryUserMainPage(userCid, getCid()));

    }
}
