// Stand-in for the Easemob chat SDK (not served by any registry): login/logout to the hosted chat service. The
// service is not rebuilt: login and logout always succeed, answering on a background thread as the SDK does.
// Its delivery is done in memory: each chat user has its own conversations, and a sent message lands in the
// sender's conversation with the addressee and in the addressee's with the sender.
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
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();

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

    /** The logged-in user's conversation with a user (or group), kept in memory for this run. */
    public EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    private synchronized EMConversation conversation(String owner, String username) {
        return conversations.computeIfAbsent(owner, k -> new HashMap<String, EMConversation>())
                .computeIfAbsent(username, EMConversation::new);
    }

    /**
     * Sends a message from the logged-in user: it joins both sides' conversations, and the callback hears
     * that it went out. Without a login the service refuses it.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            callback.onError(201, "not logged in");
            return;
        }
        message.from = currentUser;
        conversation(currentUser, message.getTo()).addMessage(message);
        conversation(message.getTo(), currentUser).addMessage(message);
        callback.onSuccess();
    }

    /** Loads the conversations stored on the device; this stand-in stores none. */
    public void loadAllConversations() {
    }
}
