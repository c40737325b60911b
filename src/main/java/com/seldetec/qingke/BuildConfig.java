package com.seldetec.qingke;

/**
 * 构建信息，OfflinePushService 读取 FLAVOR（local：国内版，international：国际版）
 */
public final class BuildConfig {
    public static final String FLAVOR = "local";
}
