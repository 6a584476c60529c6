package com.calbefen.chooseunseat;

import android.content.Context;

import com.calbefen.R;
import com.calbefen.model.show.YPShowUnSeatListResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YPUnSeatUtils {
    public static String getPriceDesc(Context context, YPShowsPrice price) {
        // Normal prices get no description. Other prices show the unit price and the set count.
        if (price.isNormal()) {
            return "";
        } else {
            return context.getString(R.string.un_seat_force_price_desc, price.ticketPrice, price.setNum);
        }
    }

    /**
     * 升序排列
     */
    public static List<YPShowsPrice> ascSort(List<YPShowsPrice> list) {
        if (list == null || list.isEmpty()) return list;
        // Sorts in place and returns the same list. Every totalPrice must be non-null. Equal
        // totals keep their order because Collections.sort is stable.
        Collections.sort(list, (priceX, priceY) -> {
            if (priceX.totalPrice.doubleValue() > priceY.totalPrice.doubleValue()) {             // 从小到大排列
                return 1;
            } else if (priceX.totalPrice.doubleValue() == priceY.totalPrice.doubleValue()) {
                return 0;
            } else {
                return -1;
            }
        });
        return list;
    }

    @Deprecated
    public static YPShowUnSeatListResponse setShowItemPrice(YPShowUnSeatListResponse response, List<YPShowsPrice> prices) {
        if (response == null || response.getList() == null || response.getList().size() <= 0 || prices == null || prices.isEmpty())
            return response;
        //将各场价格全部置入各场
        for (int i = 0; i < response.getList().size(); i++) {
            YPShowsItem ypShowsItem = response.getList().get(i);
            ypShowsItem.setPrices(new ArrayList<>());
            // An item with no ticket class ids ends with an empty price list, not null.
            if (ypShowsItem.getTicketClassIds() == null || ypShowsItem.getTicketClassIds().isEmpty()) continue;
            for (int j = 0; j < ypShowsItem.getTicketClassIds().size(); j++) {
                int ticketClassId = ypShowsItem.getTicketClassIds().get(j);
                for (YPShowsPrice price : prices) {
                    if (ticketClassId == price.ticketClassId) {
                        //ticketClassId相等的价格置入item里
                        if (!ypShowsItem.getPrices().contains(price)) {
                            // For example, unit 180 with setNum 2 gives 360. The shared price
                            // object is changed for every item.
                            price.totalPrice = price.ticketPrice.multiply(new BigDecimal(price.setNum));
                            ypShowsItem.getPrices().add(price);
                        }
                        break;
                    }
                }
            }
            ascSort(ypShowsItem.getPrices());     //每场价格升序
        }
        return response;
    }
}
