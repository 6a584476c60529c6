/*
 * Pluggable encoding between a response object and an entry's bytes. Both methods receive the
 * CacheRequest, so an implementation can use the request's response type.
 */
package com.meituan.android.movie.cache;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a service response into the bytes of a cache entry and back. A serializer may throw to
 * refuse a response; nothing is stored then.
 */
public interface Serializer {

    Object deserialize(InputStream in, CacheRequest request) throws Exception;

    void serialize(OutputStream out, CacheRequest request, Object object) throws Exception;
}
