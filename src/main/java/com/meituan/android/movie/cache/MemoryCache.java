/*
 * Keeps each entry as a byte array plus its write time in a concurrent map keyed by cache key. A
 * write goes through a byte buffer stream, and only that stream's close commits the bytes, so a
 * reader never sees a half-written entry. Reads wrap the stored array. A missing key surfaces from
 * get as CacheMissException, which both read methods pass on.
 */
package com.meituan.android.movie.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A {@link MovieCache} held in memory for the life of the process; used where no disk cache can be
 * opened.
 */
public class MemoryCache implements MovieCache {

    public final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static final class Entry {
        public final byte[] data;
        public final long timestamp;

        public Entry(byte[] data, long timestamp) {
            this.data = data;
            this.timestamp = timestamp;
        }
    }

    @Override
    public OutputStream openOutputStream(final String key) throws IOException {
        return new ByteArrayOutputStream() {
            public boolean closed;

            @Override
            public void close() throws IOException {
                // A second close is ignored, so the entry is not stored again with a newer
                // timestamp.
                if (closed) {
                    return;
                }
                closed = true;
                super.close();
                // The map entry is replaced only here, on close, so until then any older entry
                // under key stays readable.
                entries.put(key, new Entry(toByteArray(), System.currentTimeMillis()));
            }
        };
    }

    @Override
    public InputStream openInputStream(String key) throws IOException {
        // Each call gets a fresh stream over the shared array, so concurrent readers never move
        // each other's position.
        return new ByteArrayInputStream(get(key).data);
    }

    @Override
    public long getTimestamp(String key) throws IOException {
        return get(key).timestamp;
    }

    public final Entry get(String key) throws CacheMissException {
        Entry entry = entries.get(key);
        if (entry == null) {
            throw new CacheMissException("key : " + key);
        }
        return entry;
    }

    public void clear() {
        entries.clear();
    }
}
