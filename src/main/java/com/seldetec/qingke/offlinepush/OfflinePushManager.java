/*
 * Process-wide singleton that registers this device with a vendor push service and reports that
 * registration to the app's cloud server. initPush lazily creates an OEMPushSetting and installs a
 * callback on it. Tokens reported through that callback are posted to "/qkApp/push/reg" on a
 * single background thread, and badge counts are passed to updateBadge. unRegisterPush removes the
 * callback and posts a logout on the same thread, so server calls run in the order they were
 * queued. Both server calls take the user's identity from MainActivity and send nothing unless
 * both the user serial number and the login name are present.
 */
package com.seldetec.qingke.offlinepush;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.seldetec.qingke.MainActivity;
import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.constant.LivesOEMTypeEnum;
import com.seldetec.qingke.constant.MobileSystemEnum;
import com.seldetec.qingke.offlinepush.OEMPush.OEMPushSetting;
import com.seldetec.qingke.utils.BrandUtil;
import com.seldetec.qingke.utils.ConfigUtil;
import com.seldetec.qingke.utils.LocaleUtils;
import com.seldetec.qingke.utils.RpcUtil;
import com.seldetec.qingke.utils.StringUtils;
import com.seldetec.qingke.utils.TCUtil;
import com.seldetec.qingke.utils.TUIBuild;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 推送厂商直播注册信息
 */
public class OfflinePushManager {
    public static final String TAG = "OfflinePushManager";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static OfflinePushManager instance;

    /**
     * Created by whichever of initPush or unInitPush runs first and then reused. Later calls
     * replace the callback on this same object.
     */
    private PushSettingInterface pushSetting;

    /**
     * Written only through setPushToken, which savePushInfoRegInfo calls, and read by
     * getPushToken.
     */
    private String pushToken;

    /**
     * 获取推送信息的回调接口
     */
    public interface PushCallback {

        /**
         * token回调
         */
        void onTokenCallback(String token, LivesOEMTypeEnum oemType);

        /**
         * 数字角标回调
         *
         * @param context 上下文
         * @param number  角标数字
         */
        void onBadgeCallback(Context context, int number);

    }

    public static OfflinePushManager getInstance() {
        if (instance == null) {
            instance = new OfflinePushManager();
        }
        return instance;
    }

    public void registerPush(Context context) {
        initPush(context);
    }

    public void unRegisterPush() {
        unInitPush();
    }

    private String getPushToken() {
        return pushToken;
    }

    /**
     * Set by OfflinePushService.initFlavor from the build's FLAVOR value.
     */
    private boolean isInternationalFlavor = false;

    void setInternationalFlavor(boolean internationalFlavor) {
        isInternationalFlavor = internationalFlavor;
    }

    void setPushToken(String token) {
        pushToken = token;
    }

    /**
     * Each call installs a new callback and then starts the vendor setup again on the same
     * pushSetting.
     */
    private void initPush(Context context) {
        if (pushSetting == null) {
            pushSetting = new OEMPushSetting();
        }
        pushSetting.setPushCallback(new PushCallback() {
            @Override
            public void onTokenCallback(String token, LivesOEMTypeEnum oemType) {
                // Moves the network post off the callback's thread. Because the executor has a
                // single thread, tokens are sent one at a time in the order they arrive.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        addPushRegToServer(token, oemType);
                    }
                });
            }

