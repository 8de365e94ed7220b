/*
 * Fetches image bytes for Glide with OkHttp: it builds a request from the GlideUrl and its
 * headers, runs it synchronously, and hands Glide the response body stream wrapped with its
 * content length. Glide calls cleanup afterwards to close the stream and the body, and uses the
 * URL's cache key as the fetcher id.
 */
package com.valledor.xiaorui.utils.okhttp;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final OkHttpClient client;
    private final GlideUrl glideUrl;
    private InputStream stream;
    private ResponseBody responseBody;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public InputStream loadData(Priority priority) throws IOException {
        // Every header carried by the GlideUrl is copied onto the OkHttp request.
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // execute() blocks the calling thread until the response headers arrive.
        Response response = client.newCall(request).execute();
        // The body is kept before the status check, so cleanup() also closes the body of a failed
        // response.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }
        // contentLength is -1 when the server declares none.
        long contentLength = responseBody.contentLength();
        // The body stream is wrapped together with the declared length so Glide can compare the
        // bytes read against it.
        stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        // A failure closing the stream is ignored so the response body below is still closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public String getId() {
        // Glide's cache key for the URL doubles as the fetcher id.
        return glideUrl.getCacheKey();
    }
}
