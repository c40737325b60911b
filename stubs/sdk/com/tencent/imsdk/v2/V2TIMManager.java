// Stand-in for the Tencent IM SDK (native code and Tencent's cloud can't be had here): only the members QingKe calls.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM SDK entry point: init state, login state and the SDK listeners. Callbacks are posted to
 * the main thread. There is no Tencent cloud here: {@link #receiveFromCloud} and
 * {@link #kickOfflineFromCloud} are this stand-in's cloud hook (not SDK API), for tests and try-outs.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private int sdkAppID;
    private V2TIMSDKConfig config;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    /** Initialises the SDK; false for an sdkAppID that is not positive. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        synchronized (this) {
            this.config = config;
            if (sdkAppID <= 0) {
                log(V2TIMSDKConfig.V2TIM_LOG_ERROR, "initSDK failed: invalid sdkAppID " + sdkAppID);
                return false;
            }
            this.sdkAppID = sdkAppID;
            initialized = true;
        }
        log(V2TIMSDKConfig.V2TIM_LOG_INFO, "initSDK ok, sdkAppID " + sdkAppID);
        return true;
    }

    /** Drops init, login and every SDK and message listener, so a later init starts clean. */
    public synchronized void unInitSDK() {
        log(V2TIMSDKConfig.V2TIM_LOG_INFO, "unInitSDK, sdkAppID " + sdkAppID);
        initialized = false;
        sdkAppID = 0;
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
        sdkListeners.clear();
        MESSAGE_MANAGER.clearListeners();
        config = null;
    }

    public void login(String userID, String userSig, final V2TIMCallback callback) {
        final List<V2TIMSDKListener> listeners;
        synchronized (this) {
            if (!initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "login failed: sdk not initialized");
                return;
            }
            if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                fail(callback, ERR_INVALID_PARAMETERS, "login failed: userID or userSig is empty");
                return;
            }
            loginUser = userID;
            loginStatus = V2TIM_STATUS_LOGINED;
            listeners = new ArrayList<>(sdkListeners);
        }
        log(V2TIMSDKConfig.V2TIM_LOG_INFO, "login ok, user " + userID);
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMSDKListener listener : listeners) {
                    listener.onConnecting();
                }
                for (V2TIMSDKListener listener : listeners) {
                    listener.onConnectSuccess();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final V2TIMCallback callback) {
        synchronized (this) {
            log(V2TIMSDKConfig.V2TIM_LOG_INFO, "logout, user " + loginUser);
            loginStatus = V2TIM_STATUS_LOGOUT;
            loginUser = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    /** The logged-in user id, or null when logged out. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * Stand-in's cloud hook (not SDK API): the cloud delivers a message to the logged-in user.
     * groupID null means a one-to-one message from sender. Returns false, delivering nothing,
     * when not logged in.
     */
    public boolean receiveFromCloud(String sender, String groupID, int elemType, String text) {
        synchronized (this) {
            if (loginStatus != V2TIM_STATUS_LOGINED) {
                return false;
            }
        }
        String userID = groupID == null ? sender : null;
        V2TIMTextElem textElem = elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
                ? new V2TIMTextElem(text) : null;
        long now = System.currentTimeMillis() / 1000;
        MESSAGE_MANAGER.deliver(new V2TIMMessage(sender, userID, groupID, elemType, textElem, now));
        return true;
    }

    /** Stand-in's cloud hook (not SDK API): the cloud kicks the logged-in user offline. */
    public void kickOfflineFromCloud() {
        final List<V2TIMSDKListener> listeners;
        synchronized (this) {
            if (loginStatus != V2TIM_STATUS_LOGINED) {
                return;
            }
            log(V2TIMSDKConfig.V2TIM_LOG_WARN, "kicked offline, user " + loginUser);
            loginStatus = V2TIM_STATUS_LOGOUT;
            loginUser = null;
            listeners = new ArrayList<>(sdkListeners);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMSDKListener listener : listeners) {
                    listener.onKickedOffline();
                }
            }
        });
    }

    private void fail(final V2TIMCallback callback, final int code, final String desc) {
        log(V2TIMSDKConfig.V2TIM_LOG_ERROR, desc + " (" + code + ")");
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    private void log(int level, String content) {
        V2TIMSDKConfig c = config;
        if (c != null && c.logListener != null && c.allows(level)) {
            c.logListener.onLog(level, content);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
