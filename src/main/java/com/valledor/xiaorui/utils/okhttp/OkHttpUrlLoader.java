package com.valledor.xiaorui.utils.okhttp;

import android.content.Context;

import com.bumptech.glide.load.b.d;
import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.b.m;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements l<d, InputStream> {

    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public com.bumptech.glide.load.a.c<InputStream> a(d model, int width, int height) {
        // Each call gets a new fetcher, because a fetcher holds its own stream and body.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class Factory implements m<d, InputStream> {
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        /**
         * Double-checked locking with a volatile field builds at most one default OkHttpClient and
         * publishes it fully built.
         */
        private static OkHttpClient defaultClient() {
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                }
            }
            return sharedClient;
        }

        /**
         * Every factory made this way shares that one default client.
         */
        public Factory() {
            this(defaultClient());
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public l<d, InputStream> a(Context context, com.bumptech.glide.load.b.c multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void a() {

        }
    }
}
