/*
 * Generic single-method callback carrying a typed result back to the requester.
 */
package com.calrevex.activity.movie.music;

/**
 * Result callback of the music searches and fetches. A failed request delivers null.
 */
public interface OnCompleteListener<T> {
    void onCompleted(T result);
}
