package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MovieMmcsResponse<T extends Serializable> implements MovieResult<T>, Serializable {

    public boolean success;
    public int code;
    public int resultCode;
    public T data;

    /**
     * The JSON key is errMsg, not errorMessage.
     */
    @SerializedName(value = "errMsg")
    public String errorMessage;

    /**
     * Needs both the success flag and non-null data. A success with no data counts as a failure.
     */
    @Override
    public boolean isSuccessful() {
        return success && data != null;
    }

    /**
     * The exception carries this response, so the code and errorMessage stay readable.
     */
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
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        String jsonString = new Gson().toJson(data);
        return "MovieMmcsResponse{" +
                "success=" + success +
                ", code=" + code +
                ", data=" + jsonString +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    /**
     * Returns data with no success check, even on failed responses.
     */
    public final T getRawData() {
        return data;
    }
}
