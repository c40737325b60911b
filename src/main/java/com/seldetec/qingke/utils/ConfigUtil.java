/*
 * Reads the install source from config. A missing or empty download.from.type counts as
 * "official", and any other value counts as an app store, so "xiaomi" or even "Official" (the
 * match is case-sensitive) makes isDownloadFromAppStore true.
 */
package com.seldetec.qingke.utils;

import com.seldetec.qingke.MyApplication;

/**
 * 构建相关的配置（assets/config.properties）
 */
public class ConfigUtil {

    // 从官网下载的安装包，可自行更新；其他值为应用市场的名称
    private static final String DOWNLOAD_FROM_OFFICIAL = "official";

    /**
     * 安装包的下载来源
     */
    public static String getDownloadFromType() {
        String type = MyApplication.instance().getConfigVal("download.from.type");
        return StringUtils.isEmpty(type) ? DOWNLOAD_FROM_OFFICIAL : type;
    }

    /**
     * 是否从应用市场下载（由应用市场负责更新，不检查版本）
     */
    public static boolean isDownloadFromAppStore() {
        return !DOWNLOAD_FROM_OFFICIAL.equals(getDownloadFromType());
    }
}
