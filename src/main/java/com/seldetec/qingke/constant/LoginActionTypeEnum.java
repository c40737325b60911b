/*
 * Records which path started a login, either restoring stored credentials or a button tap; getName
 * gives its label.
 */
package com.seldetec.qingke.constant;

/**
 * 登录动作的来源
 */
public enum LoginActionTypeEnum {
    AUTO_FROM_STORE("自动登录"),// 使用已存储的登录信息
    CLICK_LOGIN_BUTTON("点击登录按钮");

    private final String name;

    LoginActionTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
