/*
 * Handles DownloadManager completion broadcasts for the download id that ApkDownloader stored. On
 * success it checks that the downloaded archive names this app's package and carries the installed
 * package's signatures. If so, it sends message what=1 to the Handler given at construction;
 * otherwise it removes the download. The receiver unregisters itself once that download has
 * succeeded or failed, and stays registered while the download is still pending, running or
 * paused.
 */
package com.valledor.xiaorui.ui.business.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

/**
 * 文件描述：应用更新广播接收器
 */
public class UpdateAppReceiver extends BroadcastReceiver {

    private Handler mHandler;

    public UpdateAppReceiver(Handler handler) {
        mHandler = handler;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // id of the download enqueued by ApkDownloader
            long downloadApkId = ApkDownloader.downloadId;
            // A negative id means nothing was enqueued, so there is nothing to look up.
            if (downloadApkId < 0L)
                return;

            // 处理下载完成后的操作
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadApkId);

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Filtering by a single id yields at most one row. An empty cursor is just closed, and
            // the receiver then stays registered.
            Cursor c = dm.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                switch (c.getInt(columnIndex)) {
                    // States that are still active leave the receiver registered for a later
                    // broadcast.
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // With a null path nothing is sent or removed, but the receiver still
                        // unregisters below.
                        if (ApkDownloader.apkPath != null) {
                            if (matchesInstalledPackage(context, ApkDownloader.apkPath)) {
                                Message msg = new Message();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            } else {
                                // DownloadManager.remove also deletes the downloaded file, so an
                                // APK from another package or signer is not kept.
                                dm.remove(downloadApkId);
                            }
                        }
                        context.unregisterReceiver(this);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        dm.remove(downloadApkId);
                        context.unregisterReceiver(this);
                        break;
                }
            }
            c.close();
        }
    }

    /**
     * Returns true only when the archive parses, has signatures, declares this app's package name,
     * and its signature array equals the installed one element by element in the same order. Any
     * other case, including an unparsable file that yields null, returns false.
     */
    private static boolean matchesInstalledPackage(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
