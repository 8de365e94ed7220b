/*
 * Receives a result, an error or a loading-state change for a view.
 */
package com.valledor.xiaorui.ui.base;

public interface ViewCallback<T> {
    void onSuccess(T entity);

    void onError(Exception ex);

    void onLoadingChanged(boolean loading);
}
