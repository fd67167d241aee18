/*
 * Builds an expert's pick in one form and posts it. On open it loads the hot-search matches into a
 * three-column grid and the first page of matches for the current search text; tapping a hot match
 * copies its home team name into the box and reruns the search. The paged list, its page counter
 * and its single selected position live in matchAdapter and pageIndex, which search, load-more and
 * select keep in step. publish reads every control at tap time and sends whatever is filled in,
 * with empty defaults.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.calrinex.library.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.adapter.SelectMatchListAdapter;
import com.velverio.zqzj.module.mycenter.model.MatchListBean;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyJsonUtil;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.adapter.TxtAdapter;

import java.util.List;

/**
 * 发推介 (an expert's pick): a match found from the hot searches (/api/expert/RecommendHotSearch)
 * or by a team's name (/api/expert/RecommendMatchList, 10 a page), the predictions, title, reason
 * and price, published to /api/expert/AddRecommend (the server checks the form and that the user
 * is an expert).
 */
public class IssueRecommendActivity extends BaseActivity {

    /**
     * A reply with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;

    private EditText et_search;
    private TxtAdapter hotAdapter;
    private SelectMatchListAdapter matchAdapter;
    /**
     * Zero-based page of the latest match request; load-more raises it before asking, and a failed
     * load-more lowers it again so the next attempt retries the same page.
     */
    private int pageIndex = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, IssueRecommendActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_issue_recommend);
        et_search = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hotAdapter = new TxtAdapter();
        RecyclerView rv_hot = findViewById(R.id.rv_hot);
        rv_hot.setLayoutManager(new GridLayoutManager(this, 3));
        rv_hot.setNestedScrollingEnabled(false);
        rv_hot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The hot item's home team name becomes the search text, so the search that
                // follows lists that team's matches.
                et_search.setText(hotAdapter.getItem(position).getHomeTeamName_CN());
                search();
            }
        });

        matchAdapter = new SelectMatchListAdapter();
        RecyclerView rv_match = findViewById(R.id.rv_match);
        rv_match.setLayoutManager(new LinearLayoutManager(this));
        rv_match.setNestedScrollingEnabled(false);
        rv_match.setAdapter(matchAdapter);
        matchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                select(position);
            }
        });
        matchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised first because queryMatches sends pageIndex as it stands.
                pageIndex++;
                queryMatches();
            }
        }, rv_match);

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        queryHot();
        queryMatches();
    }

    /**
     * Takes the "MatchList" value out of the response model and turns it into beans; hot searches
     * and match pages are parsed the same way.
     */
    private List<MatchListBean> parse(ParserResponse response) {
        return new Gson().fromJson(MyJsonUtil.getJsonValue(response.getModel(), "MatchList"),
                new TypeToken<List<MatchListBean>>() {
                }.getType());
    }

    private void queryHot() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    hotAdapter.setNewData(parse(response));
                }
            }
        }, getRequestApi().recommendHotMatchList());
    }

    private void search() {
        // Resetting to page 0 makes the reply replace the list, and clearing the selection keeps
        // an old position from pointing at a row of the new list.
        pageIndex = 0;
        matchAdapter.setSelcet(-1);
        queryMatches();
    }

    private void queryMatches() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestError(Throwable e) {
                // Only a load-more failure rolls the page back and tells the adapter; a failed
                // first page leaves the current list shown.
                if (pageIndex > 0) {
                    pageIndex--;
                    matchAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(IssueRecommendActivity.this).show(MyTextUtil.handleNull(response.getMsg()));
                    if (pageIndex > 0) {
                        pageIndex--;
                        matchAdapter.loadMoreFail();
                    }
                    return;
                }
                List<MatchListBean> list = parse(response);
                if (pageIndex == 0) {
                    matchAdapter.setNewData(list);
                } else {
                    matchAdapter.addData(list);
                }
                // Example: 23 matches arrive as pages 0, 1 and 2 with 10, 10 and 3 rows; the 3-row
                // page ends paging, while a full page lets the adapter ask for the next.
                if (list.size() < PAGE_SIZE) {
                    matchAdapter.loadMoreEnd();
                } else {
                    matchAdapter.loadMoreComplete();
                }
            }
        }, getRequestApi().recommendMatchList(et_search.getText().toString().trim(), pageIndex));
    }

    /** One match at a time is ticked. */
    private void select(int position) {
        // The loop runs until getItem returns null past the last row, ticking only the tapped
        // match and unticking the rest; the adapter also keeps the position for publish.
        for (int i = 0; matchAdapter.getItem(i) != null; i++) {
            matchAdapter.getItem(i).setCheckedStatus(i == position);
        }
        matchAdapter.setSelcet(position);
        matchAdapter.notifyDataSetChanged();
    }

    /** A radio group's choice as the API takes it: "0" the first, "1" the second, "" none. */
    private String prediction(int groupId, int firstId) {
        int checked = ((RadioGroup) findViewById(groupId)).getCheckedRadioButtonId();
        // getCheckedRadioButtonId gives -1 when nothing is checked; e.g. with rb_ou_big checked
        // rg_ou gives "0", and with its other button "1".
        return checked == -1 ? "" : checked == firstId ? "0" : "1";
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /**
     * The first-pick box is sent as "1" or "0", and an empty price as "0"; titles, reasons and
     * prices otherwise go out untrimmed, as typed.
     */
    private void publish() {
        // With no selection, such as right after a search, the match id goes out as an empty
        // string.
        MatchListBean match = matchAdapter.getSelcet() < 0 ? null : matchAdapter.getItem(matchAdapter.getSelcet());
        request(new ClosebleUnifyResponse(this, "提交中") {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    ToastUtil.getInstace(IssueRecommendActivity.this).show("发布成功");
                    finish();
                } else {
                    ToastUtil.getInstace(IssueRecommendActivity.this).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }
        }, getRequestApi().addRecommend(getCid(), text(R.id.et_title), match == null ? "" : match.getMatchId(),
                prediction(R.id.rg_ou, R.id.rb_ou_big), prediction(R.id.rg_ya, R.id.rb_ya_home),
                prediction(R.id.rg_da, R.id.rb_da_home), ((CheckBox) findViewById(R.id.cb_first)).isChecked() ? "1" : "0",
                text(R.id.et_recommend_reason), text(R.id.et_integral).isEmpty() ? "0" : text(R.id.et_integral)));
    }
}
