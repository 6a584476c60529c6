package com.sankuai.meituan.mapsdk.mapcore.net;

import java.util.Map;

/**
 * 响应消息回调
 */
public interface ResponseCallback<T> {

    /**
     * 获取响应成功时回调该方法
     */
    void onSuccess(int responseCode, Map<String, Object> header, T object);

    /**
     * 获取响应失败时回调该方法
     */
    void onFailure(Exception exception);
}
