package com.calbefen.model.pay;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

/**
 * The payload is a Boolean object, so an absent value stays null rather than false.
 */
@Keep
public class OrderCancelWrapper extends Result<Boolean> implements Serializable {
    public static final String TAG = OrderCancelWrapper.class.getSimpleName();


}
