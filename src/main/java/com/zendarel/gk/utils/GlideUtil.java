/*
 * Each public method builds one Glide request and ends it with into(imageView). The helpers
 * withDefault and round only add options to a builder and return it, so they compose: the
 * loadRound variants with defaultRes wrap withDefault inside round. Every request path sets
 * dontAnimate, so images appear without a fade. In the Fragment overloads the request follows the
 * fragment, and the Context argument is used only by round to build its transformations.
 */
package com.zendarel.gk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Image loading with Glide. load shows the image as it is; loadRound crops it and rounds its
 * corners by radius dp. A default drawable, when given, shows while loading and on failure. The
 * Fragment variants tie the request to that fragment's life cycle.
 */
public class GlideUtil {

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /**
     * defaultRes serves as both placeholder and error image, so a failed load leaves the default
     * showing.
     */
    public static void load(Context context, String url, int defaultRes, ImageView imageView) {
        withDefault(Glide.with(context).load(url), defaultRes).into(imageView);
    }

    /**
     * context is not used here; only the fragment starts the request.
     */
    public static void load(Context context, Fragment fragment, int resId, ImageView imageView) {
        Glide.with(fragment).load(resId).dontAnimate().into(imageView);
    }

    public static void load(Context context, Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).dontAnimate().into(imageView);
    }

    public static void load(Context context, Fragment fragment, String url, int defaultRes, ImageView imageView) {
        withDefault(Glide.with(fragment).load(url), defaultRes).into(imageView);
    }

    public static void loadRound(Context context, int resId, int radius, ImageView imageView) {
        round(context, Glide.with(context).load(resId), radius).into(imageView);
    }

    public static void loadRound(Context context, String url, int radius, ImageView imageView) {
        round(context, Glide.with(context).load(url), radius).into(imageView);
    }

    public static void loadRound(Context context, String url, int defaultRes, int radius, ImageView imageView) {
        round(context, withDefault(Glide.with(context).load(url), defaultRes), radius).into(imageView);
    }

    public static void loadRound(Context context, Fragment fragment, int resId, int radius, ImageView imageView) {
        round(context, Glide.with(fragment).load(resId), radius).into(imageView);
    }

    public static void loadRound(Context context, Fragment fragment, String url, int radius, ImageView imageView) {
        round(context, Glide.with(fragment).load(url), radius).into(imageView);
    }

    public static void loadRound(Context context, Fragment fragment, String url, int defaultRes, int radius,
                                 ImageView imageView) {
        round(context, withDefault(Glide.with(fragment).load(url), defaultRes), radius).into(imageView);
    }

    /**
     * Returns the same builder with placeholder, error and dontAnimate set, so callers can keep
     * chaining.
     */
    private static <T> DrawableRequestBuilder<T> withDefault(DrawableRequestBuilder<T> builder, int defaultRes) {
        return builder.placeholder(defaultRes).error(defaultRes).dontAnimate();
    }

    /**
     * CenterCrop runs first and fits the bitmap to the target size, so the rounded rectangle drawn
     * by RoundTransform covers the whole cropped image.
     */
    private static <T> DrawableRequestBuilder<T> round(Context context, DrawableRequestBuilder<T> builder, int radius) {
        return builder.transform(new CenterCrop(context), new RoundTransform(context, radius)).dontAnimate();
    }

    /** Rounds the bitmap's corners by a radius given in dp. */
    private static class RoundTransform extends BitmapTransformation {

        /**
         * In pixels; for example, 8 dp at density 3.0 gives 24.
         */
        private final float radius;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // These are the bitmap's own sizes, not outWidth and outHeight; after CenterCrop they
            // match the target.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The pool gives a reusable bitmap of this size and config, or null when none is free,
            // and then a new one is allocated.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP draws the source pixels at their own coordinates, so the rounded rectangle
            // over the full bounds copies the image and draws nothing outside the corner arcs.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key; including the radius keeps images rounded by
            // different radii from sharing cached results.
            return "GlideUtil.RoundTransform(" + radius + ")";
        }
    }
}