            @Override
            public void onBadgeCallback(Context context, int number) {
                // Badge updates run directly on the callback's thread and are not queued on the
                // executor.
                updateBadge(context, number);
            }

        });
        pushSetting.initPush(context);
    }

    /**
     * Reads userSn and loginName from MainActivity. If either is empty, nothing is sent. Any
     * exception is logged and swallowed, including the NullPointerException raised when there is
     * no MainActivity, so the caller never sees a failure.
     */
    public static void addPushRegToServer(String regId, LivesOEMTypeEnum oemType) {
        try {
            MainActivity mainActivity = MyApplication.getMainActivity();
            String userSn = mainActivity.getUserSnStore();
            String loginName = mainActivity.getLoginNameStore();
            if (StringUtils.isNotEmpty(userSn) && StringUtils.isNotEmpty(loginName)) {
                Map<String, String> paramsDatas = new HashMap<>();
                paramsDatas.put("userSn", userSn);
                paramsDatas.put("loginName", loginName);
                String regisId = "";
                // URL-encodes the vendor token as UTF-8. A null or empty token is sent as an empty
                // string.
                if (StringUtils.isNotEmpty(regId)) {
                    regisId = URLEncoder.encode(regId, "utf-8");
                }
                paramsDatas.put("regId", regisId);
                // oemType is the vendor reported by the callback. deviceModel below is based on
                // BrandUtil's own brand detection instead.
                paramsDatas.put("oemType", TCUtil.sv(oemType.getCode()));
                paramsDatas.put("systemType", TCUtil.sv(MobileSystemEnum.ANDROID.getCode()));
                paramsDatas.put("systemVersion", android.os.Build.VERSION.RELEASE);
                String deviceModel = "";
                LivesOEMTypeEnum oemEnum = BrandUtil.getOEMType();
                if (oemEnum != null) {
                    deviceModel = oemEnum.getName();
                }
                // Joins the brand name and Build.MODEL with a comma, as in "name,MODEL". When
                // BrandUtil finds no brand, the value starts with the comma, as in ",MODEL".
                deviceModel += "," + android.os.Build.MODEL;
                paramsDatas.put("deviceModel", deviceModel);
                paramsDatas.put("deviceSystemLang", LocaleUtils.getDeviceSysLang());
                paramsDatas.put("deviceId", TCUtil.sv(TUIBuild.getAndroidId(mainActivity)));
                paramsDatas.put("appVersion", TUIBuild.getApkVersionName(mainActivity));
                paramsDatas.put("downloadFromType", ConfigUtil.getDownloadFromType());
                // The path begins with a slash and is appended to the configured domain unchanged.
                String cloudDomain = MyApplication.instance().getConfigVal("cloud.domain");
                RpcUtil.doPost(cloudDomain + "/qkApp/push/reg", paramsDatas);
            }
        } catch (Exception e) {
            Log.e("ADD_PUSH_REG_TO_SERVER", "添加推送注册信息到服务器有误，" + e.getMessage());
        }

    }


    /**
     * Shared by registration and logout posts. Tasks run one after another in submission order, so
     * a logout queued after a registration is sent after it.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Clears the callback before queueing the logout, so pushSetting has no callback installed
     * from this point on. The logout goes through the same executor as registration.
     */
    private void unInitPush() {
        if (pushSetting == null) {
            pushSetting = new OEMPushSetting();
        }
        pushSetting.setPushCallback(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MainActivity mainActivity = MyApplication.getMainActivity();
                    String userSn = mainActivity.getUserSnStore();
                    String loginName = mainActivity.getLoginNameStore();
                    if (StringUtils.isNotEmpty(userSn) && StringUtils.isNotEmpty(loginName)) {
                        Map<String, String> paramsDatas = new HashMap<String, String>();
                        paramsDatas.put("userSn", userSn);
                        paramsDatas.put("loginName", loginName);
                        // Unlike registration, this uses BrandUtil.getOEMType() directly with no
                        // null check. A null brand therefore ends in the catch block, and no
                        // logout is posted.
                        paramsDatas.put("oemType", TCUtil.sv(BrandUtil.getOEMType().getCode()));
                        paramsDatas.put("systemType", TCUtil.sv(MobileSystemEnum.ANDROID.getCode()));
                        paramsDatas.put("systemVersion", android.os.Build.VERSION.RELEASE);
                        String cloudDomain = MyApplication.instance().getConfigVal("cloud.domain");
                        RpcUtil.doPost(cloudDomain + "/qkApp/logout", paramsDatas);
                    }
                } catch (Exception e) {
                    Log.e("QUIT_PUSH", "退出离线推送有误，" + e.getMessage());
                }
            }
        });
    }

    /**
     * Only stores the token. It does not send anything to the server.
     */
    void savePushInfoRegInfo(String token) {
        setPushToken(token);
    }


    /**
     * Does nothing until initPush or unInitPush has created pushSetting.
     */
    public void setAlia(String uid) {
        if (pushSetting != null) {
            pushSetting.setAlia(uid);
        }
    }


    /**
     * Acts only on Huawei devices. It sends the package name, the launcher class and the count to
     * the Huawei launcher's badge content provider through the "change_badge" method. Every
     * failure is ignored silently, so a launcher without this provider simply shows no badge.
     */
    public void updateBadge(Context context, int number) {
        if (!BrandUtil.isBrandHuawei()) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", PrivateConstants.BADGE_CLASS_NAME);
            bundle.putInt("badgenumber", number);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
        }
    }

}
