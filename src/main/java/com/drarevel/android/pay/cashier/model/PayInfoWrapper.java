package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Amounts are whole longs. Either channel list may be null when the data omits it.
 */
@Keep
public class PayInfoWrapper extends Result<PayInfoWrapper.PayInfo> implements Serializable {
    @Keep
    public static class PayInfo implements Serializable {
        public long payMoney;
        public long confirmMoney;

        public String payDesc;
        public int expireSecs;

        public List<PayChannel> channels;
        public List<PayChannel> hiddenChannels;
    }
}
