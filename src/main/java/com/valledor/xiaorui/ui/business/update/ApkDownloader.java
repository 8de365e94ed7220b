/*
 * Downloads an update APK through the system DownloadManager into the external storage root, and
 * opens the URL in a browser instead if building or enqueuing the request throws. The static
 * apkPath and downloadId record the current download, and an UpdateAppReceiver registered right
 * after enqueuing reads them when a completion broadcast arrives. The Handler passed in is only
 * handed on to that receiver.
 */
package com.valledor.xiaorui.ui.business.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class ApkDownloader {

    private static final String TAG = ApkDownloader.class.getSimpleName();

    /**
     * Absolute path of the latest download target; stays null until a download is attempted with
     * external storage mounted.
     */
    public static String apkPath;
    /**
     * Negative means nothing has been enqueued, and UpdateAppReceiver ignores completion
     * broadcasts while it stays negative.
     */
    public static long downloadId = -1L;


    /**
     * @param context 上下文对象
     * @param url 浏览器跳转的地址
     */
    public static void openBrowser(Context context,String url) {
        Uri uri = Uri.parse(url);
        Intent openBrowser = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the context may not be an Activity, and starting an activity from another
        // context requires a new task.
        openBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openBrowser);
    }

    /**
     * 下载文件
     *  @param context     上下文对象
     * @param downloadUrl 下载地址
     * @param apkName     保存到外部存储根目录的文件名
     * @param title       下载通知的标题
     * @param handler     下载成功后接收消息的Handler
     */
    public static void download(Context context, String downloadUrl, String apkName, String title, Handler handler) {

        // A null or empty URL returns without the browser fallback and without registering a
        // receiver.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        try {

            Uri resource = Uri.parse(downloadUrl);

            // 获得DownloadManager对象
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // 创建下载请求
            DownloadManager.Request request = new DownloadManager.Request(resource);
            // 在系统下载界面中显示
            request.setVisibleInDownloadsUi(true);
            // 设置下载通知的标题
            request.setTitle(title);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 指定下载路径和下载文件名，先删除旧文件
                apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + apkName;
                // A leftover file from an earlier run is removed first; the boolean result is
                // ignored, so a missing file is not an error.
                deleteFile(apkPath);
                request.setDestinationUri(Uri.fromFile(new File(apkPath)));

                downloadId = downloadManager.enqueue(request);
                // Only an enqueued download is waited for; the receiver unregisters itself once
                // it has seen that download end.
                context.registerReceiver(new UpdateAppReceiver(handler), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            } else {
                Log.i(TAG, "没有SD卡");
            }

        } catch (Exception e) {
            // Any exception, including one from enqueue, sends the user to the browser with the
            // same URL.
            e.printStackTrace();
            // 使用系统浏览器打开
            openBrowser(context,downloadUrl);
        }
    }

    /**
     * Returns false when the file does not exist or could not be removed.
     */
    private static boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete();
    }

}
