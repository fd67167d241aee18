/*
 * Loads the logged-in user's account and daily-task data and turns it into two lists: a horizontal
 * sign-in week and a vertical task list. load sends two separate requests. The first caches the
 * user info and fills in the points and the balance. The second stores dailyTask and calls show,
 * which builds both adapters from it. Both signIn and a successful claim call load again, so every
 * figure on the page is rebuilt from the server.
 */
package com.velverio.zqzj.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.home.home_page.MasterRankActivity;
import com.velverio.zqzj.module.mycenter.activity.CapitalDetailsActivity;
import com.velverio.zqzj.module.mycenter.activity.CashWithdrawalActivity;
import com.velverio.zqzj.module.mycenter.activity.MyWalletActivity;
import com.velverio.zqzj.module.user.beans.DailyTask;
import com.velverio.zqzj.module.user.beans.News;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.util.adapter.DailyTaskAdapter;
import com.velverio.zqzj.util.adapter.IntegralTaskAdapter;
import com.velverio.zqzj.view.dialog.SigninSuccessDialog;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 积分任务 (我的 → 签到): the points and the balance, the seven days of the sign-in week and the
 * daily tasks; a task done is claimed here, one not done leads where it is done.
 */
public class UserPerIntegralTask extends BaseActivity {

    @BindView(R.id.integral_task_recy)
    RecyclerView integral_task_recy;
    @BindView(R.id.daily_recy)
    RecyclerView daily_recy;
    @BindView(R.id.my_integral)
    TextView my_integral;
    @BindView(R.id.my_yues)
    TextView my_yues;
    @BindView(R.id.txt_exchange)
    TextView txt_exchange;
    @BindView(R.id.txt_cashwithdraw)
    TextView txt_cashwithdraw;
    @BindView(R.id.to_see_details)
    TextView to_see_details;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Replaced on each load; the task-click callback looks tasks up in whichever copy is current.
     */
    private DailyTask dailyTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the screen closes before its layout is set; the return keeps ButterKnife
        // and load from running on an activity that has no views.
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_per_integral_task);
        // Must follow setContentView, since the @BindView fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The sign-in week scrolls sideways while the task list below it is vertical.
        integral_task_recy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        daily_recy.setLayoutManager(new LinearLayoutManager(this));
        txt_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserPerIntegralTask.this, MyWalletActivity.class));
            }
        });
        txt_cashwithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserPerIntegralTask.this, CashWithdrawalActivity.class));
            }
        });
        to_see_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserPerIntegralTask.this, CapitalDetailsActivity.class));
            }
        });
        load();
    }

    /**
     * The two requests are independent: a failed user-info request changes nothing on screen,
     * while a failed task request shows the server's message.
     */
    private void load() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    // Caches the fresh user info in BaseActivity first, then reads the account
                    // back from that cache; a null account leaves both figures as they were.
                    setUserInfo(new Gson().fromJson(response.getModel(), UserInfo.class));
                    UserInfo.AccountInfo account = getUserInfo().getAccountInfo();
                    if (account != null) {
                        my_integral.setText(String.valueOf(account.TotalIntegral));
                        // The balance is passed through Utils.saveLastTwo before it is shown.
                        my_yues.setText(Utils.saveLastTwo(String.valueOf(account.TotalMoney)));
                    }
                }
            }
        }, getRequestApi().requestUserInfo(getCid()));
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(UserPerIntegralTask.this).show(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                dailyTask = new Gson().fromJson(response.getModel(), DailyTask.class);
                show();
            }
        }, getRequestApi().queeryEverydaySignTask(getCid()));
    }

    private void show() {
        // Creates new adapters on every call, so each reload replaces both lists instead of
        // updating them.
        List<DailyTask.CheckInListBean> days = dailyTask.getCheckInList();
        IntegralTaskAdapter week = new IntegralTaskAdapter(this);
        week.setCheckInListBeans(days);
        // Every day flagged as today sets the position, so the last one wins; if no day is
        // flagged, the position is never set.
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).isIsToday()) {
                week.setIsTodayPosition(i);
            }
        }
        week.setiSignIn(new IntegralTaskAdapter.ISignIn() {
            @Override
            public void doSignIn(int position) {
                // The clicked position is ignored; any sign-in click records today.
                signIn();
            }
        });
        integral_task_recy.setAdapter(week);
        DailyTaskAdapter tasks = new DailyTaskAdapter(dailyTask.getTaskList(), this);
        tasks.setiDailyClick(new DailyTaskAdapter.IDailyClick() {
            @Override
            public void onDailyClick(int position, int taskType, boolean isfinished) {
                // Looks the task up by adapter position in dailyTask's list, which is the same
                // list given to DailyTaskAdapter.
                DailyTask.TaskListBean task = dailyTask.getTaskList().get(position);
                if (isfinished) {
                    // A finished task is claimed only when its FinishedType is 1; any other
                    // finished task does nothing on click.
                    if (task.getFinishedType() == 1) {
                        claim(taskType);
                    }
                } else if (taskType == 0) {
                    signIn();
                } else if (taskType == 2) {
                    MasterRankActivity.start(UserPerIntegralTask.this);
                } else {
                    ToastUtil.getInstace(UserPerIntegralTask.this).show(task.getTaskLog());
                }
            }
        });
        daily_recy.setAdapter(tasks);
    }

    private void signIn() {
        // The device's current date, formatted as year-month-day, is sent with the type 0 record.
        String today = TimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd");
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(UserPerIntegralTask.this).show(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                // The success dialog is built from the response parsed as News; load then
                // refreshes the points and the week.
                new SigninSuccessDialog(UserPerIntegralTask.this, new Gson().fromJson(response.getModel(), News.class)).show();
                load();
            }
        }, getRequestApi().recordDailyTask(getCid(), 0, today, ""));
    }

    /**
     * Sends the task type with an empty date. The server's message is shown whether the claim
     * succeeds or fails, and the page reloads only on success.
     */
    private void claim(int taskType) {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                ToastUtil.getInstace(UserPerIntegralTask.this).show(MyTextUtil.handleNull(response.getMsg()));
                if (response.isSuccessful()) {
                    load();
                }
            }
        }, getRequestApi().recordDailyTask(getCid(), taskType, "", ""));
    }
}
