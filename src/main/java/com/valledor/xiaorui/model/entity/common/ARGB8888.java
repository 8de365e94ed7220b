/*
 * Glide module that tunes image loading in two steps: applyOptions asks Glide to prefer 32-bit
 * ARGB_8888 decoding over smaller formats, and registerComponents routes GlideUrl loads through an
 * OkHttp client.
 */
package com.valledor.xiaorui.model.entity.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.valledor.xiaorui.utils.okhttp.OkHttpUrlLoader;
import com.valledor.xiaorui.utils.okhttp.SslHelper;

import java.io.InputStream;

import okhttp3.OkHttpClient;

//先对于图片格式进行进一步处理，为了优化图片的显示质量，我们将其设置成ARGB_8888格式
public class ARGB8888 implements GlideModule{
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // The client takes its SSL socket factory and hostname verifier from SslHelper, so image
        // requests use the TLS setup that helper supplies.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SslHelper.getSslSocketFactory())
                .hostnameVerifier(SslHelper.getHostnameVerifier())
                .build();
        // Registering a GlideUrl-to-InputStream loader makes those loads go through
        // OkHttpUrlLoader in place of Glide's default network fetcher.
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
    }

}
