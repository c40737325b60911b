/*
 * Fixed values for the push code: the activity class named in launcher badge requests, and the IDs
 * and keys for the vendor push services under the XM, MZ and OPPO prefixes.
 */
package com.seldetec.qingke.offlinepush;

public class PrivateConstants {

    /**
     * Sent as the "class" entry of the badge bundle in OfflinePushManager.updateBadge.
     */
    final public static String BADGE_CLASS_NAME = "com.seldetec.qingke.MainActivity";

    public static final long XM_PUSH_BUZID = 0L;
    public static final String XM_PUSH_APPID = "YOUR_XM_PUSH_APPID";
    public static final String XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY";

    public static final String MZ_PUSH_APPID = "YOUR_MZ_PUSH_APPID";
    public static final String MZ_PUSH_APPKEY = "YOUR_MZ_PUSH_APPKEY";

    public static final String OPPO_PUSH_APPKEY = "YOUR_OPPO_PUSH_APPKEY";
    public static final String OPPO_PUSH_APPSECRET = "YOUR_OPPO_PUSH_APPSECRET";

}
