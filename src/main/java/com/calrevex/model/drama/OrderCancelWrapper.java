package com.calrevex.model.drama;

import androidx.annotation.Keep;

import com.calrevex.net.my.model.Result;

import java.io.Serializable;

/**
 * Carries a Boolean payload and keeps the success rule inherited from Result.
 */
@Keep
public class OrderCancelWrapper extends Result<Boolean> implements Serializable {
    public static final String TAG = OrderCancelWrapper.class.getSimpleName();
}
