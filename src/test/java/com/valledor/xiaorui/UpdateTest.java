/*
 * Follows the app's update flow. The main screen's check offers the server's version in an
 * UpdateDialog, and sure queues a DownloadManager request. A completed download whose archive
 * matches the installed package and signature then starts the install. offered waits for that
 * dialog because the check finishes after the screen is up. versionCompare drives AppUpdater
 * directly on a bare activity to show how each mode decides whether to prompt.
 */
package com.valledor.xiaorui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.ui.business.update.ApkDownloader;
import com.valledor.xiaorui.ui.business.update.AppUpdater;
import com.valledor.xiaorui.ui.business.update.UpdateAppReceiver;
import com.valledor.xiaorui.ui.business.update.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    private UpdateDialog offered() throws InterruptedException {
        // The latest dialog must be an UpdateDialog and still showing, so a dismissed one does not
        // count.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    /** The server's newer version is offered; cancel downloads nothing, sure downloads, and a checked APK is installed. */
    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        logIn();
        // The download target is on external storage, so the test grants these permissions and
        // marks storage mounted before the flow starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);

        Screens.main();
        UpdateDialog dialog = offered();
        assertEquals("V 2.0.0", ((TextView) dialog.findViewById(R.id.dialog_confirm_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.update_info)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm_cancle).performClick();
        // Cancel closes the offer without queuing anything.
        assertEquals(0, shadowDownloads.getRequestCount());

        NewMainActivity main = Screens.main();
        // A fresh main screen checks again and offers the same version. This time sure is pressed,
        // which queues exactly one request.
        offered().findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals(1, shadowDownloads.getRequestCount());
        // ApkDownloader keeps the id of its request in a static field, and that id finds the
        // request in the shadow manager.
        DownloadManager.Request request = shadowDownloads.getRequest(ApkDownloader.downloadId);
        assertEquals(serverUrl + "/download/app-2.0.0.apk", shadowOf(request).getUri().toString());
        assertEquals(Environment.getExternalStorageDirectory() + "/XiaoRui.apk", shadowOf(request).getDestination().getPath());

        // The downloaded archive is this app, signed as the installed one.
        Signature signature = new Signature("0102");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // The installed package and the archive at apkPath are given the same package name and
        // signature, the match this test's install relies on.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signature};
        packages.setPackageArchiveInfo(ApkDownloader.apkPath, archive);
        // The request is marked successful before the broadcast so the receiver sees a finished
        // download; idling then runs the receiver on the main looper.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points to the APK through the app's file provider as a content URI,
        // with the package-archive MIME type.
        assertEquals("content://com.valledor.xiaorui.fileprovider/external/XiaoRui.apk", install.getData().toString());
        // The finished download's receiver is gone, so a later download is not reported twice.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver instanceof UpdateAppReceiver));
    }

    /** By name any difference prompts (older too), the same name does not; by code only a higher code prompts. */
    @Test
    public void versionCompare() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A bare activity is enough to host the dialog; before counts the dialogs already shown,
        // so only new ones are compared.
        int before = ShadowDialog.getShownDialogs().size();
        Handler handler = new Handler();
        AppUpdater.create(activity).setMode(AppUpdater.NAME_MODE).setVersionName("1.0").check(handler);
        AppUpdater.create(activity).setMode(AppUpdater.CODE_MODE).setVersionName("9.0").check(handler);
        // Neither call shows a dialog. Name 1.0 in name mode gives no prompt, and in code mode the
        // name 9.0 is not compared, only the code, which is not set here.
        assertEquals(before, ShadowDialog.getShownDialogs().size());
        AppUpdater.create(activity).setMode(AppUpdater.NAME_MODE).setVersionName("0.9").check(handler);
        Dialog shown = ShadowDialog.getLatestDialog();
        // A lower name, 0.9, still prompts in name mode, and the title shows it as V 0.9.
        assertTrue(shown instanceof UpdateDialog);
        assertEquals("V 0.9", ((TextView) shown.findViewById(R.id.dialog_confirm_title)).getText().toString());
        // No mode is set; the largest int code prompts, and the title carries the given name.
        AppUpdater.create(activity).setVersionCode(Integer.MAX_VALUE).setVersionName("9.1").check(handler);
        assertEquals("V 9.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_title)).getText().toString());
    }
}
