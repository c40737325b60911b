/*
 * Gets this device's push token and passes it, with its vendor, to the registered callback. The
 * phone brand decides the path: Huawei phones request an HMS token on a new thread using the app
 * id from config, and any other brand asks Firebase asynchronously. Both paths end in onToken,
 * which drops empty tokens and any token that arrives after the callback was cleared. Failures are
 * only logged, so no token is delivered.
 */
package com.seldetec.qingke.offlinepush.OEMPush;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.constant.LivesOEMTypeEnum;
import com.seldetec.qingke.offlinepush.OfflinePushLog;
import com.seldetec.qingke.offlinepush.OfflinePushManager;
import com.seldetec.qingke.offlinepush.PushSettingInterface;
import com.seldetec.qingke.utils.BrandUtil;
import com.seldetec.qingke.utils.StringUtils;

/**
 * 向手机品牌的推送厂商获取本设备的推送 token：华为手机用华为推送，其他手机用 Firebase Cloud Messaging
 */
public class OEMPushSetting implements PushSettingInterface {
    private static final String TAG = "OEMPushSetting";

    private OfflinePushManager.PushCallback pushCallback;

    @Override
    public void initPush(Context context) {
        if (BrandUtil.isBrandHuawei()) {
            // 华为推送的 getToken 会阻塞，不能在主线程调用
            new Thread(() -> {
                try {
                    String appId = MyApplication.instance().getConfigVal("hms.app.id");
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    onToken(token, LivesOEMTypeEnum.HUAWEI);
                } catch (ApiException e) {
                    OfflinePushLog.e(TAG, "华为推送获取 token 失败，" + e.getMessage());
                }
            }).start();
        } else {
            // Firebase calls this listener on the main thread, while the Huawei token arrives on
            // the worker thread, so onToken can run on either.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    onToken(task.getResult(), LivesOEMTypeEnum.GOOGLE);
                } else {
                    OfflinePushLog.e(TAG, "FCM 获取 token 失败，" + task.getException());
                }
            });
        }
    }

    private void onToken(String token, LivesOEMTypeEnum oemType) {
        OfflinePushLog.i(TAG, oemType.getName() + " token: " + token);
        // 注销推送后 callback 为 null，不再注册
        OfflinePushManager.PushCallback callback = pushCallback;
        if (callback != null && StringUtils.isNotEmpty(token)) {
            callback.onTokenCallback(token, oemType);
        }
    }

    @Override
    public void setPushCallback(OfflinePushManager.PushCallback callback) {
        // Passing null stops delivery; a token request already in flight then only logs.
        this.pushCallback = callback;
    }

    /**
     * 华为推送和 FCM 都没有别名，只记录日志
     */
    @Override
    public void setAlia(String alia) {
        OfflinePushLog.i(TAG, "推送厂商不支持别名：" + alia);
    }
}
