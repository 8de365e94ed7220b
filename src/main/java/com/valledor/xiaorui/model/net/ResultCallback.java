/*
 * Receives either the unwrapped result entity or the exception of one request, once.
 */
package com.valledor.xiaorui.model.net;

public interface ResultCallback<T> {
    void onSuccess(T resultEntity);
    void onError(Exception e);
}
