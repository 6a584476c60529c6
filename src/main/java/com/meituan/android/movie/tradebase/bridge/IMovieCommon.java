package com.meituan.android.movie.tradebase.bridge;

import com.drarevel.android.serviceloader.IProvider;

import rx.Observable;

/**
 * <p>公共业务Tunnel
 */
public interface IMovieCommon extends IProvider {

    /**
     * @return 设备id
     */
    public String deviceId();

    /**
     * @return 客户端平台类型
     */
    public String clientType();

    /**
     * @return 客户端版本号
     */
    public String versionName();

    /**
     * @return 城市ID
     */
    public long cityId();

    /**
     * 获取城市名
     */
    public String cityName();

    /**
     * 获取DeviceFingerprint
     */
    public Observable<String> createFingerprint();

    /**
     * 获取用来请求订单的source
     */
    public String orderSource();
}
