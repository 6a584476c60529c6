package com.drarevel.account.net;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Response delivered from the account back end.
 */
@Keep
public class MYResponse<T> extends MYResponseBase implements Serializable {

    /**
     * The wrap data parsed from json.
     */
    public T data;

    /**
     * Prints only data; success and error from the base class are left out.
     */
    @Override
    public String toString() {
        return "MYResponse{" +
                "data=" + data +
                '}';
    }
}
