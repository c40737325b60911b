// Stand-in for the Tencent IM SDK (native code and Tencent's cloud can't be had here): only the members QingKe calls.
package com.tencent.imsdk.v2;

/** A received message: who sent it, to which conversation, its element and time. */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;

    private final String sender;
    private final String userID;
    private final String groupID;
    private final int elemType;
    private final V2TIMTextElem textElem;
    private final long timestamp;

    V2TIMMessage(String sender, String userID, String groupID, int elemType,
            V2TIMTextElem textElem, long timestamp) {
        this.sender = sender;
        this.userID = userID;
        this.groupID = groupID;
        this.elemType = elemType;
        this.textElem = textElem;
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** The peer of a one-to-one message; null for a group message. */
    public String getUserID() {
        return userID;
    }

    /** The group of a group message; null for a one-to-one message. */
    public String getGroupID() {
        return groupID;
    }

    public int getElemType() {
        return elemType;
    }

    /** The text element; null unless the message is a text message. */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** Server time of the message, in seconds. */
    public long getTimestamp() {
        return timestamp;
    }
}
