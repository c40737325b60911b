/*
 * Message codes posted by background work so a Handler can tell page loads, user info and language
 * lists apart; match them through getCode().
 */
package com.seldetec.qingke.constant;

/**
 * 后台线程交给 Handler 的消息类型（Message.what）
 */
public enum HandlerTypeEnum {
    LOAD_FIRST_PAGE(1),// 加载第一页
    LOAD_NEXT_PAGE(2),// 加载下一页
    GET_USER_INFO(3),// 获取用户信息
    GET_LANG_LIST(4);// 获取语种列表

    private final int code;

    HandlerTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
