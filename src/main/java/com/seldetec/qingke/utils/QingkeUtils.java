package com.seldetec.qingke.utils;

public class QingkeUtils {

    // 游客的 IM 用户ID 前缀
    private static final String VISITOR_PREFIX = "visitor_";

    /**
     * IM 用户是否为游客
     */
    public static boolean isVisitor(String imUserId) {
        return imUserId != null && imUserId.startsWith(VISITOR_PREFIX);
    }
}
