/*
 * Push vendors matched to phone brands by name: BrandUtil.getOEMType returns the first constant
 * whose name equals Build.BRAND, ignoring case. code is the number paired with each vendor.
 */
package com.seldetec.qingke.constant;

/**
 * 离线推送厂商，name 为手机品牌名（Build.BRAND，不区分大小写）
 */
public enum LivesOEMTypeEnum {
    HUAWEI(1, "Huawei"),
    HONOR(2, "Honor"),
    XIAOMI(3, "Xiaomi"),
    OPPO(4, "OPPO"),
    VIVO(5, "vivo"),
    MEIZU(6, "Meizu"),
    GOOGLE(7, "Google");// Firebase Cloud Messaging

    private final int code;
    private final String name;

    LivesOEMTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
