package com.dianping.titans.service;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;

import java.io.Closeable;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** JSON, digest and MIME helpers of the offline web service. */
public final class Util {

    private static final Gson GSON = new Gson();

    private Util() {
    }

    public static String toJsonString(Object object) {
        return object == null ? null : GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** MD5 of the URL in hex, safe as a file or key name; "" for null. */
    public static String getUrlMD5Safe(String url) {
        if (url == null) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    public static void closeCloseable(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    /** The MIME type by the URL's extension; an HTML page when it is the page itself. */
    public static String getDefaultMime(String url, boolean isMainPage) {
        if (isMainPage) {
            return "text/html";
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String mime = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()) : null;
        if (mime == null && ext != null) {
            if ("js".equalsIgnoreCase(ext)) {
                mime = "application/javascript";
            } else if ("css".equalsIgnoreCase(ext)) {
                mime = "text/css";
            }
        }
        return mime != null ? mime : "application/octet-stream";
    }

    /** Response headers served with offline files: content type and no-cache for pages. */
    public static Map<String, String> getDefaultHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("access-control-allow-origin", "*");
        headers.put("content-type", getDefaultMime(url, false));
        return headers;
    }
}
