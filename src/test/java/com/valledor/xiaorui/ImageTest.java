/*
 * Checks image loading end to end. The enterprise screen's icon arrives through Glide, the app's
 * rounded-corner transformation clears a bitmap's corners, and URL loads go through the app's
 * OkHttp loader to CompanyServer.
 */
package com.valledor.xiaorui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valledor.xiaorui.ui.business.login.identify.ChooseIdentifyActivity;
import com.valledor.xiaorui.utils.ImageLoader;
import com.valledor.xiaorui.utils.okhttp.OkHttpUrlLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest extends AppTestBase {

    /** The enterprise icon is shown through Glide; the rounding cuts 4 dp corners; URLs load through the manifest's OkHttp module. */
    @Test
    public void glideRoundedAndOkHttpModule() throws Exception {
        ChooseIdentifyActivity screen = Robolectric.buildActivity(ChooseIdentifyActivity.class).setup().get();
        ImageView icon = screen.findViewById(R.id.icon);
        // Waiting for a GlideBitmapDrawable shows that Glide, not the layout, set the icon.
        waitUntil(() -> icon.getDrawable() instanceof GlideBitmapDrawable);

        // The app's icons are transparent where rounding cuts, so an opaque picture shows it.
        Bitmap opaque = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.BLUE);
        Bitmap rounded = new ImageLoader.RoundedCornersTransformation(screen)
                .transform(BitmapResource.obtain(opaque, Glide.get(app).getBitmapPool()), 40, 40).get();
        // Corner pixels become fully transparent. Pixel (4,0) staying blue means the cut reaches
        // no further than 4 px from each corner at this density.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(0, Color.alpha(rounded.getPixel(39, 39)));
        assertEquals(Color.BLUE, rounded.getPixel(4, 0));
        assertEquals(Color.BLUE, rounded.getPixel(20, 20));

        // Glide returns the app's OkHttpUrlLoader for URL models, so the load below goes through
        // it.
        assertTrue(Glide.buildModelLoader(GlideUrl.class, InputStream.class, app) instanceof OkHttpUrlLoader);
        Glide.with(app).load(serverUrl + "/img/logo.png").into(64, 64);
        // The load into a 64 by 64 target is only started; the test passes once the server records
        // the GET, whatever the response.
        waitUntil(() -> server.received.toString().contains("GET /img/logo.png"));
    }
}
