/*
 * IntentService that downloads an APK from the URL given in its Intent, shows a progress
 * notification, and opens the system installer on success. startDownLoadAppService does not start
 * the service if an instance is already running. onHandleIntent creates the target file, starts an
 * asynchronous OkHttp download and blocks on a latch until the callback reports success or
 * failure, because an IntentService stops once onHandleIntent returns. Progress callbacks arrive
 * on the OkHttp thread and update one notification with a fixed id through showNotificationNew.
 * Notification state lives in instance fields that these methods share.
 */
package com.velverio.zqzj.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.calrinex.library.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.util.XLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 更新apk(支持android 8.0)
 */

@NBSInstrumented
public class DownLoadAppService extends IntentService {
    private static String TAG = "DownLoadAppService";

    public DownLoadAppService() {
        super("DownLoadAppService");
    }

    /**
     * apk下载地址
     */
    private String downLoadUrl = "http://downloads.example/app/app.apk";

    /**
     * 更新管理器
     */
    private NotificationManager notificationManager = null;
    /**
     * Used below Android 8.0; builder is used on 8.0 and later. Both stay null until the first
     * showNotificationNew call.
     */
    private NotificationCompat.Builder notificationBuilder;
    private Notification.Builder builder;
    private Notification notification;
    /**
     * 更新编号
     */
    private int notifiId = 789;
    /**
     * Channel id and display name for the low-importance channel, which is created once on Android
     * 8.0 and later.
     */
    private String id = "my_channel_01";
    private String name = "我是渠道名字";
    private NotificationChannel mChannel;
    /**
     * Recreated empty in each onHandleIntent call; cancel removes notification ids from it.
     */
    private Map<Integer, Notification.Builder> map = null;

    /**
     * 更新intent
     */
    private Intent updateIntent = null;

    /**
     * 更新PendingIntent
     */
    private PendingIntent updatePendingIntent = null;

    /**
     * 更新根目录
     */
    private File updateDir = null;

    /**
     * 更新文件
     */
    private File updateFile = null;


    /**
     * 启动下载服务
     *
     * @param context     调用上下
     * @param downLoadUrl 下载地址
     */
    public static void startDownLoadAppService(Context context, String downLoadUrl) {
        // Scans every running service and returns early if this class is among them, so a second
        // call during a download does not queue another one.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        int maxNum = Integer.MAX_VALUE;
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(maxNum);
        for (ActivityManager.RunningServiceInfo info : serviceInfos) {
            Log.d("ssss", info.service.getClassName());
            if (DownLoadAppService.class.getName().equals(info.service.getClassName())) {
                Log.d(TAG, "-->不再启动服务，已经在下载更新了");
                return;
            }
        }
        Intent intent = new Intent(context, DownLoadAppService.class);
        // The URL travels as the "URL" extra, which onHandleIntent reads back.
        intent.putExtra("URL", downLoadUrl);
        context.startService(intent);
    }

    /**
     * 停止下载服务
     *
     * @param context 调用上下
     */
    private static void stopDownLoad(Context context) {
        context.stopService(new Intent(context, DownLoadAppService.class));
    }

