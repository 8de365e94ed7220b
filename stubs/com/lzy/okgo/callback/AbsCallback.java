// Stand-in for OkGo 2.x's AbsCallback: converts the response off the main thread, then reports on it.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Runs on the main thread before the call is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Runs on a worker thread; an exception thrown here is reported through onError. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
