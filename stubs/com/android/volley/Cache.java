// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// Cache: where responses are kept between requests; Cache.Entry is one kept response.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {
    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    class Entry implements java.io.Serializable {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        /** When the entry expires (ms since the epoch). */
        public long ttl;
        /** When the entry should be refreshed (ms since the epoch). */
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}
