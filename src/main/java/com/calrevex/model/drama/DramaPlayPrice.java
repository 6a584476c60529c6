package com.calrevex.model.drama;

import com.calrevex.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DramaPlayPrice implements Serializable, Comparable<DramaPlayPrice> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /** 价格ID */
    public String priceid;
    /** 演出ID */
    public String dpid;
    /** 座位区关联ID */
    public String itemPriceid;
    /** 区域名称 */
    public String areaname;
    /** 座位区域 */
    public String areaid;
    /** 面值 */
    public String price;
    public String theatreprice;
    /** 状态 */
    public String status;
    /** 数量 */
    public String quantity;
    /** 当前已销售数量 */
    public String sales;
    /** "0"以外的值表示支持预定 */
    public String sellOut;
    /** "1"表示支持预定 */
    public String booking;
    public String maxbuy;
    public String allowaddnum;
    /** 面值的附加说明 */
    public String remark;
    public String color;//圆点颜色
    /** "C"是公众专用标志 */
    public String flag;
    /** Y，N表示没有零售价 */
    public String retail;

    public DramaPlayDiscount discount;
    public List<DramaPlayDiscount> dispriceList;

    public DramaPlayPrice() {
        // If PatchProxy holds a replacement for this constructor, the call goes there and returns
        // early, so dispriceList below stays null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe5fad0b20a5452ff35c3d67de4df69b", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe5fad0b20a5452ff35c3d67de4df69b", new Class[0], void.class);
            return;
        }
        // Starts empty rather than null. copy() still handles a null list.
        dispriceList = new ArrayList<DramaPlayDiscount>();
        discount = null;
    }

    /**
     * @return true ：支持预定 false : 不支持预定
     */
    public boolean isBook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e58e2a973fc1307d24dce19af79edb6b", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e58e2a973fc1307d24dce19af79edb6b", new Class[0], boolean.class);
        }
        boolean b = false;
        // When a discount is set, its booking flag alone decides and the tier's own booking is
        // ignored. Only the exact string "1" counts as yes.
        if (discount == null) {
            if (!StringUtils.isEmpty(booking) && booking.equals("1")) {
                b = true;
            }
        } else {
            if (!StringUtils.isEmpty(discount.booking) && discount.booking.equals("1")) {
                b = true;
            }
        }
        return b;
    }

    /**
     * @return true :支持现场购票，false :不支持
     */
    public boolean isRetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d3290e345624bad55d4bb2507721106", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d3290e345624bad55d4bb2507721106", new Class[0], boolean.class);
        }
        boolean b = false;
        // Null, empty, or any value other than "N" or "n" means retail is supported, so an unset
        // flag reads as true.
        if (StringUtils.isEmpty(retail) || !(retail.equalsIgnoreCase("N"))) {
            b = true;
        }
        return b;
    }

    /**
     * @return true :支持预定，false :不支持
     */
    public boolean isReserve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "581c5bc72b2b49323da8469cb1e8e99f", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "581c5bc72b2b49323da8469cb1e8e99f", new Class[0], boolean.class);
        }
        boolean b = false;
        // Null, empty and "0" mean no. Any other value, e.g. "1" or "2", means yes.
        if (!StringUtils.isEmpty(sellOut) && !sellOut.equals("0")) {
            b = true;
        }
        return b;
    }

    /**
     * 按折扣列表拆分为多个价格，每个价格带一个折扣
     */
    public static List<DramaPlayPrice> copy(DramaPlayPrice temp) {
        if (PatchProxy.isSupport(new Object[]{temp}, null, changeQuickRedirect, true, "7d05eb8ded9a81b071f09340d7a18f76", 4611686018427387904L, new Class[]{DramaPlayPrice.class}, List.class)) {
            return (List<DramaPlayPrice>) PatchProxy.accessDispatch(new Object[]{temp}, null, changeQuickRedirect, true, "7d05eb8ded9a81b071f09340d7a18f76", new Class[]{DramaPlayPrice.class}, List.class);
        }
        // Never returns null. A null temp or a null dispriceList gives an empty list.
        List<DramaPlayPrice> list = new ArrayList<DramaPlayPrice>();
        if (temp == null || temp.dispriceList == null) {
            return list;
        }
        List<DramaPlayDiscount> priceList = temp.dispriceList;
        for (DramaPlayDiscount play : priceList) {
            // 现票有优惠票并且该优惠票不支持预定,过滤掉
            if (temp.isRetail() && !(play.isBook())) {
                continue;
            }
            // Each kept discount becomes its own item. Tier fields share the same String
            // references, the discount is a fresh copy, and dispriceList is left empty.
            DramaPlayPrice item = new DramaPlayPrice();
            item.priceid = temp.priceid;
            item.dpid = temp.dpid;
            item.itemPriceid = temp.itemPriceid;
            item.areaname = temp.areaname;
            item.areaid = temp.areaid;
            item.price = temp.price;
            item.theatreprice = temp.theatreprice;
            item.status = temp.status;
            item.quantity = temp.quantity;
            item.sales = temp.sales;
            item.sellOut = temp.sellOut;
            item.booking = temp.booking;
            item.maxbuy = temp.maxbuy;
            item.allowaddnum = temp.allowaddnum;
            item.remark = temp.remark;
            item.color = temp.color;
            item.flag = temp.flag;
            item.retail = temp.retail;
            item.discount = copy(play);
            list.add(item);
        }
        return list;
    }

    public static DramaPlayDiscount copy(DramaPlayDiscount temp) {
        if (PatchProxy.isSupport(new Object[]{temp}, null, changeQuickRedirect, true, "a4048fe64cc2c07ea1f3ac62c2f865e2", 4611686018427387904L, new Class[]{DramaPlayDiscount.class}, DramaPlayDiscount.class)) {
            return (DramaPlayDiscount) PatchProxy.accessDispatch(new Object[]{temp}, null, changeQuickRedirect, true, "a4048fe64cc2c07ea1f3ac62c2f865e2", new Class[]{DramaPlayDiscount.class}, DramaPlayDiscount.class);
        }
        // A null discount maps to null. Otherwise only the eight fields below are carried over.
        DramaPlayDiscount item = temp == null ? null : new DramaPlayDiscount();
        if (temp == null) {
            return item;
        }
        item.disid = temp.disid;
        item.price = temp.price;
        item.quantity = temp.quantity;
        item.maxbuy = temp.maxbuy;
        item.allownum = temp.allownum;
        item.booking = temp.booking;
        item.color = temp.color;
        item.oriprice = temp.oriprice;
        return item;
    }

    /**
     * 是否是公众专用票
     */
    public boolean isPublicTicket() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11b7cd33b3591009010ab8022ff1f6f4", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11b7cd33b3591009010ab8022ff1f6f4", new Class[0], boolean.class);
        }
        boolean b = false;
        // A null flag means not a public ticket. The match on "C" ignores case.
        if (flag == null) {
            return b;
        }
        if (flag.equalsIgnoreCase("C")) {
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    /**
     * 比较 DramaPlayPrice 对象 用来 排序
     *
     * @return DramaPlayPrice 对象价格差
     */
    @Override
    public int compareTo(DramaPlayPrice another) {
        if (PatchProxy.isSupport(new Object[]{another}, this, changeQuickRedirect, false, "9c6ddb7c5ec29c0ea5e22b2445c747de", 4611686018427387904L, new Class[]{DramaPlayPrice.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{another}, this, changeQuickRedirect, false, "9c6ddb7c5ec29c0ea5e22b2445c747de", new Class[]{DramaPlayPrice.class}, int.class);
        }
        // Orders by effective price: the discount price when a discount is set, else the tier
        // price. Example: discount "80" against tier "100" gives -20, so the discounted item sorts
        // first. Both strings must parse as whole numbers; null, empty or "99.5" throws
        // NumberFormatException.
        int value = 0;
        if (discount != null && another.discount != null) {
            value = Integer.valueOf(discount.price) - Integer.valueOf(another.discount.price);
        } else if (discount != null && another.discount == null) {
            value = Integer.valueOf(discount.price) - Integer.valueOf(another.price);
        } else if (discount == null && another.discount != null) {
            value = Integer.valueOf(price) - Integer.valueOf(another.discount.price);
        } else {
            value = Integer.valueOf(price) - Integer.valueOf(another.price);
        }

        return value;
    }

    public String dramaid;
}
