/*
 * Read-only data holder for a patch offer. No setters exist, so its fields come only from
 * deserialization.
 */
package com.jaldaria.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * A hot-fix patch offered by the server: its version, where to download it and its checksum.
 */
public class PatchData implements UnProguardable, Serializable {
    private String version;
    private String url;
    /**
     * The checksum text to compare against the downloaded file before use.
     */
    private String md5;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
