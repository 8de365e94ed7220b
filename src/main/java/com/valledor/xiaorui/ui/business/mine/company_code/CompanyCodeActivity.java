/*
 * Read-only screen that shows the enterprise name and enterprise code saved in PreferenceStore.
 * Nothing is requested from the server, so a server-address change needs no refresh.
 */
package com.valledor.xiaorui.ui.business.mine.company_code;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import java.lang.ref.WeakReference;

/**
 * Shows the stored enterprise name and enterprise code.
 */
public class CompanyCodeActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, CompanyCodeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_code;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.setTitle("企业代码");
        titleBar.showBackButton();
        titleBar.hideBottomLine();
    }

    @Override
    protected Boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initData() {
        // Values are read once when the screen is created, so changes stored elsewhere show only
        // after the screen is reopened.
        setTextIfNotNull((TextView) findViewById(R.id.company_name), PreferenceStore.getInstance().getString("company_name"));
        // The enterprise code is stored under ip_port_code, next to the ip_port address keys, not
        // under a company key.
        setTextIfNotNull((TextView) findViewById(R.id.company_code_value), PreferenceStore.getInstance().getString("ip_port_code"));
    }

    @Override
    protected void onServerAddressChanged() {
    }
}
