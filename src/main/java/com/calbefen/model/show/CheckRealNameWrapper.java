package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

@Keep
public class CheckRealNameWrapper extends Result<Boolean> implements Serializable {
    public static final String TAG = CheckRealNameWrapper.class.getSimpleName();

    /**
     * Unboxes the Boolean payload, so a null payload throws NullPointerException.
     */
    public boolean isSuccess() {
        return getData();
    }
}
