package com.seldetec.qingke.constant;

/**
 * 底部导航栏的标签页，code 即 HomeActivity 启动参数 navIndex 的值
 */
public enum BottomNavTypeEnum {
    HOME(0),// 首页
    DASHBOARD(1),// 访客
    USER(2);// 我的

    private final int code;

    BottomNavTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
