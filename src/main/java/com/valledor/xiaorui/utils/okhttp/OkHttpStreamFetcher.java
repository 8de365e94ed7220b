package com.valledor.xiaorui.utils.okhttp;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.a.c;
import com.bumptech.glide.load.b.d;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements c {
    private final OkHttpClient client;
    private final d glideUrl;
    private InputStream stream;
    private ResponseBody responseBody;

    @Override
    public Object a(Priority p) throws IOException {
        return loadStream(p);
    }

    public OkHttpStreamFetcher(OkHttpClient client, d glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    public InputStream loadStream(Priority priority) throws IOException {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.b());
        for (Map.Entry<String, String> headerEntry : glideUrl.c().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // execute blocks the calling thread, so this must not run on the main thread.
        Response response = client.newCall(request).execute();
        // The body is kept before the status check, so a() also closes the body of a failed
        // response.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }
        long contentLength = responseBody.contentLength();
        // contentLength is -1 when the server gives no length.
        stream = com.bumptech.glide.g.b.a(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void a() {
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
    public void c() {

    }

    @Override
    public String b() {
        return glideUrl.d();
    }
}
