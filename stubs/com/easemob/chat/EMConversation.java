// Stand-in for the Easemob chat SDK (not served by any registry): the messages exchanged with one
// user, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String username;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String username) {
        this.username = username;
    }

    public String getUserName() {
        return username;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }
}
