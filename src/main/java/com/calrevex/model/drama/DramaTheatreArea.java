package com.calrevex.model.drama;

import com.calrevex.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类,演出场次详情界面的选区图等显示使用
 */
public class DramaTheatreArea implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    public String colors;
    /** 座位区域名称 */
    public String areaname;
    /** 座位区域 */
    public String areaid;
    /** 选区价格 */
    public String prices;
    /** 是否支持预定 1为支持，其他不支持 */
    public String booking;
    /** 是否有公众专用票(Y,N) */
    public String gphotzone;//公众票

    public DramaPlayDiscount discount;
    public List<DramaPlayDiscount> dispriceList;
    public boolean isSelected = false;//是否选中

    public DramaTheatreArea() {
        // A patched constructor returns here without running the line below. The field initializer
        // has already set isSelected to false.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "109561a98e7301fb7ebf886c02b9b31a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "109561a98e7301fb7ebf886c02b9b31a", new Class[0], Void.TYPE);
            return;
        }
        isSelected = false;
    }

    public boolean isBook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea4187b51c9dfb3c77392509856695ad", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea4187b51c9dfb3c77392509856695ad", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean b = false;
        // Only "1" counts. Unlike DramaPlayPrice.isBook(), a set discount is not consulted.
        if (StringUtils.isNotEmpty(booking)
                && "1".equalsIgnoreCase(booking)) {
            b = true;
        }
        return b;
    }

    /**
     * 按折扣列表拆分为多个区域，每个区域带一个折扣
     */
    public static List<DramaTheatreArea> copy(DramaTheatreArea temp) {
        if (PatchProxy.isSupport(new Object[]{temp}, null, changeQuickRedirect, true, "06555e4a61e467340a0af9999c410afc", 4611686018427387904L, new Class[]{DramaTheatreArea.class}, List.class)) {
            return (List<DramaTheatreArea>) PatchProxy.accessDispatch(new Object[]{temp}, null, changeQuickRedirect, true, "06555e4a61e467340a0af9999c410afc", new Class[]{DramaTheatreArea.class}, List.class);
        }
        // Never returns null. A null temp or a null dispriceList gives an empty list. Unlike
        // DramaPlayPrice.copy(), no discount is filtered out, so 3 discounts give 3 areas.
        List<DramaTheatreArea> list = new ArrayList<DramaTheatreArea>();
        if (temp == null || temp.dispriceList == null) {
            return list;
        }
        List<DramaPlayDiscount> priceList = temp.dispriceList;
        for (DramaPlayDiscount play : priceList) {
            // colors is not carried over, isSelected starts false, and dispriceList stays null in
            // each new area.
            DramaTheatreArea item = new DramaTheatreArea();
            item.areaname = temp.areaname;
            item.areaid = temp.areaid;
            item.prices = temp.prices;
            item.booking = temp.booking;
            item.gphotzone = temp.gphotzone;
            item.discount = copy(play);
            list.add(item);
        }
        return list;
    }

    public static DramaPlayDiscount copy(DramaPlayDiscount temp) {
        if (PatchProxy.isSupport(new Object[]{temp}, null, changeQuickRedirect, true, "652bec474269136f2270502e6d288091", 4611686018427387904L, new Class[]{DramaPlayDiscount.class}, DramaPlayDiscount.class)) {
            return (DramaPlayDiscount) PatchProxy.accessDispatch(new Object[]{temp}, null, changeQuickRedirect, true, "652bec474269136f2270502e6d288091", new Class[]{DramaPlayDiscount.class}, DramaPlayDiscount.class);
        }
        // A null discount maps to null. color is not carried over here, unlike
        // DramaPlayPrice.copy(DramaPlayDiscount).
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
        item.oriprice = temp.oriprice;
        return item;
    }
}
