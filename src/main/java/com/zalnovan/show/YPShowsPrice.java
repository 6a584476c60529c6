package com.zalnovan.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class YPShowsPrice implements UnProguardable, Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int modifed;
    public int created;
    public String creator;
    public String id;
    public String show_id;
    public String bid;

    public String name;              //门票的名字
    public String description;          //门票说明
    public long ticket_price;        //单价
    public int stock;                //门票库存
    public int limit_type;           //0普通门票, 2 强购票
    public int order_limit;          //允许购买上限
    public int type;                 //门票的状态
    public String color;             //票的颜色
    public int stage;                //演出的阶段
    public int performanceId;
    public int ticketClassId;
    public int price_status;//是否显示售价
    public String tip;
    public int sold_out_status;		//票档是否售罄
    public int reminder_stock;
    public int change_stock;
    public int total_stock;
    public boolean hasTicket;
    public boolean hasInventory;
    public boolean set;
    public int setNum;
    public int number;

    public int surplus_count; // 套票剩余张数
    public long unit_ticket; // 套票单档价格

    public List<YPShowsPrice> unitList; // 计价单位

    public int unit_type; // 1普通的票档， 2纯文字提示
    public int buy_max_unit; // 套票最多购买张数
    public boolean isSelected;
    public int buyCount; // 套票单档购买张数
    public List<Integer> showIds;
    public int price;
    public String level;

    public BigDecimal ticketPrice;//售价
    public BigDecimal totalPrice;//总售价

    public YPShowsPrice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00842cf6aa4d9436813def62487e671f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00842cf6aa4d9436813def62487e671f", new Class[0], Void.TYPE);
            return;
        }
        isSelected = false;
        buyCount = 1;
        // -1 marks unit_ticket, buy_max_unit and surplus_count as not yet known, so 0 remains a
        // real price or count. buyCount starts at 1.
        unit_ticket = -1;
        buy_max_unit = -1;
        surplus_count = -1;
    }

    // 清空计价单位数量
    public void resetData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fdaab15d60cb1056536e5d1b9bdb1be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fdaab15d60cb1056536e5d1b9bdb1be", new Class[0], Void.TYPE);
            return;
        }
        // Only surplus_count and each unit's buy_max_unit are cleared; buyCount, isSelected and
        // this object's own buy_max_unit keep their values.
        surplus_count = -1;
        if (unitList != null && unitList.size() > 0) {
            Iterator<YPShowsPrice> iterator = unitList.iterator();
            while (iterator.hasNext()) {
                iterator.next().buy_max_unit = -1;
            }
        }
    }

    @Deprecated
    public boolean isSellOut() {
        return !hasInventory;
    }

    public boolean hasTickets() {
        return this.hasTicket;
    }

    public boolean isNormal() {
        // Checks setNum == 1. It is unrelated to the limit_type test used by isNormalTicket.
        return this.setNum == 1;
    }

    public boolean isForceTicket() {
        return this.limit_type == 2;
    }

    public boolean isNormalTicket() {
        return this.limit_type == 0;
    }

    /**
     * 是否显示售价
     */
    public boolean isShow() {
        return this.price_status == 1;
    }

    /**
     * 添加计价单位
     * @param price data
     */
    public void addUnitList(YPShowsPrice price) {
        if (PatchProxy.isSupport(new Object[]{price}, this, changeQuickRedirect, false, "5de3f5fa3b2cad657c73239e5d2b2109", 4611686018427387904L, new Class[]{YPShowsPrice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{price}, this, changeQuickRedirect, false, "5de3f5fa3b2cad657c73239e5d2b2109", new Class[]{YPShowsPrice.class}, Void.TYPE);
        } else if (unitList == null) {
            // The list is created lazily on the first add, and a null price is stored like any
            // other.
            unitList = new ArrayList<>();
            unitList.add(price);
        } else if (!unitList.contains(price)) {
            unitList.add(price);
        }
    }

    /**
     * 是否显示多档价格选择icon
     */
    public boolean isShowUnitIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ecaa6f811395d4a67d9ee0dfa978c07", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ecaa6f811395d4a67d9ee0dfa978c07", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return unitList != null && unitList.size() > 0;
    }

    /**
     * 是否是普通计价单位
     */
    public boolean isNormalUnit() {
        return this.unit_type == 1;
    }

    /**
     * 是否是纯文字计价 （缺货登记）
     */
    public boolean isTipsUnit() {
        return this.unit_type == 2;
    }


    /**
     * Sorts the given list in place by number, ascending, and returns that same list; a null or
     * empty list is returned untouched. Collections.sort is stable, so entries with equal numbers
     * keep their order.
     */
    public List<YPShowsPrice> ascSort(List<YPShowsPrice> priceList) {
        if (PatchProxy.isSupport(new Object[]{priceList}, this, changeQuickRedirect, false, "bac565a2721c225304534b984d4bcbb7", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{priceList}, this, changeQuickRedirect, false, "bac565a2721c225304534b984d4bcbb7", new Class[]{List.class}, List.class);
        }
        if (priceList != null && priceList.size() > 0) {
            Collections.sort(priceList, new Comparator<YPShowsPrice>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public int compare(YPShowsPrice o1, YPShowsPrice o2) {//进行升序比较
                    if (PatchProxy.isSupport(new Object[]{o1, o2}, this, changeQuickRedirect, false, "2a56a0b8bb6f15405548704de9e9497a", 4611686018427387904L, new Class[]{YPShowsPrice.class, YPShowsPrice.class}, Integer.TYPE)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[]{o1, o2}, this, changeQuickRedirect, false, "2a56a0b8bb6f15405548704de9e9497a", new Class[]{YPShowsPrice.class, YPShowsPrice.class}, Integer.TYPE)).intValue();
                    }
                    // Explicit comparisons avoid the int overflow that o1.number - o2.number could
                    // hit, as with Integer.MIN_VALUE minus 1. Example: numbers 3 and 5 give -1.
                    return o1.number > o2.number ? 1 : (o1.number == o2.number ? 0 : -1);
                }
            });
        }
        return priceList;
    }

    /**
     * Shallow copy: unitList, showIds and the BigDecimal fields are shared with the original. A
     * change to a shared list shows in both; for example, resetData on the copy sets buy_max_unit
     * on the same unit objects.
     */
    @Override
    public YPShowsPrice clone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "605607d1fc196b8c849019083f9b4f76", 4611686018427387904L, new Class[0], YPShowsPrice.class)) {
            return (YPShowsPrice) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "605607d1fc196b8c849019083f9b4f76", new Class[0], YPShowsPrice.class);
        }
        YPShowsPrice o = null;
        try {
            o = (YPShowsPrice) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }


}
