/*
 * Maps Build.BRAND to a push vendor by scanning LivesOEMTypeEnum in declaration order: brand
 * "HUAWEI" gives HUAWEI, "HONOR" gives HONOR, and an unlisted brand gives null.
 */
package com.seldetec.qingke.utils;

import android.os.Build;

import com.seldetec.qingke.constant.LivesOEMTypeEnum;

/**
 * 手机品牌
 */
public class BrandUtil {

    /**
     * 手机品牌对应的推送厂商，未知品牌为 null
     */
    public static LivesOEMTypeEnum getOEMType() {
        for (LivesOEMTypeEnum oemType : LivesOEMTypeEnum.values()) {
            if (oemType.getName().equalsIgnoreCase(Build.BRAND)) {
                return oemType;
            }
        }
        return null;
    }

    public static boolean isBrandHuawei() {
        return LivesOEMTypeEnum.HUAWEI == getOEMType();
    }
}
