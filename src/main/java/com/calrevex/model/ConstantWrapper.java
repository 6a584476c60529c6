package com.calrevex.model;

import androidx.annotation.Keep;

import com.calrevex.net.my.model.Result;

import java.io.Serializable;

@Keep
public class ConstantWrapper extends Result<ConstantFeed> implements Serializable {
    /**
     * Simple class name, used as a tag.
     */
    public static final String TAG = ConstantWrapper.class.getSimpleName();

    /**
     * Same as getData(), typed as ConstantFeed.
     */
    public ConstantFeed getConstant() {
        return getData();
    }
}
