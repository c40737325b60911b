/*
 * Login-state actions; eq compares exactly and case-sensitively, so JOINED_GROUP.eq(null) is false
 * and "JoinedGroup" does not match.
 */
package com.seldetec.qingke.constant;

/**
 * 直播间用户的登录状态（控制类系统消息 payload 的 action 字段）
 */
public enum PanoLivesLoginStateEnum {
    JOINED_GROUP("joinedGroup");// 进入直播群

    private final String action;

    PanoLivesLoginStateEnum(String action) {
        this.action = action;
    }

    public boolean eq(String action) {
        return this.action.equals(action);
    }
}
