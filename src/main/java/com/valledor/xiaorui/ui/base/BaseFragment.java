/*
 * Base fragment that inflates and binds its layout once and keeps the root view when the
 * fragment's view is recreated, so initViews and initData run only on the first onCreateView of an
 * instance; later calls just rebind the same views.
 */
package com.valledor.xiaorui.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.widgets.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    Unbinder unbinder;
    protected LoadingDialog loadingDialog;
    protected Context context;
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context and loading dialog are set in onCreate, so both exist before the first
        // onCreateView.
        context = getContext();
        loadingDialog = LoadingDialog.create(getContext(), getString(R.string.loadingdata), true, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            initData();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        // A kept root view may still be attached to its old container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 初始化控件，用于覆写
     */
    protected abstract void initViews();

    /**
     * 初始化数据，用于覆写
     */
    protected abstract void initData();

    protected abstract int getLayoutId();
}
