package com.meituan.android.cipstorage;

/**
 * 处理的缓存管理的接口
 */
public interface CacheManager extends StorageComponent {
    /**
     * 放入数据
     * @param key 字段
     * @param value 数据
     * @param serializer 序列化器
     * @param callback 回调函数
     */
    <T> void putValue(String key, T value, Serializer<T> serializer, TypedCallback<T> callback);

    /**
     *  取出数据
     * @param key 字段
     * @param serializer 序列化器
     * @param callback 回调函数
     */
    public <T> void getValue(String key, Serializer<T> serializer, TypedCallback<T> callback, T def);

    /**
     * 添加监听器
     * @param callback 回调函数
     */
    void addListener(ResultCallback callback);

    /**
     * 移除监听器
     * @param callback 回调函数
     */
    void removeListener(ResultCallback callback);
}
