package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

/**
 * The payload is a single String; TAG is the class's simple name.
 */
@Keep
public class MYAddRealNameWrapper extends Result<String> implements Serializable {

    public static final String TAG = MYAddRealNameWrapper.class.getSimpleName();
}
