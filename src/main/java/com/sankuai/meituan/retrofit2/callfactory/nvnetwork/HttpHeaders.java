package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers for a header map whose names are matched ignoring case.
 */
public class HttpHeaders {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null or unparseable text gives -1. For example, "1024" gives 1024, while "abc" or a value
     * past Long.MAX_VALUE gives -1. A negative value such as "-5" passes through unchanged.
     */
    private static long stringToLong(String value) {
        long result;
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "7d94c4f2d121f5fb0fd7e48a69c9ba5f", 6917529027641081856L, new Class[]{String.class}, Long.TYPE)) {
            result = ((Long) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "7d94c4f2d121f5fb0fd7e48a69c9ba5f", new Class[]{String.class}, Long.TYPE)).longValue();
        } else if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException unused) {
                return -1L;
            }
        } else {
            result = -1;
        }
        return result;
    }

    public static void addHeader(HashMap<String, String> map, String name, String value) {
        if (PatchProxy.isSupport(new Object[]{map, name, value}, null, changeQuickRedirect, true, "f8edd7bf776cb3cb9adf179910109e0f", 6917529027641081856L, new Class[]{HashMap.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, name, value}, null, changeQuickRedirect, true, "f8edd7bf776cb3cb9adf179910109e0f", new Class[]{HashMap.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Every case variant of the name is dropped first. Putting "Content-Type" over
        // "content-type" then leaves one key, not two.
        removeHeader(map, name);
        map.put(name, value);
    }

    public static void removeHeader(HashMap<String, String> map, String name) {
        if (PatchProxy.isSupport(new Object[]{map, name}, null, changeQuickRedirect, true, "5a9bdfd526dfc8b3f535d9508397513e", 6917529027641081856L, new Class[]{HashMap.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, name}, null, changeQuickRedirect, true, "5a9bdfd526dfc8b3f535d9508397513e", new Class[]{HashMap.class, String.class}, Void.TYPE);
            return;
        }
        // Removal goes through the iterator. Removing from the map directly inside this loop would
        // throw ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getKey().equalsIgnoreCase(name)) {
                it.remove();
            }
        }
    }

    public HttpHeaders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64a634c049b2d53682def78491100fcb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64a634c049b2d53682def78491100fcb", new Class[0], Void.TYPE);
        }
    }

    public static long contentLength(HashMap<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, "ef4f602768eb8cd4e52b0dfa3fe4146b", 6917529027641081856L, new Class[]{HashMap.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect, true, "ef4f602768eb8cd4e52b0dfa3fe4146b", new Class[]{HashMap.class}, Long.TYPE)).longValue();
        }
        // A missing header and an unparseable one both give -1, so callers cannot tell them apart.
        return stringToLong(getHeader(map, "Content-Length"));
    }

    public static String getHeader(HashMap<String, String> map, String name) {
        if (PatchProxy.isSupport(new Object[]{map, name}, null, changeQuickRedirect, true, "100e792cac8e0ebf11d4d06bdde44f1d", 6917529027641081856L, new Class[]{HashMap.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{map, name}, null, changeQuickRedirect, true, "100e792cac8e0ebf11d4d06bdde44f1d", new Class[]{HashMap.class, String.class}, String.class);
        } else if (map == null) {
            return null;
        } else {
            // If several keys differ only in case, which one is returned depends on HashMap
            // iteration order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (name.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }
}
