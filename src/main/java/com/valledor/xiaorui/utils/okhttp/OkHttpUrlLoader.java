/*
 * Plugs OkHttp into Glide as the loader for GlideUrl models: the factory supplies a client, each
 * loader it builds holds that client, and each request gets a fresh OkHttpStreamFetcher using it.
 */
package com.valledor.xiaorui.utils.okhttp;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // A new fetcher per request keeps per-request stream and body state apart while the client
        // is shared.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        /**
         * Double-checked locking on the volatile field means concurrent first calls still create
         * exactly one OkHttpClient, shared by every factory made with the no-argument constructor.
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

        public Factory() {
            this(defaultClient());
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory multiFactory) {
            // Every loader this factory builds shares the factory's client.
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {

        }
    }
}
