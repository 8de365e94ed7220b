/*
 * Static screen that fills two labels in initData from the package manager: the app label, and "V"
 * followed by the installed version name. It makes no requests, so a server-address change needs
 * no handling.
 */
package com.valledor.xiaorui.ui.business.mine.about_us;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;

import java.lang.ref.WeakReference;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.setTitle("关于");
        titleBar.showBackButton();
        titleBar.hideBottomLine();
    }

    @Override
    protected Boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.about_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // If the lookup throws, the version label keeps the text from its layout.
        try {
            ((TextView) findViewById(R.id.about_version)).setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed.
        }
    }

    /**
     * Left empty because both labels come from the package, not from the server.
     */
    @Override
    protected void onServerAddressChanged() {
    }
}
