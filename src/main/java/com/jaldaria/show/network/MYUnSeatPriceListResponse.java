package com.jaldaria.show.network;

import com.calrevex.model.CommonModel;
import com.calrevex.util.DensityUtil;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.network.YPShowResponse;

import java.util.List;

public class MYUnSeatPriceListResponse extends YPShowResponse implements CommonModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public List<YPShowsPrice> prices;

    public MYUnSeatPriceListResponse() {
        // hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93461a4bdf95edfd2cad39bb22cc6bc1",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "93461a4bdf95edfd2cad39bb22cc6bc1", new Class[0], void.class);
        }
    }

    /**
     * Runs after parsing to fill display fields on each price; the PatchProxy branch returns
     * before that.
     */
    @Override
    public void afterAnalyze() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a9ecfdf5bd051e1e513afea636f5230",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1a9ecfdf5bd051e1e513afea636f5230", new Class[0], void.class);
            return;
        }
        if ( prices == null ||prices.size() == 0) {
            return;
        }
        int i = 0;
        for (YPShowsPrice price : prices) {
            price.id = String.valueOf(price.ticketClassId);
            // Every entry needs a non-null ticketPrice. The value is in hundredths, rounded, so 120
            // becomes 12000 and 12.5 becomes 1250.
            price.ticket_price = Math.round(price.ticketPrice.doubleValue() * 100d);
            // cycle through the palette
            i = i >= DensityUtil.colors.length ? 0 : i;
            price.color = DensityUtil.colors[i++];
        }
    }
}
