package com.seldetec.qingke.constant;

/**
 * 登录接口 /rms/login 的 type 参数
 */
public enum PanoLoginTypeEnum {
    MOBILE(1),// 手机 App 登录
    EXPIRED_CHECK(2);// 检查已存储的登录是否仍然有效

    private final int type;

    PanoLoginTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
