/*
 * Keeps a local cache of per-day odds files in step with the date list from QuotaCacheUtil. On
 * each start command it deletes cached files whose names are not in the list and requests the
 * listed days that have no file. Each fetched day is written under its date value, and today's
 * also refreshes the application-wide bean and broadcasts a change. onDestroy calls start again,
 * so the service is started anew whenever it is destroyed.
 */
package com.velverio.zqzj.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.TimeUtil;
import com.calrinex.library.util.UrlFormat;
import com.velverio.zqzj.app.App;
import com.velverio.zqzj.framework.imp.service.BaseService;
import com.velverio.zqzj.module.home.quota.QuotaCacheUtil;
import com.velverio.zqzj.module.home.quota.fragment.DataListFragment;
import com.velverio.zqzj.net.request.JointRequest;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.file.FileUtil;

import java.util.Date;
import java.util.List;

public class QuotaCacheService extends BaseService {

    /**
     * Calling startService on an instance that is already running only triggers onStartCommand
     * again, and so another sync.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, QuotaCacheService.class);
        context.startService(intent);
    }

    private QuotaCacheUtil quotaCacheUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.getLogger().e("QuotaCacheService onCreate");
        // Created once per instance; initData reads its quotaDir and fileType, so it must exist
        // before the first start command.
        quotaCacheUtil = new QuotaCacheUtil();
    }


    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.getLogger().e("QuotaCacheService onStartCommand");
        initData();
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil.getLogger().e("QuotaCacheService onDestroy");
        // Asks for a fresh start through startService before the base teardown runs.
        start(this);
        super.onDestroy();
    }

    /**
     * dateKeyList and dateValueList are read as parallel lists: the value at index i names the
     * cache file, and the key at the same index is sent as the request date. Example: the cache
     * holds A and B and the list holds B and C, so A is deleted, B is kept and only C is
     * requested.
     */
    public void initData() {
        QuotaCacheUtil.DateBean dateBean = quotaCacheUtil.getLastestDateList();
        List<String> dateKeyList = dateBean.dateKeyList;
        List<String> dateValueList = dateBean.dateValueList;
        List<String> cacheList = FileUtil.getFileList(quotaCacheUtil.quotaDir);
        if (cacheList != null && cacheList.size() > 0) {
            for (int i = 0; i < cacheList.size(); i++) {
                String cacheValue = cacheList.get(i);
                if (!dateValueList.contains(cacheValue)) {
                    FileUtil.delete(quotaCacheUtil.quotaDir, cacheValue, quotaCacheUtil.fileType);
                }
            }
        }
        if (dateValueList != null && dateValueList.size() > 0) {
            for (int i = 0; i < dateValueList.size(); i++) {
                String dateValue = dateValueList.get(i);
                // With no cache list at all, every listed day is requested.
                if (cacheList == null || !cacheList.contains(dateValue)) {
                    query(dateKeyList.get(i), dateValueList.get(i));
                }
            }
        }
    }

    public void query(String dateKey, String dateValue) {
        // An empty key skips the request, so that day stays uncached and is tried again on the
        // next sync.
        if (TextUtils.isEmpty(dateKey)) return;
        // The day's odds list with all its odds, kept as the day's file; today's is handed to the
        // odds lists (App.currQuotaBean, DataListFragment.ACTION_DATA_CHANGED).
        UrlFormat urlf = new UrlFormat("/api/DataBase/AsianMatchIndex");
        urlf.addParams("date", dateKey);
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // A failed response writes nothing, which leaves the file missing so the next
                // initData requests it again.
                if (!response.isSuccessful()) return;
                FileUtil.write(quotaCacheUtil.quotaDir, dateValue, quotaCacheUtil.fileType, response.getModel());
                // Matches only if date values use the yyyyMMdd form of today's date.
                if (TextUtils.equals(dateValue, TimeUtil.parse(new Date(), "yyyyMMdd"))) {
                    ((App) getApplication()).currQuotaBean = quotaCacheUtil.getQuotaBean(dateValue);
                    // Sent after the bean is replaced, so receivers that read App.currQuotaBean
                    // see the new day.
                    sendBroadcast(new Intent(DataListFragment.ACTION_DATA_CHANGED));
                }
            }
        }, new JointRequest(this, urlf.toString()));
    }


}
