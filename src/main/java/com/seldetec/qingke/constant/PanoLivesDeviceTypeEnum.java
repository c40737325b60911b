/*
 * Device types of visitors; eq compares against a raw code, so PC.eq(3) is true.
 */
package com.seldetec.qingke.constant;

/**
 * 直播访客的设备类型（访客列表的 deviceType）
 */
public enum PanoLivesDeviceTypeEnum {
    ANDROID(1),
    IPHONE(2),
    PC(3);

    private final int code;

    PanoLivesDeviceTypeEnum(int code) {
        this.code = code;
    }

    public boolean eq(int code) {
        return this.code == code;
    }
}
