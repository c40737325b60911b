package com.seldetec.qingke.imcore.interfaces;

import java.util.Map;

/**
 * TUICore 通知接口
 */
public interface ITUINotification {
    /**
     * 发送 TUICore 通知
     *
     * @param key   通知的 key
     * @param subKey 通知的 subKey
     * @param param TUICore 信息
     */
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
