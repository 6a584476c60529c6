package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Nullable;

public interface MovieResult<T> {
    int getErrorCode();

    @Nullable
    String getErrorMessage();

    boolean isSuccessful();

    /**
     * Declared to throw MovieErrorException, so callers must handle failure here as well as
     * checking isSuccessful.
     */
    T getData() throws MovieErrorException;
}
