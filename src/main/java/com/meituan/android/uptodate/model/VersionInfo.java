/*
 * Data holder that Gson fills from the update answer. Field names must match the server's JSON
 * keys, and absent keys leave the Java defaults.
 */
package com.meituan.android.uptodate.model;

import java.util.Map;

/**
 * The update server's answer (read with Gson): whether there is a newer version, its version
 * code, where to download the whole APK, and optionally a diff against the installed one.
 */
public class VersionInfo {
    /**
     * CheckUpdateTask clears this when currentVersion is not above the installed code and
     * forceDownload is off.
     */
    public boolean isUpdated;
    public int currentVersion;
    public String versionName;
    public String changeLog;
    public boolean forceUpdate;
    public String appHttpsUrl;
    public String md5;
    public DiffInfo diffInfo;

    /**
     * Null when the server sends no diff object.
     */
    public static class DiffInfo {
        public String diffHttpsUrl;
        /**
         * Hash of the diff file.
         */
        public String md5Diff;
        /**
         * Hash of the APK the diff produces.
         */
        public String md5New;
        /**
         * Channel and extra info written into the patched APK.
         */
        public String channel;
        public Map<String, String> extraInfo;
    }
}
