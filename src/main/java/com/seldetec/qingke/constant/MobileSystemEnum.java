/*
 * Operating-system codes, 1 for Android and 2 for iOS, read through getCode.
 */
package com.seldetec.qingke.constant;

/**
 * 手机操作系统
 */
public enum MobileSystemEnum {
    ANDROID(1),
    IOS(2);

    private final int code;

    MobileSystemEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
