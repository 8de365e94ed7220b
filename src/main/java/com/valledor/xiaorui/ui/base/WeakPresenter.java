/*
 * Holds its view weakly, so isAttached turns false once the view is collected; subclasses define
 * detachView.
 */
package com.valledor.xiaorui.ui.base;

import java.lang.ref.WeakReference;

public abstract class WeakPresenter<T> {

    protected WeakReference<T> viewRef;

    public WeakPresenter(T view) {
        viewRef = new WeakReference<T>(view);
    }

    protected Boolean isAttached() {
        return viewRef.get() != null;
    }

    public abstract void detachView();
}
