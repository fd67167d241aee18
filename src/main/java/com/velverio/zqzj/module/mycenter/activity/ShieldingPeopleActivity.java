/*
 * Screened-users list that loads page after page into a SecreenUserAdapter through load, which
 * replaces the rows for page 1 and appends them for later pages. page and loaded carry the paging
 * state between calls: page is the last page that arrived, and loaded counts the rows received,
 * which is compared with the server's TotalCount to end paging. Unblocking and pull-up both go
 * back through load, with 1 and page + 1 respectively. A row's tap picks the user or expert page
 * from WebUserType.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.calrinex.library.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.adapter.SecreenUserAdapter;
import com.velverio.zqzj.module.mycenter.dialog.RelieveScreenUserDialog;
import com.velverio.zqzj.module.mycenter.model.ScreenUserBean;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽的人: the users the logged-in user screened, a page at a time; 解除屏蔽 asks first
 * (RelieveScreenUserDialog), then the list is loaded again; a row opens the user's page. A refused
 * login logs the user out and goes to the login screen.
 */
public class ShieldingPeopleActivity extends BaseActivity {

    /**
     * Created in onCreate; the row clicks and load read it through the activity.
     */
    private SecreenUserAdapter adapter;
    private RecyclerView rv_list;
    /**
     * Last page that arrived; it changes only on success, so after a failed load-more the next
     * attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * Running number of rows received since the last page 1, compared with TotalCount to decide
     * whether more pages exist.
     */
    private int loaded;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShieldingPeopleActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The answer of /api/user/ScreenUserList. */
    static class ScreenUserPage {
        /**
         * Field names match the JSON keys because Gson maps them by name; a missing list arrives
         * as null and load treats it as empty.
         */
        List<ScreenUserBean> ScreenUserList;
        int TotalCount;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the screen closes before any layout is set; the return keeps the rest of
        // onCreate from running on a finishing activity.
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_shielding_people);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SecreenUserAdapter();
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_no_shielding, rv_list, false));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.tv_unblock) {
                    RelieveScreenUserDialog dialog = new RelieveScreenUserDialog(ShieldingPeopleActivity.this, adapter.getItem(position));
                    dialog.setConfirmOnclickListener(new RelieveScreenUserDialog.OnConfirmclickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Reloading from page 1 replaces the rows and resets loaded, so the
                            // unblocked user drops out and the count starts again.
                            load(1);
                        }
                    });
                    dialog.show();
                } else if (view.getId() == R.id.cl) {
                    ScreenUserBean user = adapter.getItem(position);
                    // WebUserType 0 opens the ordinary user page and every other value the expert
                    // page, both on tab 0 with the row's Cid.
                    if (user.WebUserType == 0) {
                        UserDetailsActivity.start(ShieldingPeopleActivity.this, 0, user.Cid);
                    } else {
                        ExpertDetailsActivity.start(ShieldingPeopleActivity.this, 0, user.Cid);
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(page + 1);
            }
        }, rv_list);
        rv_list.setAdapter(adapter);
        load(1);
    }

    private void load(final int pageIndex) {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestError(Throwable e) {
                // Only a load-more failure is reported to the adapter, so its footer can offer
                // another try; a page-1 error leaves the list as it was.
                if (pageIndex > 1) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(ShieldingPeopleActivity.this).show(MyTextUtil.handleNull(response.getMsg()));
                    // Any unsuccessful answer is treated as a refused login: the local login is
                    // cleared, the login screen opens and this one closes.
                    outLogin();
                    LoginActivity.start(ShieldingPeopleActivity.this);
                    finish();
                    return;
                }
                ScreenUserPage answer = new Gson().fromJson(response.getModel(), ScreenUserPage.class);
                List<ScreenUserBean> rows = answer.ScreenUserList == null ? new ArrayList<ScreenUserBean>() : answer.ScreenUserList;
                page = pageIndex;
                if (pageIndex == 1) {
                    loaded = rows.size();
                    // Page 1 replaces all rows (an empty list shows the empty view); later pages
                    // are appended.
                    adapter.setNewData(rows);
                } else {
                    loaded += rows.size();
                    adapter.addData(rows);
                }
                // Example with 10 rows a page and TotalCount 25: pages 1 and 2 bring loaded to 10
                // and 20 and keep paging; page 3 brings 5, loaded reaches 25 and paging ends. An
                // empty page also ends paging, even if TotalCount is higher.
                if (rows.isEmpty() || loaded >= answer.TotalCount) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }.defultStyle(), getRequestApi().screenUserList(getCid(), String.valueOf(pageIndex)));
    }
}
