package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MovieResponse<T> implements MovieResult<T> {

    public boolean success;
    public int code;
    public String message;
    public T data;

    /**
     * Success depends on the flag alone. Unlike MovieMmcsResponse, null data still counts as
     * success, so getData may return null.
     */
    @Override
    public boolean isSuccessful() {
        return success;
    }

    @Override
    public T getData() throws MovieErrorException {
        if (!isSuccessful()) {
            throw new MovieErrorException(this);
        }
        return data;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public @Nullable
    String getErrorMessage() {
        return message;
    }
}
