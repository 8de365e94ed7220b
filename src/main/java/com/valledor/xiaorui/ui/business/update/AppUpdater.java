/*
 * Decides whether to offer an update and shows the update dialog. create reads the installed
 * version name and code at once; callers then chain setters for the remote data and call check.
 * CODE_MODE offers an update only for a higher remote code, and NAME_MODE offers one whenever the
 * names differ. The dialog's confirm button either starts ApkDownloader.download, whose receiver
 * later sends what=1 to the given Handler, or opens the URL in a browser, depending on action.
 */
package com.valledor.xiaorui.ui.business.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

/**
 * 文件描述：应用更新
 */

public class AppUpdater {

    private final String TAG = "UpdateAppUtils";

    public final static int CODE_MODE = 1002; //检查版本代码更新
    public final static int NAME_MODE = 1001; //检查版本名称更新
    public final static int ACTION_DOWNLOAD = 1003; //下载安装包并更新
    public final static int ACTION_GET_DOWNLOAD_URL = 1004; //在浏览器中打开下载地址

    /**
     * Any value other than CODE_MODE or NAME_MODE passed to setMode makes check do nothing.
     */
    private int mode = CODE_MODE;
    private int action = ACTION_DOWNLOAD;
    /**
     * Set by setVersionCode; CODE_MODE prompts when it is above the local code.
     */
    private int remoteVersionCode = 0; //远程APK的版本号
    private String downloadUrl = ""; //下载地址 (remote)
    private String remoteVersionName = ""; //远程APK的版本
    private String updateInfo;

    /**
     * When true, pressing cancel in the dialog finishes the activity, so the user cannot go on
     * without updating.
     */
    private boolean forceUpdate = false;

    /**
     * These stay 0 and "" if the package lookup fails, so in CODE_MODE any positive remote code
     * then offers an update.
     */
    private int localVersionCode = 0; //当前应用版本号 (local)
    private String localVersionName = ""; //当前应用版本
    private Activity activity;

    /**
     * The local version is read here, so the activity must already be attached to a valid package.
     */
    private AppUpdater(Activity currentActivity) {
        this.activity = currentActivity;
        loadLocalVersion(activity);
    }

    public static AppUpdater create(Activity currentActivity) {
        return new AppUpdater(currentActivity);
    }

    public AppUpdater setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AppUpdater setDownloadUrl(String url) {
        this.downloadUrl = url;
        return this;
    }

    public AppUpdater setVersionCode(int versionCode) {
        this.remoteVersionCode = versionCode;
        return this;
    }

    public AppUpdater setVersionName(String versionName) {
        this.remoteVersionName = versionName;

        return this;
    }

    public AppUpdater setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    private void loadLocalVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            localVersionName = info.versionName;
            localVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //检查更新
    public void check(Handler handler) {
        // Example: local code 12 with remote 13 prompts, while remote 12 only logs. In NAME_MODE
        // with no setVersionName, the remote "" differs from any non-empty local name and always
        // prompts.
        switch (mode) {
            case CODE_MODE:
                if (remoteVersionCode > localVersionCode) {
                    promptUpdate(handler);
                } else {
                    Log.i(TAG, "当前版本是最新版本" + remoteVersionCode + "/" + remoteVersionName);
                }
                break;
            case NAME_MODE:
                if (!remoteVersionName.equals(localVersionName)) {
                    promptUpdate(handler);
                } else {
                    Log.i(TAG, "当前版本是最新版本" + remoteVersionCode + "/" + remoteVersionName);
                }
                break;
        }
    }

    //提示更新
    private void promptUpdate(Handler handler) {
        showDialog(handler);
    }

    private void showDialog(final Handler handler) {
        UpdateDialog dialog = new UpdateDialog(activity, new ConfirmListener() {
            @Override
            public void onSelect(int which) {
                // UpdateDialog reports 0 for its cancel button and 1 for its confirm button.
                switch (which) {
                    case 0:
                        if (forceUpdate) {
                            activity.finish();
                        }
                        break;
                    case 1:
                        if (action == ACTION_DOWNLOAD) {
                            // The file name and notification title are fixed. The handler receives
                            // what=1 only after the downloaded APK is found to match the installed
                            // package.
                            ApkDownloader.download(activity, downloadUrl, "XiaoRui.apk", "XiaoRui", handler);
                        } else if (action == ACTION_GET_DOWNLOAD_URL) {
                            ApkDownloader.openBrowser(activity, downloadUrl);
                        }
                        break;
                }
            }
        });
        // updateInfo is null if never set, which leaves the info text empty.
        dialog.setTitleText("V " + remoteVersionName).setInfoText(updateInfo);
        // Back press and outside touches are ignored, so the dialog closes only through one of its
        // two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

}
