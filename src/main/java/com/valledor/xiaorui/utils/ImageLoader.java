/*
 * Loads drawable resources into ImageViews through Glide, optionally passing them through a
 * transformation that redraws the bitmap clipped to rounded corners. The transformation turns a dp
 * radius into pixels once, draws the source through a shader onto a bitmap taken from Glide's
 * pool, and reports an id that includes the radius.
 */
package com.valledor.xiaorui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoader {

    public static void loadImage(Context context, int rsId, ImageView imageView) {
        Glide.with(context).load(rsId).into(imageView);
    }

    /**
     * Uses the single-argument constructor, so corners get the default 4dp radius.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, int rsId) {
        Glide.with(context)
                .load(rsId)
                .transform(
                        new RoundedCornersTransformation(context)
                )
                .into(imageView);
    }

    public static class RoundedCornersTransformation extends BitmapTransformation {

        private float radius = 0f;

        public RoundedCornersTransformation(Context context, int dp) {
            super(context);
            // Density comes from the system resources, not the passed context: at density 3.0, 4dp
            // gives a 12px radius.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        public RoundedCornersTransformation(Context context) {
            this(context, 4);
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored; the result always has the source bitmap's own
            // size.
            return roundBitmap(pool, toTransform);
        }

        private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // A pooled ARGB_8888 bitmap of the source size is reused when available to save an
            // allocation.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            // When pool.get yields null, a new ARGB_8888 bitmap of the same size is made.
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling fills the rounded rectangle with the source pixels at their own
            // positions; the corner areas outside the rounded shape are not drawn.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id so Glide caches results with different radii
            // separately.
            return getClass().getName() + Math.round(radius);
        }
    }

}
