package com.zendarel.gk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks picked photos before upload.
 */
public class Bimp {

    /** Longest side, in pixels, that revitionImageSize keeps. */
    private static final int MAX_SIDE = 1000;

    /**
     * Decodes the image file at path, halving its size until neither side is over 1000 pixels.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Lowers the JPEG quality, from 100 in steps of 10, until the encoded image is at most 300 KB,
     * and returns the image decoded from that JPEG.
     */
    public static Bitmap compressImageTo300(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 300 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Writes the bitmap as a JPEG to path (its folder is created if missing) and returns path. */
    public static String saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        return path;
    }
}
