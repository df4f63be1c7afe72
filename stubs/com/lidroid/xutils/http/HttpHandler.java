// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): one request, sent with HttpURLConnection on
// a background thread; the callbacks are posted to the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpHandler<T> implements Runnable {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final int connectTimeout;
    private final int readTimeout;
    private final String charset;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Guarded by this: once one is set, no other outcome is delivered.
    private boolean cancelled;
    private boolean finished;
    private Thread worker;
    private HttpURLConnection connection;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, int connectTimeout,
            int readTimeout, String charset, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.charset = charset;
        this.callBack = callBack;
    }

    /**
     * Stops the request; onCancelled is then called instead of onSuccess/onFailure. Returns false when the
     * request had already ended.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (cancelled || finished) {
                return false;
            }
            cancelled = true;
            if (mayInterruptIfRunning) {
                if (worker != null) {
                    worker.interrupt();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onCancelled();
                }
            });
        }
        return true;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (cancelled) {
                return;
            }
            worker = Thread.currentThread();
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        }, false);
        // One attempt only: a failed request is not retried here, unlike xUtils 2, whose HttpUtils
        // retries by default.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(buildUrl()).openConnection();
            synchronized (this) {
                connection = conn;
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method.name());
            conn.setUseCaches(false);
            if (params != null) {
                for (NameValuePair header : params.headers) {
                    conn.addRequestProperty(header.getName(), header.getValue());
                }
            }
            if (method == HttpRequest.HttpMethod.POST && params != null) {
                if (params.bodyEntity != null) {
                    writeEntity(conn, params.bodyEntity);
                } else if (!params.fileParams.isEmpty()) {
                    writeMultipart(conn);
                } else if (!params.bodyParams.isEmpty()) {
                    writeEntity(conn, new UrlEncodedFormEntity(params.bodyParams, charset));
                }
            }
            final int status = conn.getResponseCode();
            if (status >= 200 && status < 300) {
                // The answer body is read without any onLoading calls, unlike xUtils 2, which
                // reports download progress through onLoading with isUploading false.
                String text = readText(conn);
                @SuppressWarnings("unchecked")
                final ResponseInfo<T> info = new ResponseInfo<T>((T) text, status);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                }, true);
            } else {
                final String reason = conn.getResponseMessage();
                final HttpException error = new HttpException(status, reason);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(error, reason);
                    }
                }, true);
            }
        } catch (Exception e) {
            // No status: the code is 0 and the message names the exception class (e.g. java.net.ConnectException).
            final HttpException error = new HttpException(e);
            final String msg = e.toString();
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, msg);
                }
            }, true);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The URL as given, with the query-string params appended (form-encoded). */
    private String buildUrl() throws IOException {
        if (params == null || params.queryStringParams.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.indexOf('?') == -1 ? '?' : '&');
        for (int i = 0; i < params.queryStringParams.size(); i++) {
            NameValuePair pair = params.queryStringParams.get(i);
            if (i > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(pair.getName(), charset)).append('=');
            if (pair.getValue() != null) {
                builder.append(URLEncoder.encode(pair.getValue(), charset));
            }
        }
        return builder.toString();
    }

    private void writeEntity(HttpURLConnection conn, HttpEntity entity) throws IOException {
        Header contentType = entity.getContentType();
        if (contentType != null) {
            conn.setRequestProperty("Content-Type", contentType.getValue());
        }
        Header contentEncoding = entity.getContentEncoding();
        if (contentEncoding != null) {
            conn.setRequestProperty("Content-Encoding", contentEncoding.getValue());
        }
        long length = entity.getContentLength();
        conn.setDoOutput(true);
        if (length >= 0 && length <= Integer.MAX_VALUE) {
            conn.setFixedLengthStreamingMode((int) length);
        }
        OutputStream out = new ProgressOutputStream(conn.getOutputStream(), length);
        entity.writeTo(out);
        out.close();
    }

    private void writeMultipart(HttpURLConnection conn) throws IOException {
        String boundary = "----xutils" + System.currentTimeMillis();
        // Each file part is its header, the file, then CRLF; the body ends with the closing boundary.
        List<byte[]> partHeads = new ArrayList<byte[]>();
        List<File> files = new ArrayList<File>();
        long total = 0;
        for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
            File file = entry.getValue();
            String head = "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName()
                    + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n"
                    + "Content-Transfer-Encoding: binary\r\n\r\n";
            byte[] headBytes = head.getBytes(charset);
            partHeads.add(headBytes);
            files.add(file);
            total += headBytes.length + file.length() + 2;
        }
        byte[] tail = ("--" + boundary + "--\r\n").getBytes(charset);
        total += tail.length;

        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setDoOutput(true);
        if (total <= Integer.MAX_VALUE) {
            conn.setFixedLengthStreamingMode((int) total);
        }
        OutputStream out = new ProgressOutputStream(conn.getOutputStream(), total);
        byte[] buffer = new byte[8192];
        for (int i = 0; i < files.size(); i++) {
            out.write(partHeads.get(i));
            InputStream in = new FileInputStream(files.get(i));
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write(new byte[] { '\r', '\n' });
        }
        out.write(tail);
        out.close();
    }

    private String readText(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // The charset named by the answer wins over the configured one.
        String textCharset = charset;
        String contentType = conn.getContentType();
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    textCharset = part.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        return bytes.toString(textCharset);
    }

    /** Posts a callback to the main thread; it is dropped if the request was cancelled by then. */
    private void post(final Runnable runnable, final boolean outcome) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (HttpHandler.this) {
                    if (cancelled || finished) {
                        return;
                    }
                    if (outcome) {
                        finished = true;
                    }
                }
                runnable.run();
            }
        });
    }

    /** Counts the body bytes sent and reports them through onLoading, at most every PROGRESS_INTERVAL_MS. */
    private class ProgressOutputStream extends FilterOutputStream {

        private final long total;
        private long current;
        private long lastReport;
        private long reported = -1;

        ProgressOutputStream(OutputStream out, long total) {
            super(out);
            this.total = total;
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            sent(1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            sent(len);
        }

        @Override
        public void close() throws IOException {
            super.close();
            if (reported != current) {
                report();
            }
        }

        private void sent(int count) {
            current += count;
            long now = System.currentTimeMillis();
            if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                lastReport = now;
                report();
            }
        }

        private void report() {
            reported = current;
            final long reportedTotal = total;
            final long reportedCurrent = current;
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(reportedTotal, reportedCurrent, true);
                }
            }, false);
        }
    }
}
