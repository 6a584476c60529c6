package com.calrevex.model.drama;

import com.calrevex.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Price implements Serializable, Comparable<Price> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    public int price;
    public String maxbuy;
    public String seattype;
    public String booking;
    public String flag;
    public int color;
    public int oldprice;
    public int quantity;
    public List<String> areaids;

    /**
     * oldprice and quantity start at -1 instead of Java's default 0. areaids starts as an empty
     * list.
     */
    public Price() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a4c7118198ddd32309525ddb565027e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a4c7118198ddd32309525ddb565027e", new Class[0], Void.TYPE);
        } else {
            this.color = 0;
            this.oldprice = -1;
            this.quantity = -1;
            this.areaids = new ArrayList();
        }
    }

    /**
     * True for any non-blank booking other than "0", for example "1". Null, blank and "0" give
     * false.
     */
    public boolean isBook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19ff58753c5979102e125d8a32f3141d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19ff58753c5979102e125d8a32f3141d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!StringUtils.isBlank(booking) && !booking.equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * Orders by price ascending, so sorting a list puts the cheapest price first.
     */
    @Override
    public int compareTo(Price other) {
        return this.price - other.price;
    }

}
