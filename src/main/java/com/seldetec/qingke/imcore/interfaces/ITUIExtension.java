package com.seldetec.qingke.imcore.interfaces;

import java.util.Map;

/**
 * TUICore 扩展接口
 */
public interface ITUIExtension {
    /**
     * 获取 TUICore 扩展信息
     *
     * @param key   扩展 key
     * @param param TUICore 扩展信息
     * @return TUICore 扩展信息
     */
    public Map<String, Object> onGetExtensionInfo(String key, Map<String, Object> param);
}
