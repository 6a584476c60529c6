/*
 * Storage contract of the cache layer. A caller writes an entry by closing the stream from
 * openOutputStream and reads it back by the same key. getTimestamp and openInputStream fail the
 * same way when the key is absent.
 */
package com.meituan.android.movie.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Key/stream storage of the cache layer. An entry is written through the stream openOutputStream
 * returns and is stored when that stream is closed; its timestamp is the time of that write.
 */
public interface MovieCache {

    /**
     * The caller must close the returned stream, because a stream that is never closed stores
     * nothing.
     */
    OutputStream openOutputStream(String key) throws IOException;

    /**
     * @throws CacheMissException when nothing is stored under key
     */
    InputStream openInputStream(String key) throws IOException;

    /**
     * Milliseconds since the epoch at which the entry was written.
     *
     * @throws CacheMissException when nothing is stored under key
     */
    long getTimestamp(String key) throws IOException;
}
