package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

/**
 * A String result that adds only a log tag.
 */
@Keep
public class SaleRemindWrapper extends Result<String> implements Serializable {
    public static final String TAG = SaleRemindWrapper.class.getSimpleName();
}
