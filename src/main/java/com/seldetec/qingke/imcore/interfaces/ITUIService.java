package com.seldetec.qingke.imcore.interfaces;

import java.util.Map;

/**
 * TUICore 服务接口
 */
public interface ITUIService {
    /**
     * 获取 TUICore 转换相关信息
     *
     * @param method 转换方法名
     * @param param TUICore 信息
     * @return 需要转换的数据对象
     */
    public Object onCall(String method,Map<String, Object> param);
}
