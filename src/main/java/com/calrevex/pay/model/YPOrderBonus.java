package com.calrevex.pay.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYCoupon;
import com.zalnovan.pay.model.coupon.BaseCoupon;
import com.zalnovan.ypbuild.UnProguardable;

import java.math.BigDecimal;
import java.util.List;

/**
 * Order bonus exposed as a BaseCoupon. Most overrides return fixed values; only id, name, price
 * and the start and end times feed them.
 */
public class YPOrderBonus extends BaseCoupon implements UnProguardable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String end_time;
    public String start_time;
    public long start_hour;
    public long end_hour;
    public String id;
    public String name;
    public long invalid_time;
    public int status;
    public String due_time;
    public String desc;
    public long price;
    public int min;
    public int max;
    public String rule;
    public String link;
    public int use_limit;
    public long min_amount;
    public long max_amountl;
    public BigDecimal couponPrice;//抵用金额
    public String week_day;
    public String rule_name;
    public List<MYCoupon.DiscountRuleVO>discountRuleVOs;
    public int couponGroupId;

    @Override
    public int type() {
        // Constant type code, the same for every instance whatever its fields hold.
        return 10009;
    }

    @Override
    public String getPrice() {
        // When a patch is registered for this method, its result is returned and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94c0c6f2999ce831020967c836625019", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94c0c6f2999ce831020967c836625019", new Class[0], String.class);
        }
        // Starts as "0" so the method still returns a displayable amount if the conversion throws.
        String p = "0";
        // Example: price 1250 gives "12.5" and price 100 gives "1", since the division keeps only
        // the scale the quotient needs.
        try {
            // price is stored in cents
            p = new BigDecimal(price).divide(new BigDecimal(100)).toString();
        } catch (Exception e) {
        }
        return p;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getPayMethod() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        // Always false. Availability is not derived from status or the time fields.
        return false;
    }

    @Override
    public boolean isOptimal() {
        return false;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int discount() {
        return 0;
    }

    @Override
    public String getHeader() {
        return null;
    }

    @Override
    public boolean isCardBin() {
        return false;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getTimeExplain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45f5a9c46f363895219ca39a342b8a28", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45f5a9c46f363895219ca39a342b8a28", new Class[0], String.class);
        }
        // A null start_time or end_time appears as the text "null" in the result.
        return "有效期:" + start_time + "至" + end_time;
    }

    public YPOrderBonus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6352040a01b0e91180a2b0980708951", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6352040a01b0e91180a2b0980708951", new Class[0], Void.TYPE);
        }
    }
}
