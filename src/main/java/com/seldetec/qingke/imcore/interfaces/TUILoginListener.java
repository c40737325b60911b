package com.seldetec.qingke.imcore.interfaces;

/**
 * Every event has an empty default body, so subclasses override only the events they need.
 */
public abstract class TUILoginListener {
    /**
     * IM 正在连接云服务器
     */
    public void onConnecting() {

    }

    /**
     * IM 登录成功
     */
    public void onConnectSuccess() {

    }

    /**
     * IM 登录失败
     */
    public void onConnectFailed(int errorCode, String errorMsg) {

    }

    /**
     * IM 票据过期，需要重新生成 UserSig 并且重新登录
     */
    public void onUserSigExpired() {

    }

    /**
     * 当前用户被踢下线，此时可以 UI 提示用户
     */
    public void onKickedOffline() {

    }
}
