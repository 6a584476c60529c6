/*
 * Declares every network call the SDK makes, so the host app supplies the transport and the SDK
 * only builds payloads and reads results. Every method may throw IOException, so callers have to
 * handle transport failure. RequesterProvider keeps the instance for parts built without one.
 */
package com.meituan.mars.android.libmain.provider;

import android.content.SharedPreferences;
import android.location.Location;

import java.io.IOException;
import java.io.InputStream;

/**
 * The network the location SDK talks through, handed in by the host app with
 * MtLocationService.Builder.setNetworkRequester (e.g. RetrofitNetworkRequester).
 */
public interface NetworkRequester {

    String doGeoAddressRequest(Location loc, int datatype) throws IOException;

    /**
     * Returns the body as a stream keyed by the requested version, the SDK version and a token.
     */
    InputStream getMegrezJarFile(String version, String sdkVersion, String token) throws IOException;

    InputStream getOfflineData(String token, int service, String bssids, String prevInfo,
                               SharedPreferences preferences) throws IOException;

    InputStream getOfflineUserData(String token, int uuid, String acVer, String appid,
                                   SharedPreferences preferences) throws IOException;

    /**
     * The report and send methods take a finished byte payload and return a String answer.
     */
    String reportCollectorRecord(byte[] content) throws IOException;

    String reportException(byte[] exceptionData) throws IOException;

    String sendAlogRecord(byte[] content) throws IOException;

    /**
     * The two gears calls differ only in how the already encrypted body travels, gzipped or plain;
     * both carry the token and service id.
     */
    String sendGearsWithGzipped(byte[] encryptContent, String token, String serviceId) throws IOException;

    String sendGearsWithPlain(byte[] encryptContent, String token, String serviceId) throws IOException;

    /**
     * Unlike the other uploads, this one returns nothing, so only an exception signals failure.
     */
    void uploadOfflineLog(byte[] content) throws IOException;

    /**
     * Sends the navigation GPS points; the answer carries the server's trace commands. The bytes
     * sent are added to "NaviInfoData" of the preferences by the caller.
     */
    String uploadNaviInfo(byte[] content, SharedPreferences preferences) throws IOException;

    /**
     * The SDK's key/value config for this app and version, changed since lastTime.
     */
    String getConfigKeyValues(String group, String platform, String version, String appName, String appVersion,
                              String lastTime, String deviceId) throws IOException;
}
