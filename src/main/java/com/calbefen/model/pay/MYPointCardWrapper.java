package com.calbefen.model.pay;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

/**
 * A named subclass binds Result to MYPointCardListData, so parsing knows the payload type.
 */
@Keep
public class MYPointCardWrapper extends Result<MYPointCardListData> implements Serializable {

    public static final String TAG = MYPointCardWrapper.class.getSimpleName();


}
