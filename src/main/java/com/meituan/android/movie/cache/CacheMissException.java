/*
 * A subtype of IOException, so callers that catch IOException also catch a miss.
 */
package com.meituan.android.movie.cache;

import java.io.IOException;

/**
 * Thrown by a {@link MovieCache} when nothing is stored under the asked key.
 */
public class CacheMissException extends IOException {

    public CacheMissException(String message) {
        super(message);
    }
}
