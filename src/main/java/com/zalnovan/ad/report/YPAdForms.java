package com.zalnovan.ad.report;

import com.zalnovan.ypbuild.UnProguardable;

import com.zalnovan.AppContextProvider;
import unnamed.DeviceInfo;

/*
 * 影票广告报告
 */
public class YPAdForms implements UnProguardable {
    private String os = "0";
    private String app = "calrevex";
    /**
     * Device values are read once when the object is built, so ContextProvider must already hold a
     * context.
     */
    private String ip = DeviceInfo.getIpAddress(AppContextProvider.getContext());
    private String imei = DeviceInfo.getImei(AppContextProvider.getContext());
    private String akey = AppContextProvider.getContext().getPackageName();
    private String androidId = DeviceInfo.getAndroidId(AppContextProvider.getContext());
    private String mac = DeviceInfo.getMacAddress();
}
