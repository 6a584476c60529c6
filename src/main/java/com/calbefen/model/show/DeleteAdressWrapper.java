package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

/**
 * The payload is an Integer, so an absent value stays null rather than zero.
 */
@Keep
public class DeleteAdressWrapper extends Result<Integer> implements Serializable {
    public static final String TAG = DeleteAdressWrapper.class.getSimpleName();

}
