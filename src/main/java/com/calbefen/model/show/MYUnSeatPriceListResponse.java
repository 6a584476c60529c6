package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;
import com.calbefen.util.MessageUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class MYUnSeatPriceListResponse extends Result<List<YPShowsPrice>> implements Serializable {

    public List<YPShowsPrice> prices;

    /**
     * Fills fields the list payload does not carry directly. Each price gets its id from
     * ticketClassId, a price in hundredths, and a display color.
     */
    private void afterAnalyze() {
        if (this.prices != null && !this.prices.isEmpty()) {
            int i = 0;
            for (YPShowsPrice price : this.prices) {
                price.id = String.valueOf(price.ticketClassId);
                // The fraction is kept through the multiply and rounded to the nearest hundredth,
                // so 12.5 becomes 1250. A null ticketPrice throws here.
                price.ticket_price = Math.round(price.ticketPrice.doubleValue() * 100d);
                // Colors repeat in order. With n colors, price n+1 takes colors[0] again.
                if (i >= MessageUtils.getColors().length) {
                    i = 0;
                }
                price.color = MessageUtils.getColors()[i];
                i++;
            }
        }
    }

    public List<YPShowsPrice> getPrices() {
        // A null or empty list is re-read from getData on every call. A non-empty list is kept and
        // converted only once.
        if (prices == null || prices.isEmpty()) {
            this.prices = getData();
            afterAnalyze();
        }
        return prices;
    }
}
