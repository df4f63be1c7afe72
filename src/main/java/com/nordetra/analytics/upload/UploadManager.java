/*
 * Decides whether analytics data may be sent yet, and posts data over HTTP. One shared instance
 * from getInstance holds the context used to read the last send time through PreferenceStore, and
 * a send interval that increaseInterval grows and shouldSend checks elapsed time against. post is
 * static and needs no instance: it gzips the request text, posts it, and returns the response text
 * or null.
 */
package com.nordetra.analytics.upload;

import android.content.Context;

import com.nordetra.analytics.NordetraLog;
import com.nordetra.analytics.util.GzipUtils;
import com.nordetra.analytics.util.PreferenceStore;
import com.nordetra.analytics.util.TextUtils2;
import com.nordetra.analytics.util.TimeUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public final class UploadManager {

    private static UploadManager instance = null;
    public Context context = null;

    private int sendIntervalSeconds = 0;

    public Gson gson = new Gson();

    /**
     * Creates the shared instance on the first call; any non-null context replaces the stored one,
     * so a null argument keeps the previous context.
     */
    public static synchronized UploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadManager();
        }
        if (context != null)
            instance.context = context;

        return instance;
    }

    //每次都判断是否过期
    public boolean shouldSend() {
        boolean ret = true;
        String lastSendTime;
        String now;
        long cal;

        try {
            lastSendTime = PreferenceStore.getInstance(this.context).preferences.getString("nordetra_last_senddata_time", null);
            now = TimeUtils.getSystemDateTime();
            // With an interval of 0 no time is compared and ret stays true; cal = -1 only marks
            // that nothing was measured, for the log line below.
            if (sendIntervalSeconds == 0) {
                cal = -1;
            } else {
                // With no stored time, the current time is stored as the starting point and this
                // call returns false, so the first send waits a full interval.
                if (TextUtils2.isNotEmpty(lastSendTime)) {
                    Date last = TimeUtils.parseDate(lastSendTime);
                    if (last != null) {
                        cal = System.currentTimeMillis() - last.getTime();
                        // Example: interval 30 and the last send 45 s ago gives cal = 45000 >=
                        // 30000, so true; 20 s ago gives 20000 and false.
                        if (cal >= sendIntervalSeconds * 1000) {
                            ret = true;
                        } else {
                            ret = false;
                        }
                    } else {
                        // A stored time that cannot be parsed gives false, and this method does
                        // not overwrite it, so each later call returns false too.
                        cal = -1;
                        ret = false;
                    }
                } else {
                    PreferenceStore.getInstance(this.context).putString("nordetra_last_senddata_time", TimeUtils.getSystemDateTime());
                    cal = -1;
                    ret = false;
                }
            }
        } catch (Exception ex) {
            // Any failure while reading or parsing means do not send, and returns before the
            // summary log line.
            ret = false;
            NordetraLog.info("nordetra", ex.toString());
            return ret;
        }

        try {
            NordetraLog.info("nordetra",
                    new StringBuilder().append(sendIntervalSeconds).
                    append(",l=").append(lastSendTime).append(",c:").
                    append(now).append(",cal=").append(cal).append(",n=").append(ret).
                    toString());
        } catch (Exception ex) {
            NordetraLog.info("nordetra", ex.toString());
        }

        return ret;

    }

    /**
     * Backs off in 30-second steps: from 0 the interval goes to 30, then 60, and any value of 60
     * or more is set to 60.
     */
    public synchronized void increaseInterval() {
        if (sendIntervalSeconds < 60) {
            sendIntervalSeconds += 30;
        } else {
            sendIntervalSeconds = 60;
        }
    }


    /**
     * Returns the response body as UTF-8 text on HTTP 200, and null on any other status or on any
     * exception; errors are logged, never thrown.
     */
    public static String post(String sendDataUrl, final String reqdata) {
        String ret = null;
        InputStream ins = null;
        ByteArrayOutputStream out = null;
        NordetraLog.info("nordetra", "req=" + reqdata);
        try {
            URL url = new URL(sendDataUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST"); // 提交模式
            // Redirects are not followed, so a 3xx answer counts as a non-200 status and the
            // method returns null.
            conn.setInstanceFollowRedirects(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.0.3; zh-cn; HUAWEI C8812 Build/HuaweiC8812) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
            conn.setRequestProperty("Accept", "text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2");
            conn.setRequestProperty("op", "save");
            conn.setRequestProperty("Content-Encoding", "gzip");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            OutputStream os = conn.getOutputStream();
            // The body is gzip-compressed to match the Content-Encoding header set above.
            os.write(GzipUtils.compress(reqdata.getBytes()));
            os.flush();
            os.close();

            // The output stream is closed first; reading the response code then completes the
            // request.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                ins = conn.getInputStream();
                out = new ByteArrayOutputStream();
                // Copies the response in 100-byte chunks until read returns -1.
                byte[] buffer = new byte[100];
                int i = -1;
                while ((i = ins.read(buffer)) != -1) {
                    out.write(buffer, 0, i);
                }

                ret = new String(out.toByteArray(), "utf-8");

            }
        } catch (Exception ex) {
            NordetraLog.info("nordetra", "error=" + ex);
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception ex) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    NordetraLog.info("nordetra", ex.toString());
                }
            }
        }
        NordetraLog.info("nordetra", "res=" + ret);

        // Success is judged by non-empty text, so a 200 answer with an empty body is still logged
        // as fail.
        NordetraLog.info("nordetra", TextUtils2.isNotEmpty(ret) ? "success" : "fail");
        return ret;
    }

}
