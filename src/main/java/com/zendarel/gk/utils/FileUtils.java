package com.zendarel.gk.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage.
 */
public class FileUtils {

    public static final String CACHE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/gk/cache";

    /** Where compressed copies of images to upload are written. */
    public static final String imageFolderPath = CACHE_PATH + "/images";

    /** Creates the folder and any missing parents. */
    public static void createFolder(String path) {
        new File(path).mkdirs();
    }
}
