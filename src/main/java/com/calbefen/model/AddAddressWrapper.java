package com.calbefen.model;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

/**
 * The response body's data is an Integer.
 */
@Keep
public class AddAddressWrapper extends Result<Integer> implements Serializable {
    /**
     * This holds the simple class name, so renaming the class changes the tag.
     */
    public final static String TAG = AddAddressWrapper.class.getSimpleName();
}
