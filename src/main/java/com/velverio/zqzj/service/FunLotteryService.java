/*
 * Downloads an APK in the background, shows its progress in a notification and, once the file is
 * written, opens the system installer for it. Two entry points run the same flow: onStartCommand,
 * reached through startFunLotteryService with the URL in the "URL" extra, and downLoad, which a
 * bound client calls on the instance returned by MyBinder. Each entry first posts the initial
 * notification, which sets the shared NotificationManager, PendingIntent and builder map, then
 * fixes the target file, and only then hands the URL to downloadApk. The listener passed to
 * downloadApk drives the progress, success and failure notifications, all sharing one notification
 * id and one output file.
 */
package com.velverio.zqzj.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newhome.NewHomeActivity;
import com.velverio.zqzj.util.XLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public class FunLotteryService extends Service {
    private static String TAG = "DownLoadAppService";
    /**
     * Default download address; each entry point replaces it with any non-null URL it receives,
     * and later calls keep the last one set.
     */
    private String downLoadUrl = "https://download.example/app/anzhuo_app.apk";
    private NotificationManager notificationManager = null;
    private Notification notification;
    /**
     * A single id for the progress notification, so each update replaces the same entry instead of
     * adding a new one.
     */
    private int notifiId = 789;
    /**
     * Holds the builder created by showNotification, keyed by notification id; cancel removes the
     * entry.
     */
    private Map<Integer, Notification.Builder> map = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    private File updateFile = null;
    private MyBinder mBinder = new MyBinder();

    /**
     * Entry point for bound clients: returns at once if this service is already running in the
     * started state, so a second download is not begun while a started one writes the same file.
     */
    public void downLoad(Context content,String url) {
        if (url != null) {
            downLoadUrl = url;
        }
        ActivityManager actMgr = (ActivityManager) content.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = actMgr.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            // Matching needs both the class name and the started flag, so a service that is only
            // bound does not block the download.
            if (FunLotteryService.class.getName().equals(serviceInfo.service.getClassName()) && serviceInfo.started) {
                Log.d(TAG, "-->不再启动服务，已经在下载更新了");
                return;
            }
        }
        // Created only when missing, unlike onStartCommand, which always replaces the map.
        if (map == null) {
            map = new HashMap<>();
        }
        // Must run before the download starts: it sets notificationManager and
        // updatePendingIntent, which the progress and cancel paths use.
        showNotification(notifiId);
        createFile();
        // If the parent directory is absent and cannot be created, the method returns with the 0%
        // notification still showing and no download started.
        if (!updateFile.getParentFile().exists() && !updateFile.getParentFile().mkdirs()) {
            return;
        }
        // The thread only calls downloadApk, whose enqueue returns at once; the listener callbacks
        // then run on OkHttp's own worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk(downLoadUrl, new DownLoadAppService.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        stopSelf();
                        cancel(notifiId);
                        installApk();
                        notificationManager.cancel(notifiId);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        updateNotifacation(progress);
                    }

                    @Override
                    public void onDownloadFailed(String msg) {
                        stopSelf();
                        Notification.Builder builder = map.get(notifiId);
                        builder.setAutoCancel(true)
                                .setContentTitle("彩票")
                                .setContentText("下载失败,点击返回。")
                                .setProgress(0, 0, false);
                        notificationManager.notify(0, builder.build());
                        cancel(notifiId);
                    }

                });
            }
        }).start();
    }

    /**
     * 公开启动服务的方法
     */
    public static void startFunLotteryService(Context context, String appInfo) {
        // onStartCommand reads the URL from the "URL" extra; a null appInfo leaves the default
        // address in place.
        Intent intent = new Intent(context, FunLotteryService.class);
        intent.putExtra("URL", appInfo);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get the binder, whose getService hands them this instance so they can call
        // downLoad directly.
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This path runs on every start command, without the running-service check that downLoad
        // does.
        String url = intent.getStringExtra("URL");
        if (url != null) {
            downLoadUrl = url;
        }
        // Always a new map, so it holds only the builder of the notification posted just below.
        map = new HashMap<>();
        showNotification(notifiId);
        createFile();
        if (!updateFile.getParentFile().exists() && !updateFile.getParentFile().mkdirs()) {
            return super.onStartCommand(intent, flags, startId);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk(downLoadUrl, new DownLoadAppService.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // Unlike the success callback in downLoad, this one does not call
                        // stopSelf, so the service keeps running after the installer opens.
                        cancel(notifiId);
                        installApk();
                        notificationManager.cancel(notifiId);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        updateNotifacation(progress);
                    }

                    @Override
                    public void onDownloadFailed(String msg) {
                        Notification.Builder builder = map.get(notifiId);
                        builder.setAutoCancel(true)
                                .setContentTitle("彩票")
                                .setContentText("下载失败,点击返回。")
                                .setProgress(0, 0, false);
                        notificationManager.notify(0, builder.build());
                        cancel(notifiId);
                    }

                });
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Posts the 0% notification under id. It also resets notificationManager and
     * updatePendingIntent, and tapping any later notification opens the home screen through that
     * PendingIntent.
     */
    private void showNotification(int id) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        updateIntent = new Intent(this, NewHomeActivity.class);
        updatePendingIntent = PendingIntent.getActivity(FunLotteryService.this, 0,
                updateIntent, 0);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setAutoCancel(true)
                .setContentTitle("彩票")
                .setContentText("0%")
                .setContentIntent(updatePendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis());
        notification = builder.build();
        notificationManager.notify(id, notification);
        // kept so the failure callback can reuse this builder
        if (map != null) {
            map.put(id, builder);
        }
    }

    /**
     * Builds a fresh notification on every call rather than reusing the stored builder. It posts
     * it under notifiId to replace the earlier one, and it needs showNotification to have run
     * first.
     */
    private void updateNotifacation(int progress) {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setAutoCancel(true)
                .setContentTitle("正在下载")
                .setContentText(progress + "%")
                .setContentIntent(updatePendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setProgress(100, progress, false);
        notification = builder.build();
        notificationManager.notify(notifiId, notification);
    }

    /**
     * Streams the response body into updateFile and reports through the listener. It calls
     * onDownloading for each chunk when the length is known, then onDownloadSuccess after the
     * flush, or onDownloadFailed on a network error, a non-2xx status or any exception while
     * writing.
     */
    private void downloadApk(String url, final DownLoadAppService.OnDownloadListener listener) {
        // The client retries failed connections, and connect and read each time out after 5
        // seconds, so a stall of that length fails the download.
        OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).build();
        Call call = NBSOkHttp3Instrumentation.newCall(okHttpClient, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                byte[] buffer = new byte[1024 * 4];
                try {
                    inputStream = response.body().byteStream();
                    // A non-2xx status reports failure before the output file is opened, so an
                    // existing file stays untouched; the finally block still closes the body
                    // stream.
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed("HTTP " + response.code());
                        return;
                    }
                    // contentLength is -1 when the server sends no length; the total > 0 check
                    // below then skips progress reports entirely.
                    long total = response.body().contentLength();
                    long sum = 0;
                    fileOutputStream = new FileOutputStream(updateFile);
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Example: after 2048 of 8192 bytes, 2048 / 8192 * 100 gives 25. The
                            // result is truncated, so 100 is reached only once every byte has been
                            // read.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // Called after every read, so the same percentage can be posted
                            // several times in a row.
                            listener.onDownloading(progress);
                        }
                    }
                    fileOutputStream.flush();
                    // Runs before the finally block closes the streams, and the installer is
                    // launched from here, which is why the flush comes first.
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    Log.d("eeee", e.toString());
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    // Each stream is closed in its own try, so an error closing one does not skip
                    // the other.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            XLogUtil.log(e.toString());
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            XLogUtil.log(e.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the system package installer on updateFile, so createFile must have run first.
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = FileProvider.getUriForFile(FunLotteryService.this, getPackageName() + ".fileprovider", updateFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(updateFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // NEW_TASK is set on both branches because the activity is started from a Service, which
        // has no task of its own.
        startActivity(intent);
    }

    /**
     * 创建文件
     */
    private void createFile() {
        // Fixed name in the app-specific external files directory, so each download overwrites the
        // previous file.
        updateFile = new File(this.getExternalFilesDir(null)
                + File.separator, "qcw.apk");
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    /**
     * Needs showNotification to have run so that notificationManager is set, and it needs the map
     * to exist.
     */
    public void cancel(int id) {
        notificationManager.cancel(id);
        map.remove(id);
    }

    public class MyBinder extends Binder {
        public FunLotteryService getService() {
            return FunLotteryService.this;
        }
    }
}
