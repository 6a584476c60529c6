package com.calrevex.model;

public class UpGrade extends Feed {
    /**
     * versionCode defaults to "0", so it is never null unless set that way. The other fields start
     * null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 当前app版本
     */
    public String versionCode = "0";
    /**
     * 当前app版本名称
     */
    public String versionName;

    /**
     * app下载链接
     */
    public String upgradeUrl;
    /**
     * 是否强制升级
     */
    public String isFoce;
    /**
     * 指定版本强制升级
     */
    public String foceVersion;

    /**
     * 指定版本升级
     */
    public String specificVersion;

    /**
     * 提示信息
     */
    public String remark;

}
