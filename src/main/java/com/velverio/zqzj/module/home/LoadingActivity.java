package com.velverio.zqzj.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.service.QuotaCacheService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页: shows the splash, then (InitDataTask) initData caches the hot topic id and opens
 * the home screen.
 */
public class LoadingActivity extends BaseActivity {

    private static final long SPLASH_DELAY = 1500;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        handler.postDelayed(new InitDataTask(this), SPLASH_DELAY);
    }

    /**
     * Starts the odds cache (QuotaCacheService) and asks the server for the hot topic id (the
     * config's ConfigValue; HomepageMainFragment's 热门话题 reads it as "HotTopicId"); the home
     * screen opens when the answer is in, whatever it is.
     */
    void initData() {
        QuotaCacheService.start(this);
        request(new HotTopicResponse(this), getRequestApi().getHotTopicId());
    }

    void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private static class HotTopicResponse extends UnifyResponse {
        private final LoadingActivity activity;

        HotTopicResponse(LoadingActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onRequestNext(ParserResponse response) {
            String model = response.getModel();
            try {
                String id = response.isSuccessful() && !TextUtils.isEmpty(model)
                        ? new JSONObject(model).optString("ConfigValue") : "";
                if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                    DataCacheUtil.getInstace(activity).getSPF().edit()
                            .putInt("HotTopicId", Integer.parseInt(id)).apply();
                }
            } catch (JSONException e) {
                // not the config's form: the home opens without the id
            }
        }

        @Override
        protected void onRequestCompleted() {
            activity.openHome();
        }

        @Override
        protected void onRequestError(Throwable e) {
            activity.openHome();
        }
    }

    /**
     * Runnable whose only job is calling the activity's initData when run.
     */
    static class InitDataTask implements Runnable {
        final LoadingActivity activity;

        InitDataTask(LoadingActivity loadingActivity) {
            this.activity = loadingActivity;
        }

        @Override
        public void run() {
            this.activity.initData();
        }
    }
}
