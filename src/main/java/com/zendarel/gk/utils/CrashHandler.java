/*
 * A single shared instance is installed as the default handler by init, which also keeps the
 * context used to find the crash folder and the handler it replaces. init has to run before any
 * crash, because saveCrashInfo reads mContext. When a thread dies, uncaughtException logs the
 * trace, saves it and then delegates, in that order.
 */
package com.zendarel.gk.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Catches uncaught exceptions: logs the stack trace, writes it to files/crash/ in the app's
 * private storage, then hands the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Handler in place before the first init; when it was null, uncaughtException stops after
     * saving and nothing else sees the exception.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not make this handler its own successor.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        // Saving comes before delegation so the log is on disk even if the previous handler does
        // not return.
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream below
        // throws and the error is only logged.
        File dir = new File(mContext.getFilesDir(), "crash");
        dir.mkdirs();
        // Names go down to the second, so two crashes in the same second write the same file and
        // the later one replaces the earlier.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            out.write(writer.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            // A failed write is only logged; uncaughtException still hands the exception on
            // afterwards.
            Log.e(TAG, "could not save crash log", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
