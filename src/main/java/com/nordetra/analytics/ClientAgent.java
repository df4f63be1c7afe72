package com.nordetra.analytics;

import android.content.Context;

import com.nordetra.analytics.scheduler.ReportScheduler;
import com.nordetra.analytics.upload.UploadManager;
import com.nordetra.analytics.util.PreferenceStore;
import com.nordetra.analytics.util.TextUtils2;
import com.nordetra.analytics.util.TimeUtils;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the analytics: sendData queues an event on the scheduler, whose timer thread
 * later hands it to send(), which posts it. Nothing here throws into the app or blocks the main
 * thread.
 */
public final class ClientAgent {

    /** Where events are posted. */
    private static final String SEND_DATA_URL = "http://www.gk-server.example/analytics/senddata";

    /** When set (e.g. "http://127.0.0.1:8080"), replaces the scheme, host and port of the address above. */
    private static final String SERVER_PROPERTY = "gk.server";

    private static ClientAgent instance = null;

    private final Context context;
    private final String clientID;
    private final String channelID;
    private final ReportScheduler scheduler = new ReportScheduler();

    // The config's "pingUrl" is not kept: nothing in the analytics pings.
    private ClientAgent(Context context, Map<String, Object> config) {
        this.context = context;
        this.clientID = value(config, "clientID");
        this.channelID = value(config, "channelID");
        UploadManager.getInstance(context);
        scheduler.start();
    }

    /** The first call creates the agent and starts its scheduler; later calls return it as is. */
    public static synchronized ClientAgent getInstance(Context context, Map<String, Object> config) {
        if (instance == null) {
            instance = new ClientAgent(context.getApplicationContext(), config);
        }
        return instance;
    }

    /** Builds the JSON payload and queues it; the post happens later on the scheduler's thread. */
    public void sendData(int type, String imei, int eventType, List<Map<String, String>> events) {
        try {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("clientID", clientID);
            data.put("channelID", channelID);
            data.put("imei", imei);
            data.put("type", type);
            data.put("eventType", eventType);
            data.put("time", TimeUtils.getSystemDateTime());
            data.put("events", events);
            String payload = UploadManager.getInstance(context).gson.toJson(data);
            scheduler.add(new SendDataTask(this, eventType, payload));
        } catch (Exception ex) {
            NordetraLog.info("nordetra", ex.toString());
        }
    }

    /**
     * Called by SendDataTask on the scheduler's thread (UploadManager.post blocks). An event that is
     * not due yet or fails stays queued for a later flush; each failure lengthens the send interval.
     */
    void send(int eventType, String payload) {
        UploadManager manager = UploadManager.getInstance(context);
        if (!manager.shouldSend()) {
            scheduler.add(new SendDataTask(this, eventType, payload));
            return;
        }
        NordetraLog.info("nordetra", "send eventType=" + eventType);
        String res = UploadManager.post(serverAddress(SEND_DATA_URL), payload);
        if (TextUtils2.isNotEmpty(res)) {
            PreferenceStore.getInstance(context).putString("nordetra_last_senddata_time", TimeUtils.getSystemDateTime());
        } else {
            manager.increaseInterval();
            scheduler.add(new SendDataTask(this, eventType, payload));
        }
    }

    /** The address with its scheme, host and port replaced by the "gk.server" setting, when that is set. */
    private static String serverAddress(String address) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils2.isNotEmpty(server)) {
            return address;
        }
        try {
            if (server.endsWith("/")) {
                server = server.substring(0, server.length() - 1);
            }
            return server + new URL(address).getFile();
        } catch (Exception ex) {
            NordetraLog.info("nordetra", ex.toString());
            return address;
        }
    }

    private static String value(Map<String, Object> config, String key) {
        Object v = config == null ? null : config.get(key);
        return v == null ? null : v.toString();
    }
}
