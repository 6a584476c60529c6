package com.dianping.titans.service;

import java.io.InputStream;
import java.util.Map;

/**
 * Result of serving a request from an offline bundle. err and errMsg report a failure, and data
 * streams the body.
 */
public class OfflineResponse {

    public InputStream data;
    public String encoding;
    public int err;
    public String errMsg;
    public Map<String, String> headers;
    public String mime;
    public String group;
    public String scope;
    public long size;

    public int errCode() {
        return err;
    }

    public String errMsg() {
        return errMsg;
    }

    public InputStream getData() {
        return data;
    }

    public String getEncoding() {
        return encoding;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMime() {
        return mime;
    }

    public String getScope() {
        return scope;
    }

    public long getSize() {
        return size;
    }
}
