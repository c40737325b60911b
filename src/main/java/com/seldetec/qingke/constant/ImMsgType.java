package com.seldetec.qingke.constant;

/**
 * IM 群里控制类系统消息的类型（消息 JSON 的 type 字段）
 */
public enum ImMsgType {
    LOGIN_STATE_CHANGE(1),// 登录状态变化
    GROUP_JOINED(2);// 加入群组

    private final int code;

    ImMsgType(int code) {
        this.code = code;
    }

    public boolean eq(int code) {
        return this.code == code;
    }
}
