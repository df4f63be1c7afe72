/*
 * Gzip-compresses a whole byte array in memory and returns the compressed bytes.
 */
package com.nordetra.analytics.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {

    private GzipUtils() {
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // Closing writes the gzip trailer, so reading the buffer before this would give a cut-off
        // stream; empty input still yields a header and trailer.
        gzip.close();
        return out.toByteArray();
    }
}
