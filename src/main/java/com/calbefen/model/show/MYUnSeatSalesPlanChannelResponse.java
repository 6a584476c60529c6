package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.List;

@Keep
public class MYUnSeatSalesPlanChannelResponse extends Result<List<MYUnSeatSalesPlanChannel>> implements Serializable {

    public List<MYUnSeatSalesPlanChannel> channels;

    /**
     * Keeps the first non-empty payload. A null or empty payload is read again from getData on
     * each call.
     */
    public List<MYUnSeatSalesPlanChannel> getChannel() {
        if (channels == null || channels.isEmpty()) {
            this.channels = getData();
        }
        return channels;
    }
}
