// Stand-in for the Easemob chat SDK (not served by any registry): login/logout to the hosted chat service. The
// service is not rebuilt: login and logout always succeed, answering on a background thread as the SDK does.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final EMChatOptions chatOptions = new EMChatOptions();
    private String mipushAppId;
    private String mipushAppKey;
    private volatile String currentUser;
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void setMipushConfig(String appId, String appKey) {
        this.mipushAppId = appId;
        this.mipushAppKey = appKey;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void login(final String username, String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                currentUser = username;
                callback.onSuccess();
            }
        }).start();
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                callback.onSuccess();
            }
        }).start();
    }

    /** The conversation with a user (or group), kept in memory for this run. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation c = conversations.get(username);
        if (c == null) {
            c = new EMConversation(username);
            conversations.put(username, c);
        }
        return c;
    }

    /** Sends a message: it joins its conversation, and the callback hears that it went out. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        message.from = currentUser;
        getConversation(message.getTo()).addMessage(message);
        callback.onSuccess();
    }

    /** Loads the conversations stored on the device; this stand-in stores none. */
    public void loadAllConversations() {
    }
}