    /**
     * 判断服务是否开启
     */
    public boolean isServiceWork(Context context, String serviceName) {
        // Unlike the static check, this looks only at the first 40 running services and matches by
        // substring, so a serviceName that is part of another class name also counts.
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().contains(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        map = new HashMap<>();
        downLoadUrl = intent.getStringExtra("URL");
        // An empty or missing URL shows a toast and returns at once, so no file is created and no
        // download starts.
        if (TextUtils.isEmpty(downLoadUrl)) {
            ToastUtil.getInstace(getApplicationContext()).show("下载apk失败!");
            return;
        }
        //通知提示 传递progress值，current
        showNotificationNew(0, 0);
        Log.d("llll", "progress: 0");
        //创建文件
        createFile();
        // A latch of one holds this worker thread until one of the success or failure callbacks
        // counts it down. Without it onHandleIntent would return while OkHttp is still
        // downloading, and the service would stop.
        final CountDownLatch latch = new CountDownLatch(1);
        downloadApk(downLoadUrl, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Clears the progress notification before the installer opens; cancel also drops
                // the id from map.
                notificationManager.cancel(notifiId);
                cancel(notifiId);
                installApk();
                latch.countDown();
            }

            @Override
            public void onDownloading(int progress) {
                //通知提示 传递progress值，current
                showNotificationNew(progress, 1);
                Log.d("llll", "progress: " + progress);
            }

            @Override
            public void onDownloadFailed(String errMsg) {
                //通知提示 传递progress值，current
                showNotificationNew(0, -1);
                cancel(notifiId);
                // Failure is reported on the OkHttp thread, so the toast is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() -> ToastUtil.getInstace(getApplicationContext()).show("下载apk失败!" + errMsg));
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it; onHandleIntent then returns
            // without waiting any further.
            Thread.currentThread().interrupt();
        }
    }


    /**
     * current values 0 and 1 both show the progress as text and as a 0–100 bar, so 37 becomes
     * "37%". A value of -1 replaces only the text and keeps the last bar; any other value changes
     * nothing before the notification is reposted.
     */
    private void showNotificationNew(int progress, int current) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        }
        // On 8.0 and later a notification needs a channel, so the channel and its builder are
        // created together on the first call and reused afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0通知栏
            if (mChannel == null) {
                mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
                Log.i(TAG, mChannel.toString());
                notificationManager.createNotificationChannel(mChannel);
                builder = new Notification.Builder(this, id)
                        .setChannelId(id)
                        .setContentTitle("足球圈")
                        .setSmallIcon(R.mipmap.ic_app_logo);
            }
            if (current == 0) {
                builder.setContentText(progress + "%")
                        .setProgress(100, progress, false);
            } else if (current == 1) {
                builder.setContentText(progress + "%")
                        .setProgress(100, progress, false);
            } else if (current == -1) {
                builder.setContentText("下载失败,点击返回。");
            }
            notification = builder.build();

        } else {
            // The compat builder is marked ongoing, so the user cannot swipe it away during the
            // download.
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(this)
                        .setContentTitle("足球圈")
                        .setSmallIcon(R.mipmap.ic_app_logo)
                        .setOngoing(true);
            }
            if (current == 0) {
                notificationBuilder.setContentText(progress + "%")
                        .setProgress(100, progress, false);
            } else if (current == 1) {
                notificationBuilder.setContentText(progress + "%")
                        .setProgress(100, progress, false);
            } else if (current == -1) {
                notificationBuilder.setContentText("下载失败,点击返回。");
            }
            notification = notificationBuilder.build();
        }
        // Posting with the same id every time updates the existing notification instead of adding
        // new ones.
        notificationManager.notify(notifiId, notification);
    }

    /**
     * 取消通知
     */
    private void deleteNotification() {
        // Resets all notification state, so the next showNotificationNew call rebuilds the
        // manager, the channel and the builders.
        notificationManager.cancelAll();
        notificationManager = null;
        mChannel = null;
        notificationBuilder = null;
        builder = null;
        notification = null;
    }


    /**
     * 下载apk
     *
     * @param url 下载地址
     */
    private void downloadApk(String url, final OnDownloadListener listener) {
        // Each download builds a fresh client with 5-second connect and read timeouts and retry on
        // connection failure.
        OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit().retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        final Request request = new Request.Builder().url(url).build();
        Call call;
        if (!(okHttpClient instanceof OkHttpClient)) {
            call = okHttpClient.newCall(request);
        } else {
            call = NBSOkHttp3Instrumentation.newCall((OkHttpClient) okHttpClient, request);
        }
        // enqueue runs the request on OkHttp's dispatcher thread, so every listener callback
        // arrives off the service worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status closes the response and reports failure with the status
                    // code, such as "HTTP 404", before the file is opened.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onDownloadFailed("HTTP " + response.code());
                        return;
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length. Progress is then never
                    // reported, but the copy still runs to the end.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(updateFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The percentage of bytes copied so far: 2048 of 8192 bytes gives 0.25
                            // * 100 = 25. It is reported after every read of up to 4096 bytes, so
                            // the same value can repeat.
                            int progress = (int) (sum * 1.0f / total * 100);
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // Success is reported only after the whole stream is written and flushed; the
                    // streams are closed in finally after the listener returns.
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    Log.d("eeee", e.toString());
                    // Any exception thrown while copying reports failure with its message.
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    // Each stream is closed in its own try, so an error closing one still lets the
                    // other close.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            XLogUtil.log(e.toString());
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            XLogUtil.log(e.toString());
                        }
                    }
                }

            }
        });
    }


    //安装apk
    private void installApk() {
        // If the file is missing, a toast is shown instead of opening the installer.
        if (!updateFile.exists()) {
            android.widget.Toast.makeText(getApplicationContext(), "APP安装文件不存在或已损坏", android.widget.Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                String packageName = getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    android.widget.Toast.makeText(getApplicationContext(), "安装失败，请点击手动下载", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), packageName + ".fileprovider", updateFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                // Below API 24 the plain file Uri is passed directly.
                Uri uri = Uri.fromFile(updateFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // FLAG_ACTIVITY_NEW_TASK is set in both branches because the activity is started from
            // a Service, not from an Activity.
            startActivity(intent);
        }
    }

    private void createFile() {
        try {
            // The target is always qcw.apk in the app's external files directory. Each download
            // reuses it, and the FileOutputStream opened later truncates any old content.
            updateFile = new File(getExternalFilesDir(null) + File.separator + "qcw.apk");
            if (!updateFile.exists()) {
                updateFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消通知栏显示
     */
    public void cancel(int id) {
        notificationManager.cancel(id);
        // map is created in onHandleIntent, so cancel relies on running after that.
        map.remove(id);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }


    /**
     * Callbacks from downloadApk. In onHandleIntent, either the success or the failure callback
     * counts down the latch.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(String errMsg);
    }


}
