/*
 * Stores the user's consent to the user agreement and privacy policy as the boolean "agree" in the
 * private "privacy" preferences, and starts the activities around that consent. isAgree reads the
 * flag and gives false until clickAgreeBtn has stored true; clickAgreeBtn then starts the caller's
 * chosen next activity and finishes the current one. The two page openers build a URL from the
 * application's "member.domain" config value and a fixed path. They pass that URL as the "url"
 * extra to whatever activity class the caller names.
 */
package com.seldetec.qingke.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldetec.qingke.MainActivity;
import com.seldetec.qingke.MyApplication;

/**
 * 用户协议和隐私政策
 */
public class PrivacyUtils {

    private static final String PREFERENCE_NAME = "privacy";
    private static final String KEY_AGREE = "agree";

    // 用户协议和隐私政策页面的地址
    private static final String USER_AGREEMENT_PATH = "/qingke/user_agreement.html";
    private static final String USER_PRIVACY_PATH = "/qingke/privacy_policy.html";

    /**
     * 是否已经同意用户协议和隐私政策
     */
    public static boolean isAgree(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREE, false);
    }

    /**
     * 同意：记住同意，打开下一页面并关闭当前页面
     */
    public static void clickAgreeBtn(Activity activity, Class<?> nextActivity) {
        // apply writes to disk in the background, but the in-memory preferences already hold true,
        // so an isAgree call made right after this one sees the consent.
        activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREE, true).apply();
        activity.startActivity(new Intent(activity, nextActivity));
        activity.finish();
    }

    public static void gotoLoginPage(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public static void openUserAgreementPage(Activity activity, Class<?> pageActivity) {
        openPage(activity, pageActivity, USER_AGREEMENT_PATH);
    }

    public static void openUserPrivacyPage(Activity activity, Class<?> pageActivity) {
        openPage(activity, pageActivity, USER_PRIVACY_PATH);
    }

    private static void openPage(Activity activity, Class<?> pageActivity, String path) {
        Intent intent = new Intent(activity, pageActivity);
        // The path is appended without a separator and already begins with a slash, so a domain
        // value d gives d/qingke/privacy_policy.html.
        intent.putExtra("url", MyApplication.instance().getConfigVal("member.domain") + path);
        activity.startActivity(intent);
    }
}
