/*
 * Holds fixed string literals for the chat package; as public static final Strings they are
 * compile-time constants copied into each class that reads them, so changing one needs those
 * classes rebuilt.
 */
package com.zendarel.gk.chat;

public class Constant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * 环信视频聊天相关
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";


}
