package com.calrevex.main.fragment.drama;

import android.content.Context;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYSalesPlanPrice;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.network.YPShowUnSeatListResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class YPUnSeatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public YPUnSeatUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5355341b248e4e1fceeb351db45d89b7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5355341b248e4e1fceeb351db45d89b7", new Class[0], Void.TYPE);
        }
    }

    public static List<YPShowsItem> filterItemData(List<YPShowsItem> list) {
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // body below is skipped; every method here follows this pattern.
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "a920343dec481b10f373d069f4c567c1", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "a920343dec481b10f373d069f4c567c1", new Class[]{List.class}, List.class);
        }
        // Null or empty input returns null, not an empty list. Otherwise the same list is returned
        // with each item's prices replaced.
        if (list == null || list.size() <= 0) {
            return null;
        }
        for (YPShowsItem item : list) {
            // Items whose prices are null or empty are left as they are.
            if (item.prices != null && item.prices.size() > 0) {
                item.prices = filterPriceData(item.prices);
            }
        }
        return list;
    }

    private static List<YPShowsPrice> filterPriceData(List<YPShowsPrice> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "6f54237be7282dec8cf2fa0a92439985", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "6f54237be7282dec8cf2fa0a92439985", new Class[]{List.class}, List.class);
        }
        LinkedList filtered = new LinkedList();
        if (list != null && list.size() > 0) {
            filtered.addAll(list);
            // Drop non-normal prices; a forced ticket removes its base price instead
            for (int i = 0; i < list.size(); i++) {
                YPShowsPrice price = list.get(i);
                // A non-normal, non-forced price is dropped. A forced price stays, but the price
                // it points to through bid is removed. LinkedList.remove(Object) removes only the
                // first equal entry.
                if (!price.isNormal()) {
                    if (!price.isForceTicket()) {
                        if (filtered.contains(price)) {
                            filtered.remove(price);
                        }
                    } else {
                        for (YPShowsPrice other : list) {
                            if (price.bid.equals(other.id) && filtered.contains(other)) {
                                filtered.remove(other);
                            }
                        }
                    }
                }
            }
        }
        // This must run before the loop below, which reads the unitList that isShowUnitIcon fills.
        if (filtered.size() > 0) {
            Iterator priceIterator = filtered.iterator();
            while (priceIterator.hasNext()) {
                isShowUnitIcon((YPShowsPrice) priceIterator.next(), list);
            }
        }
        ArrayList result = new ArrayList();
        Iterator resultIterator = filtered.iterator();
        while (resultIterator.hasNext()) {
            YPShowsPrice price = (YPShowsPrice) resultIterator.next();
            // Non-normal prices, shown prices and normal prices without units pass through
            // unchanged. Only a hidden normal price that has units is replaced.
            if (!price.isNormal() || price.isShow() || price.unitList == null || price.unitList.size() <= 0) {
                result.add(price);
            } else {
                // Replace a hidden normal price with its unit prices
                result.remove(price);
                for (YPShowsPrice unit : price.unitList) {
                    // Each unit that replaces its base gets limit_type 2 and carries the base's
                    // ticket_price in unit_ticket.
                    unit.limit_type = 2;
                    unit.unit_ticket = price.ticket_price;
                    result.add(unit);
                }
            }
        }
        return result;
    }

    private static void isShowUnitIcon(YPShowsPrice price, List<YPShowsPrice> list) {
        if (PatchProxy.isSupport(new Object[]{price, list}, null, changeQuickRedirect, true, "b25d32a8e462620ce61754a8d1d0da01", 4611686018427387904L, new Class[]{YPShowsPrice.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{price, list}, null, changeQuickRedirect, true, "b25d32a8e462620ce61754a8d1d0da01", new Class[]{YPShowsPrice.class, List.class}, Void.TYPE);
            return;
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        // This scans the full original list, not the filtered one, so children removed by
        // filtering can still be attached to their base price.
        for (YPShowsPrice other : list) {
            if (price.isNormal()) {
                if (price.id.equals(other.bid)) {
                    if (other.isNormalTicket()) {
                        // The unit_type is overwritten on each matching child, so the last
                        // matching child in list order decides it.
                        price.unit_type = 1;
                    } else {
                        price.unit_type = 2;
                    }
                    // A child is attached only if buying it costs no more than buying the same
                    // count singly. For example, a base of 100 with number 3 and a child at 280
                    // gives 300 − 280 = 20 ≥ 0, so it is attached; a child at 320 is not.
                    if ((price.ticket_price * other.number) - other.ticket_price >= 0) {
                        price.addUnitList(other);
                    }
                }
            } else if (price.bid.equals(other.id)) {
                // For a non-normal price, unit_ticket is taken from the price whose id equals its
                // bid; if several match, the last one wins.
                price.unit_ticket = other.ticket_price;
            }
        }
    }

    public static String getPriceDesc(Context context, YPShowsPrice price) {
        if (PatchProxy.isSupport(new Object[]{context, price}, null, changeQuickRedirect, true, "ffc7c28ed43a229f82ef2a27bd2ef7f2", 4611686018427387904L, new Class[]{Context.class, YPShowsPrice.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, price}, null, changeQuickRedirect, true, "ffc7c28ed43a229f82ef2a27bd2ef7f2", new Class[]{Context.class, YPShowsPrice.class}, String.class);
        }
        // Normal prices have no description.
        if (price.isNormal()) {
            return "";
        }
        return context.getString(R.string.un_seat_force_price_desc, price.ticketPrice, Integer.valueOf(price.setNum));
    }

    @Deprecated
    public static YPShowUnSeatListResponse setShowItemPrice(YPShowUnSeatListResponse response, List<YPShowsPrice> list) {
        if (PatchProxy.isSupport(new Object[]{response, list}, null, changeQuickRedirect, true, "3cf8e8d53c6a76ac300049cac549ee11", 4611686018427387904L, new Class[]{YPShowUnSeatListResponse.class, List.class}, YPShowUnSeatListResponse.class)) {
            return (YPShowUnSeatListResponse) PatchProxy.accessDispatch(new Object[]{response, list}, null, changeQuickRedirect, true, "3cf8e8d53c6a76ac300049cac549ee11", new Class[]{YPShowUnSeatListResponse.class, List.class}, YPShowUnSeatListResponse.class);
        }
        if (response == null || response.list == null || response.list.size() <= 0 || list == null || list.size() <= 0) {
            return response;
        }
        for (int i = 0; i < response.list.size(); i++) {
            YPShowsItem item = response.list.get(i);
            item.prices = new ArrayList();
            if (item.ticketClassIds != null && item.ticketClassIds.size() > 0) {
                for (int j = 0; j < item.ticketClassIds.size(); j++) {
                    int intValue = item.ticketClassIds.get(j).intValue();
                    Iterator<YPShowsPrice> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        YPShowsPrice price = iterator.next();
                        if (intValue == price.ticketClassId) {
                            // The same price object can be added to several items. The contains
                            // check stops a repeated class id from adding it twice to one item.
                            if (!item.prices.contains(price)) {
                                price.totalPrice = price.ticketPrice.multiply(new BigDecimal(price.setNum));
                                item.prices.add(price);
                            }
                            // Only the first price with a matching ticketClassId is used.
                            break;
                        }
                    }
                }
            }
            ascSort(item.prices);
        }
        return response;
    }

    public static void makeShowItemPrices(YPShowUnSeatListResponse response, List<YPShowsPrice> list) {
        if (PatchProxy.isSupport(new Object[]{response, list}, null, changeQuickRedirect, true, "44dd755cd502034e806bce31b91fbfc1", 4611686018427387904L, new Class[]{YPShowUnSeatListResponse.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, list}, null, changeQuickRedirect, true, "44dd755cd502034e806bce31b91fbfc1", new Class[]{YPShowUnSeatListResponse.class, List.class}, Void.TYPE);
        } else {
            if (response == null || response.list == null || response.list.size() <= 0 || list == null || list.size() <= 0) {
                return;
            }
            for (int i = 0; i < response.list.size(); i++) {
                YPShowsItem item = response.list.get(i);
                // Any earlier prices on the item are discarded; they are rebuilt from the map on
                // every call.
                item.prices = new ArrayList();
                if (!item.ticketIdHasInventoryMap.isEmpty()) {
                    // The order of prices follows the map's iteration order until ascSort reorders
                    // them.
                    for (Map.Entry<Integer, Boolean> entry : item.ticketIdHasInventoryMap.entrySet()) {
                        Iterator<YPShowsPrice> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            YPShowsPrice price = iterator.next();
                            if (entry.getKey().intValue() == price.ticketClassId) {
                                // Each item receives the result of clone() rather than the shared
                                // price, so hasTicket is written per item. A null clone is
                                // skipped, but the search still stops at that match.
                                YPShowsPrice copy = price.clone();
                                if (copy != null) {
                                    copy.hasTicket = entry.getValue().booleanValue();
                                    // totalPrice is ticketPrice × setNum, e.g. 180 × 2 = 360. It
                                    // must be set before ascSort, whose comparator reads it.
                                    copy.totalPrice = price.ticketPrice.multiply(new BigDecimal(price.setNum));
                                    item.prices.add(copy);
                                }
                                break;
                            }
                        }
                    }
                }
                ascSort(item.prices);
            }
        }
    }

    public static List<YPShowsPrice> ascSort(List<YPShowsPrice> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "f045c5066abaff23d8409d359a821198", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "f045c5066abaff23d8409d359a821198", new Class[]{List.class}, List.class);
        }
        if (list != null && list.size() > 0) {
            // This sorts ascending by totalPrice. Collections.sort is stable, so prices with equal
            // totals keep their previous order.
            Collections.sort(list, YPUnSeatUtils::_lambda$ascSort$335);
        }
        return list;
    }

    static int _lambda$ascSort$335(YPShowsPrice price, YPShowsPrice other) {
        if (PatchProxy.isSupport(new Object[]{price, other}, null, changeQuickRedirect, true, "b3d5375d319ca3ff5910988de20567e9", 4611686018427387904L, new Class[]{YPShowsPrice.class, YPShowsPrice.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{price, other}, null, changeQuickRedirect, true, "b3d5375d319ca3ff5910988de20567e9", new Class[]{YPShowsPrice.class, YPShowsPrice.class}, Integer.TYPE)).intValue();
        }
        return price.totalPrice.doubleValue() > other.totalPrice.doubleValue() ? 1 : price.totalPrice.doubleValue() == other.totalPrice.doubleValue() ? 0 : -1;
    }

    public static boolean isSellOut(MYSalesPlanPrice price) {
        if (PatchProxy.isSupport(new Object[]{price}, null, changeQuickRedirect, true, "fb0e95c94592bd0c64a26ce561205e76", 4611686018427387904L, new Class[]{MYSalesPlanPrice.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{price}, null, changeQuickRedirect, true, "fb0e95c94592bd0c64a26ce561205e76", new Class[]{MYSalesPlanPrice.class}, Boolean.TYPE)).booleanValue();
        }
        // A plan counts as sold out when it is null, has no inventory, or has no sell prices.
        return price == null || !price.hasInventory || price.sellPriceList == null || price.sellPriceList.size() <= 0;
    }

    public static boolean isSellOut(List<MYSalesPlanPrice> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "25a05bb09fffc74ad9ab7a44c9179b2f", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "25a05bb09fffc74ad9ab7a44c9179b2f", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        // An empty list counts as sold out. Any plan with sell prices makes it not sold out;
        // hasInventory is not consulted here.
        Iterator<MYSalesPlanPrice> iterator = list.iterator();
        while (iterator.hasNext()) {
            MYSalesPlanPrice plan = iterator.next();
            if (plan.sellPriceList != null && plan.sellPriceList.size() > 0) {
                return false;
            }
        }
        return true;
    }

    @Deprecated
    public static void adjustPriceList(YPShowsItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, "33d47913d7f21165e9f47f05834fff33", 4611686018427387904L, new Class[]{YPShowsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, "33d47913d7f21165e9f47f05834fff33", new Class[]{YPShowsItem.class}, Void.TYPE);
            return;
        }
        HashMap<Integer, Boolean> inventoryMap = item.ticketIdHasInventoryMap;
        for (YPShowsPrice price : item.prices) {
            for (Map.Entry<Integer, Boolean> entry : inventoryMap.entrySet()) {
                // The first matching entry sets hasTicket. A price with no matching entry keeps
                // its previous value.
                if (entry.getKey().intValue() == price.ticketClassId) {
                    price.hasTicket = entry.getValue().booleanValue();
                    break;
                }
            }
        }
    }
}
