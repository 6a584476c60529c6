package com.calbefen.model.pay;

import androidx.annotation.Keep;

import com.calbefen.model.show.MYShowOrder;
import com.calbefen.net.model.Result;

import java.io.Serializable;

/**
 * A named subclass binds Result to MYShowOrder, so parsing knows the payload type.
 */
@Keep
public class OrderDetailWrapper extends Result<MYShowOrder> implements Serializable {
    public static final String TAG = OrderDetailWrapper.class.getSimpleName();

    /**
     * Extra values of the reply; serverTime is the server's clock (ms) when it answered.
     */
    public AttrMaps attrMaps;

    public AttrMaps getAttrMaps() {
        return attrMaps;
    }

    @Keep
    public static class AttrMaps implements Serializable {
        public long serverTime;

        public long getServerTime() {
            return serverTime;
        }
    }
}
