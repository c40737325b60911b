/*
 * Reads two device and package facts: the app's own versionName, or "" when its package is not
 * found, and the Settings.Secure ANDROID_ID string.
 */
package com.seldetec.qingke.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class TUIBuild {

    /**
     * 清单中的 versionName
     */
    public static String getApkVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
