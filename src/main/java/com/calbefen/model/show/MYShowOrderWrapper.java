package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

@Keep
public class MYShowOrderWrapper extends Result<Integer> implements Serializable {

    public static final String TAG = MYShowOrderWrapper.class.getSimpleName();

    /**
     * Returns the data as a boxed Integer. If it is null, assigning it to an int throws
     * NullPointerException.
     */
    public Integer getOrderId() {
        return getData();
    }
}
