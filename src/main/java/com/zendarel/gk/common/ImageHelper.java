package com.zendarel.gk.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads a remote image into an ImageView, with defaultRes shown while loading and on failure.
 */
public class ImageHelper {

    private static final ImageHelper INSTANCE = new ImageHelper();

    private ImageHelper() {
    }

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    public void display(ImageView imageView, String url, int defaultRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(defaultRes).error(defaultRes)
                .into(imageView);
    }

    /** Like display, but keeps the downloaded original on disk as well as the resized copy. */
    public void displayWithCache(ImageView imageView, String url, int defaultRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(defaultRes).error(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
