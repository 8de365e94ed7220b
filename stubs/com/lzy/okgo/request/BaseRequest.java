// Stand-in for OkGo 2.x's BaseRequest: url, tag and headers, and execute() over OkHttp.
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    /** Url, method and body of the OkHttp request. */
    protected abstract Request.Builder newRequestBuilder();

    /**
     * Sends the call on OkHttp's threads; convertSuccess runs there, onSuccess/onError on the main
     * thread. Calls cancelled through OkGo.cancelTag report nothing.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        callback.onBefore(this);
        Request.Builder builder = newRequestBuilder().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            // A header without a value is not sent.
            if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) return;
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (call.isCanceled()) return;
                Runnable result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T t = callback.convertSuccess(response);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t, call, response);
                        }
                    };
                } catch (final Exception e) {
                    response.close();
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    };
                }
                delivery.post(result);
            }
        });
    }
}
