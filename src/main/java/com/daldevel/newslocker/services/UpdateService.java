/*
 * Downloads an APK from the URL in the start intent to external storage, shows progress in an
 * ongoing notification, and then turns that notification into an install shortcut. onStartCommand
 * builds the notification and starts a worker thread. The worker streams the file and posts
 * percent or failure messages to updateHandler, which is the only code that edits and reposts
 * notification 0 and stops the service. The file name is the string resource whose id arrives as
 * the titleId extra.
 */
package com.daldevel.newslocker.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.RemoteViews;

import com.daldevel.newslocker.R;
import com.daldevel.newslocker.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateService extends Service {

    private Intent updateIntent;
    private String downloadUrl;
    private final int DOWN_APK_SUCCESS = 0; // apk文件下载成功
    private final int DOWN_APK_FAIL = 1; // apk文件下载失败
    private Notification mNotification;
    private PendingIntent updatePendingIntent;
    private NotificationManager mNotificationManager;
    /**
     * Must be a valid string resource id when storage is mounted, because getString with the
     * default 0 throws.
     */
    private int titleId = 0;
    private File updateDir = null;
    private File updateFile = null;

    public UpdateService() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        titleId = intent.getIntExtra("titleId", 0);
        downloadUrl = intent.getStringExtra("url");
        // When storage is not mounted, these fields are not assigned. On a first start they stay
        // null, and the worker then reports failure through the IOException branch.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            updateDir = new File(Environment.getExternalStorageDirectory(), "locker/download/");
            updateFile = new File(updateDir.getPath(), getResources().getString(titleId) + ".apk");
        }
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This one Notification object is edited in place and reposted under id 0 for every
        // update.
        mNotification = new Notification();
        // 设置通知栏显示内容
        mNotification.icon = R.drawable.logo;
        mNotification.tickerText = getString(R.string.appDownload);

        mNotification.flags = Notification.FLAG_ONGOING_EVENT; // 你点了它就不会消失
        // 将下载任务添加到任务栏中
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.view_dl_version_notifiction);
        contentView.setTextViewText(R.id.content_view_text1,
                getString(R.string.news_locker));
        mNotification.contentView = contentView;

        updateIntent = new Intent(this, MainActivity.class);
        updatePendingIntent = PendingIntent.getActivity(this, 0,
                updateIntent, 0);
        // Id 0 is shared with every repost from updateHandler, so each post replaces this entry
        // rather than adding a new one.
        mNotificationManager.notify(0, mNotification);
        // 开启一个新的线程下载，如果使用Service同步下载，会导致ANR问题，Service本身也会阻塞
        new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程
        return START_REDELIVER_INTENT;
    }

    private class updateRunnable implements Runnable {

        @Override
        public void run() {

            try {
                if (updateDir == null) { // 外部存储未挂载
                    throw new IOException("external storage not mounted");
                }
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                // This only guarantees the file exists. downloadUpdateApk opens it without append,
                // so any earlier contents are truncated.
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                // downloadUpdateApk catches and reports its own errors, so the catch below covers
                // only the storage setup above.
                downloadUpdateApk(updateFile);
            } catch (IOException e) {
                e.printStackTrace();
                updateHandler.sendEmptyMessage(DOWN_APK_FAIL);
            }
        }

        /**
         * Streams the URL into saveFile, overwriting it. Returns the bytes written, including a
         * partial count if an error stops the copy. Progress and failure are posted to
         * updateHandler, not returned.
         */
        public long downloadUpdateApk(File saveFile) {
            URL url = null;
            long totalSize = 0;
            int downloadCount = 0; /* 已发送的进度消息数 */
            int updateCount = 0; /* 原来已经下载好的大小 */

            HttpURLConnection httpConnection = null;
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                url = new URL(downloadUrl);

                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestProperty("User-Agent",
                        "PacificHttpClient");
                if (updateCount > 0) {
                    httpConnection.setRequestProperty("RANGE", "bytes="
                            + updateCount + "-");
                }
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(20000);
                int updateTotalSize = httpConnection.getContentLength(); // 获取更新文件总的大小，未知时为-1

                // Only 404 is rejected explicitly. Other error codes make getInputStream throw an
                // IOException, which is caught below.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new Exception("fail!");
                }

                is = httpConnection.getInputStream();
                fos = new FileOutputStream(saveFile, false);
                byte[] buffer = new byte[1024];
                int readsize = 0;

                while ((readsize = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, readsize);
                    totalSize += readsize; // 已经下载的文件大小
                    // The first chunk always reports. After that, a report goes out only when the
                    // percent minus one exceeds the number of reports already sent. With a length
                    // of 10240 and 1024-byte reads, 10% is sent first (count 1), then 20% because
                    // 19 > 1, and so on. Because the count stays below the previous percent, a
                    // read that brings the total to exactly the reported length always sends 100.
                    if (updateTotalSize > 0 && ((int) (totalSize * 100 / updateTotalSize) - 1 > downloadCount
                            || downloadCount == 0)) {

                        Message message = updateHandler.obtainMessage();
                        downloadCount++;
                        message.what = DOWN_APK_SUCCESS;
                        message.obj = (int) (totalSize * 100 / updateTotalSize); // 当前的百分比
                        updateHandler.sendMessage(message);
                    }
                }
                if (updateTotalSize <= 0) { // 大小未知，读完即为100%
                    // With an unknown length, no progress is shown; this single 100 goes straight
                    // to the install step.
                    updateHandler.obtainMessage(DOWN_APK_SUCCESS, 100).sendToTarget();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                updateHandler.sendEmptyMessage(DOWN_APK_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                updateHandler.sendEmptyMessage(DOWN_APK_FAIL);
            } catch (Exception e) {
                e.printStackTrace();
                updateHandler.sendEmptyMessage(DOWN_APK_FAIL);
            } finally {
                // Runs on both success and failure, so the connection and streams are released
                // either way.
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return totalSize; // 返回下载好的大小
        }
    }

    /**
     * Created with the service on the main thread, so all notification edits happen there. For
     * progress messages, obj holds the percent as an Integer.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_APK_SUCCESS: // 下载进度
                    Log.e("fff", msg.obj + "");
                    // Only exactly 100 switches to install mode; any other value updates the text
                    // and progress bar.
                    if ((Integer) msg.obj == 100) {
                        // 如果下载完成，讲调用系统工具安装
                        mNotification.contentView.setTextViewText(R.id.content_view_text1, msg.obj
                                + "%");
                        Uri uri = Uri.fromFile(updateFile);
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(uri,
                                "application/vnd.android.package-archive");
                        // The install intent replaces the earlier MainActivity intent and becomes
                        // the notification's tap action.
                        updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
                                installIntent, 0);
                        mNotification.contentView.setTextViewText(R.id.content_view_text1,
                                getString(R.string.appDownloadAndInstall));
                        mNotification.contentIntent = updatePendingIntent;
                        // Replaces the ongoing flag, so tapping the finished notification
                        // dismisses it.
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotificationManager.notify(0, mNotification);
                        // stopSelf without a start id ends the service even if a newer start
                        // request is pending.
                        stopSelf();
                    } else {
                        mNotification.contentView.setTextViewText(R.id.content_view_text1,
                                getString(R.string.downloadingNotification) + msg.obj + "%");
                        mNotification.contentView.setProgressBar(R.id.content_view_progress, 100,
                                (Integer) msg.obj, false);
                        mNotificationManager.notify(0, mNotification);
                    }
                    break;
                case DOWN_APK_FAIL: // 下载失败
                    // On failure, the text changes but the last progress bar stays, and the
                    // notification becomes dismissable before the service stops.
                    mNotification.contentView.setTextViewText(R.id.content_view_text1,
                            getString(R.string.appDownloadFail));
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(0, mNotification);
                    stopSelf();
                    break;
            }
        }
    };
}
