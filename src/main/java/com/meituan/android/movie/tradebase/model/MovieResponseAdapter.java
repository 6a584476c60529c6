package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//核心返回MovieResponse,还有success,error,resultCode,data,errMsg这几种奇葩
@Keep
public class MovieResponseAdapter<E extends Serializable> implements MovieResult<E>, Serializable {

    public boolean success;

    /**
     * Data is read from whichever of data, info or vlist is present.
     */
    @SerializedName(value = "data", alternate = {"info", "vlist"})
    public E data;

    @SerializedName(value = "errMsg", alternate = {"message"})
    public String errMsg;
    public Error error;

    /**
     * Accepts either resultCode or code.
     */
    @SerializedName(value = "resultCode", alternate = {"code"})
    public int resultCode;

    /**
     * Ignores the success flag. Success needs no error object and non-null data.
     */
    @Override
    public boolean isSuccessful() {
        return this.error == null && this.data != null;
    }

    @Override
    public E getData() throws MovieErrorException {
        if (!isSuccessful()) {
            throw new MovieErrorException(this);
        }
        return data;
    }

    public final E getRawData() {
        return data;
    }

    /**
     * When an error object is present, its code and message are used instead of resultCode and
     * errMsg.
     */
    @Override
    public int getErrorCode() {
        return error == null ? resultCode : error.code;
    }

    @Override
    public String getErrorMessage() {
        return error == null ? errMsg : error.message;
    }

    @Override
    public String toString() {
        String jsonString = new Gson().toJson(data);
        return "MovieResponseAdapter{" +
                "data=" + jsonString +
                ", error=" + error +
                '}';
    }

    @Keep
    public static final class Error implements Serializable {

        public int code;
        public String message;

        @Override
        public String toString() {
            return "Error{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
