package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

/**
 * The payload is a single Boolean; TAG is the class's simple name.
 */
@Keep
public class MStockOutWrapper extends Result<Boolean> implements Serializable {

    public static final String TAG = MStockOutWrapper.class.getSimpleName();
}
