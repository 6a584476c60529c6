package com.meituan.mars.android.libmain.updater;

import java.io.Serializable;

/**
 * sdk中使用到的配置信息，由配置中心获取
 */
public class SdkConfig implements Serializable {

    public boolean isEnableReport() {
        return enableReport;
    }

    public void setEnableReport(boolean enableReport) {
        this.enableReport = enableReport;
    }

    public int getGpsMode() {
        return gpsMode;
    }

    public void setGpsMode(int gpsMode) {
        this.gpsMode = gpsMode;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * No 10-minute floor here; loadConfigFromJson applies it before calling this.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRepoUrl() {
        return repoUrl;
    }

    public void setRepoUrl(String repoUrl) {
        this.repoUrl = repoUrl;
    }

    public boolean isClearCollectorJar() {
        return clearCollectorJar;
    }

    public void setClearCollectorJar(boolean clearCollectorJar) {
        this.clearCollectorJar = clearCollectorJar;
    }

    public long getLocWifiInterval() {
        return locWifiInterval;
    }

    public void setLocWifiInterval(long locWifiInterval) {
        this.locWifiInterval = locWifiInterval;
    }

    public long getCollWifiInterval() {
        return collWifiInterval;
    }

    public void setCollWifiInterval(long collWifiInterval) {
        this.collWifiInterval = collWifiInterval;
    }

    public boolean isEnableMegrez() {
        return enableMegrez;
    }

    public void setEnableMegrez(boolean enableMegrez) {
        this.enableMegrez = enableMegrez;
    }

    public boolean isEnableAlogWrite() {
        return enableAlogWrite;
    }

    public void setEnableAlogWrite(boolean enableAlogWrite) {
        this.enableAlogWrite = enableAlogWrite;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isEnableAlogUpload() {
        return enableAlogUpload;
    }

    public void setEnableAlogUpload(boolean enableAlogUpload) {
        this.enableAlogUpload = enableAlogUpload;
    }

    public int getCrashUploadLimit() {
        return crashUploadLimit;
    }

    public void setCrashUploadLimit(int crashUploadLimit) {
        this.crashUploadLimit = crashUploadLimit;
    }

    public long getCollInertInterval() {
        return collInertInterval;
    }

    public void setCollInertInterval(long collInertInterval) {
        this.collInertInterval = collInertInterval;
    }

    public long getCollInertDuration() {
        return collInertDuration;
    }

    public void setCollInertDuration(long collInertDuration) {
        this.collInertDuration = collInertDuration;
    }

    public long getCollWifiScanDuration() {
        return collWifiScanDuration;
    }

    public void setCollWifiScanDuration(long collWifiScanDuration) {
        this.collWifiScanDuration = collWifiScanDuration;
    }

    public boolean isEnableSubprocessMegrez() {
        return enableSubprocessMegrez;
    }

    public void setEnableSubprocessMegrez(boolean enableSubprocessMegrez) {
        this.enableSubprocessMegrez = enableSubprocessMegrez;
    }

    public int getMaxAppsColl() {
        return maxAppsColl;
    }

    public void setMaxAppsColl(int maxAppsColl) {
        this.maxAppsColl = maxAppsColl;
    }

    public int getFsUploadAppsMin() {
        return fsUploadAppsMin;
    }

    public void setFsUploadAppsMin(int fsUploadAppsMin) {
        this.fsUploadAppsMin = fsUploadAppsMin;
    }

    public int getMultiWifiScanTimes() {
        return multiWifiScanTimes;
    }

    public void setMultiWifiScanTimes(int multiWifiScanTimes) {
        this.multiWifiScanTimes = multiWifiScanTimes;
    }

    public int getAlogUploadLimit() {
        return alogUploadLimit;
    }

    public void setAlogUploadLimit(int alogUploadLimit) {
        this.alogUploadLimit = alogUploadLimit;
    }

    public boolean isPermitNaviReportSensor() {
        return permitNaviReportSensor;
    }

    public void setPermitNaviReportSensor(boolean permitNaviReportSensor) {
        this.permitNaviReportSensor = permitNaviReportSensor;
    }

    /**
     * Returns milliseconds, not the hours passed to the setter.
     */
    public long getDbCacheDurationLimit() {
        return dbCacheDurationLimit;
    }

    /**
     * Takes hours and stores milliseconds. Example: 12 becomes 12 * 3600000 = 43200000.
     */
    public void setDbCacheDurationLimit(long dbCacheDurationLimit) {
        this.dbCacheDurationLimit = dbCacheDurationLimit * 60 * 60 * 1000;
    }

    /**
     * 默认导航上传流量阈值，相等于2M
     */
    public long naviMobileDataVolume = 2097152L;

    /**
     * Returns bytes, not the megabytes passed to the setter.
     */
    public long getNaviMobileDataVolume() {
        return naviMobileDataVolume;
    }

    /**
     * 输入单位是M，本地换成B
     * 
     * @param naviMobileDataVolume
     */
    public void setNaviMobileDataVolume(long naviMobileDataVolume) {
        // Example: 2 becomes 2 * 1024 * 1024 = 2097152.
        this.naviMobileDataVolume = naviMobileDataVolume * 1024 * 1024;
    }

    public boolean isEnableBleScan() {
        return enableBleScan;
    }

    public void setEnableBleScan(boolean enableBleScan) {
        this.enableBleScan = enableBleScan;
    }

    /**
     * Defaults here are what a key absent from the JSON, and lacking a preferences fallback, ends
     * up saved as.
     */
    public boolean enableReport = true;
    public int gpsMode = 1;
    // interval must >10min.
    public long interval = 600000L;
    public long updateTime = 0;
    public String repoUrl = null;
    public long lastUpdateTime = 0;
    public boolean clearCollectorJar = false;
    public long locWifiInterval = 0;
    public long collWifiScanDuration = 0;
    public long collInertDuration = 0;
    public long collInertInterval = 0;
    public long collWifiInterval = 0;
    public int crashUploadLimit = 0;
    public boolean enableMegrez = false;
    public boolean enableAlogWrite = false;
    public boolean enableAlogUpload = false;
    // 控制开启独立进程算法
    public boolean enableSubprocessMegrez = false;
    // 一次性全量采集的最大应用个数
    public int maxAppsColl = 500;
    // 触发非静默上传的增量(新增+删除)阈值
    public int fsUploadAppsMin = 20;
    // 控制alog一次性上传大小限制
    public int alogUploadLimit = 50;
    // 控制多次wifi扫描 次数
    public int multiWifiScanTimes = 1;
    // 是否允许导航上报sensor
    public boolean permitNaviReportSensor = true;
    // 数据库缓存时间
    public long dbCacheDurationLimit = 43200000L;
    // 是否开启BLE
    public boolean enableBleScan = false;

}
