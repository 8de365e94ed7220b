/*
 * Fetches help topics once on creation and lays them out as a flat column: each HelpOneItem
 * becomes a heading row, followed by one row per HelpTwoItem command. HelpPresenter runs the
 * request and calls back through ViewCallback, and onLoadingChanged hides the dialog that initData
 * showed.
 */
package com.valledor.xiaorui.ui.business.mine.help;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.entity.main.HelpOneItem;
import com.valledor.xiaorui.model.entity.main.HelpTwoItem;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.base.ViewCallback;
import com.valledor.xiaorui.ui.helpers.TitleBar;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Help topics from the company server, each with the commands one can ask.
 */
public class HelpActivity extends BaseActivity implements ViewCallback<List<HelpOneItem>> {

    private HelpPresenter presenter;
    private LinearLayout helpList;

    public static Intent createIntent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.setTitle("帮助");
        titleBar.showBackButton();
        titleBar.hideBottomLine();
        helpList = (LinearLayout) findViewById(R.id.help_list);
    }

    @Override
    protected Boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initData() {
        presenter = new HelpPresenter(this);
        // Shown before the request so it appears at once; the presenter hides it through
        // onLoadingChanged on either outcome.
        loadingDialog.show();
        presenter.loadHelp();
    }

    @Override
    protected void onServerAddressChanged() {
    }

    @Override
    public void onSuccess(List<HelpOneItem> items) {
        // A null list leaves the screen empty and reports no error.
        if (items == null) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (HelpOneItem item : items) {
            // Inflated with the container as parent but not attached, so the row gets its layout
            // parameters and addView below places it.
            TextView type = (TextView) inflater.inflate(R.layout.item_help_one, helpList, false);
            type.setText(item.getType());
            helpList.addView(type);
            // Commands follow their heading directly. For example, two topics with 3 and 2
            // commands give seven rows: heading, 3 commands, heading, 2 commands.
            for (HelpTwoItem command : item.getHelpCommand()) {
                TextView commandView = (TextView) inflater.inflate(R.layout.item_help_two, helpList, false);
                commandView.setText(command.getCommand());
                helpList.addView(commandView);
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        handleError(ex);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        showLoading(loading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if the activity is destroyed before initData. Detaching cancels a
        // pending help request, so no callback reaches the destroyed screen.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
