// Stand-in for the Easemob chat SDK (not served by any registry): a chat message.
package com.easemob.chat;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final ChatType chatType;
    String from;
    private final String to;
    private String text;

    EMMessage(ChatType chatType, String from, String to) {
        this.chatType = chatType;
        this.from = from;
        this.to = to;
    }

    /** A text message to send to a user (single chat). */
    public static EMMessage createTxtSendMessage(String text, String to) {
        EMMessage m = new EMMessage(ChatType.Chat, null, to);
        m.text = text;
        return m;
    }

    public String getText() {
        return text;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public ChatType getChatType() {
        return chatType;
    }

    /** The other side of a received message: the sender in a single chat, the group or room id otherwise. */
    public String getUserName() {
        return chatType == ChatType.Chat ? from : to;
    }
}
