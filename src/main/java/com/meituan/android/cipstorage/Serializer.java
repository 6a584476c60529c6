package com.meituan.android.cipstorage;

/**
 * 序列化接口
 */
public interface Serializer<T> {
    /**
     *
     * @param str 对象通过这个方法序列化成字符串
     */
    String serializeAsString(T str);

    /**
     *字符串反序列化后得到对象
     */
    T deserializeFromString(String data);
}
