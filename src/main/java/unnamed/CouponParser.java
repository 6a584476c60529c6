/*
 * Turns the pay gateway's coupon answer into lists of CouponItem for the pay screens, and finds
 * picked coupons by kind. It narrows the offered pay types to those every picked coupon allows,
 * and writes the picked coupons into the pay call's JSON value. Lookups match by Java class, by
 * the type() code, or by both; both are needed to tell a plain bonus from an exchange bonus of the
 * same class. All methods are static and keep no state. Null input gives false, zero, null or an
 * empty list, depending on the method.
 */
package unnamed;

import android.text.TextUtils;

import com.calrevex.pay.model.YPOrderBonus;
import com.google.gson.Gson;
import com.zalnovan.pay.model.PayType;
import com.zalnovan.pay.model.coupon.PayBonus;
import com.zalnovan.pay.model.coupon.PayCouponInfo;
import com.zalnovan.pay.model.coupon.PayDiscount;
import com.zalnovan.pay.model.coupon.PayPointCard;
import com.zalnovan.pay.model.coupon.PayPresell;
import com.zalnovan.pay.model.coupon.PayRedu;
import com.zalnovan.pay.model.coupon.PayVCard;
import com.zalnovan.pay.model.coupon.PayVoucher;
import com.zalnovan.pay.network.PayGWRCouponResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the coupons of an order (the coupon answer, the coupons picked) for the pay screens. The
 * kinds are told by CouponItem.type(): 10001 member discount, 10002 bonus, 10003 presell ticket,
 * 10004 bank reduction, 10005 voucher, 10006 V card, 10007 point card, 10008 exchange coupon (a
 * qualified bonus, presell or voucher), 10009 order bonus; 9998/9999 are list rows, not coupons.
 * A coupon's payMethod, when set, names the pay types (comma separated) it may be paid with.
 */
public final class CouponParser {
    /**
     * Codes returned by CouponItem.type(). 10001 is also the lower bound filterCoupons uses to
     * drop list rows.
     */
    public static final int TYPE_DISCOUNT = 10001;
    public static final int TYPE_BONUS = 10002;
    public static final int TYPE_PRESELL = 10003;
    public static final int TYPE_REDU = 10004;
    public static final int TYPE_VOUCHER = 10005;
    public static final int TYPE_VCARD = 10006;
    public static final int TYPE_POINT_CARD = 10007;
    public static final int TYPE_EXCHANGE = 10008;
    public static final int TYPE_ORDER_BONUS = 10009;

    /**
     * Private, so the class is used only through its static methods.
     */
    private CouponParser() {
    }

    // ---- lookups in a list of coupons ----

    private static <T> T first(List<? extends CouponItem> items, Class<T> cls) {
        if (items == null) {
            return null;
        }
        for (CouponItem item : items) {
            if (cls.isInstance(item)) {
                return cls.cast(item);
            }
        }
        return null;
    }

    /**
     * Null entries are skipped. Answers true at the first entry whose code equals type.
     */
    private static boolean hasType(List<? extends CouponItem> items, int type) {
        if (items == null) {
            return false;
        }
        for (CouponItem item : items) {
            if (item != null && item.type() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * These four lookups go by class only, through first. Each returns null for a null list or
     * when no entry matches.
     */
    public static PayPointCard findPointCard(List<CouponItem> items) {
        return first(items, PayPointCard.class);
    }

    public static PayVCard findVCard(List<CouponItem> items) {
        return first(items, PayVCard.class);
    }

    public static PayDiscount findDiscount(List<CouponItem> items) {
        return first(items, PayDiscount.class);
    }

    public static YPOrderBonus findOrderBonus(List<CouponItem> items) {
        return first(items, YPOrderBonus.class);
    }

    /** The first plain (not exchange) bonus. */
    public static PayBonus findBonus(List<CouponItem> items) {
        if (items == null) {
            return null;
        }
        for (CouponItem item : items) {
            // Requiring code 10002 as well as the class leaves out exchange coupons that are
            // PayBonus objects with code 10008.
            if (item instanceof PayBonus && item.type() == TYPE_BONUS) {
                return (PayBonus) item;
            }
        }
        return null;
    }

    /** The first exchange coupon (a qualified bonus, presell or voucher). */
    public static CouponItem findExchangeCoupon(List<CouponItem> items) {
        if (items == null) {
            return null;
        }
        for (CouponItem item : items) {
            // Goes by code only, so the result may be a PayBonus, PayPresell or PayVoucher, and
            // callers must check its class.
            if (item != null && item.type() == TYPE_EXCHANGE) {
                return item;
            }
        }
        return null;
    }

    /** The presell tickets picked, or null when there is none. */
    public static List<PayPresell> findPresells(List<CouponItem> items) {
        List<PayPresell> result = new ArrayList<PayPresell>();
        if (items != null) {
            for (CouponItem item : items) {
                if (item instanceof PayPresell && item.type() == TYPE_PRESELL) {
                    result.add((PayPresell) item);
                }
            }
        }
        // An empty result becomes null, so callers test for null rather than for an empty list.
        return result.isEmpty() ? null : result;
    }

    /** The vouchers picked, or null when there is none. */
    public static List<PayVoucher> findVouchers(List<CouponItem> items) {
        List<PayVoucher> result = new ArrayList<PayVoucher>();
        if (items != null) {
            for (CouponItem item : items) {
                if (item instanceof PayVoucher && item.type() == TYPE_VOUCHER) {
                    result.add((PayVoucher) item);
                }
            }
        }
        // Same null-for-empty rule as findPresells.
        return result.isEmpty() ? null : result;
    }

    /** Whether the point card is among the coupons (same card number). */
    public static boolean containsPointCard(PayPointCard card, List<CouponItem> items) {
        if (card == null || items == null) {
            return false;
        }
        for (CouponItem item : items) {
            // Cards match on cardNo through TextUtils.equals, so two cards that both lack a number
            // also count as the same card.
            if (item instanceof PayPointCard && TextUtils.equals(((PayPointCard) item).cardNo, card.cardNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as hasGatewayRedu and hasCoupons: true when any entry has code 10004.
     */
    public static boolean hasRedu(List<CouponItem> items) {
        return hasType(items, TYPE_REDU);
    }

    /** Whether a bank reduction (which fixes the pay gateway) is picked. */
    public static boolean hasGatewayRedu(List<CouponItem> items) {
        return hasType(items, TYPE_REDU);
    }

    /**
     * True when any entry has code 10001, the member discount.
     */
    public static boolean hasDiscount(List<CouponItem> items) {
        return hasType(items, TYPE_DISCOUNT);
    }

    /** Whether a bank reduction is among the items. */
    public static boolean hasCoupons(List<CouponItem> items) {
        return hasType(items, TYPE_REDU);
    }

    /** The coupons only, without the header and footer rows of the lists. */
    public static List<CouponItem> filterCoupons(List<CouponItem> items) {
        List<CouponItem> result = new ArrayList<CouponItem>();
        if (items != null) {
            for (CouponItem item : items) {
                // Keeps codes of 10001 and above, so the 9998/9999 rows and null entries drop out.
                // The result is always a new list, empty for null input.
                if (item != null && item.type() >= TYPE_DISCOUNT) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    // ---- pay types ----

    private static List<String> payMethods(CouponItem item) {
        List<String> result = new ArrayList<String>();
        String methods = item.getPayMethod();
        if (!TextUtils.isEmpty(methods)) {
            // Splits on comma, semicolon or vertical bar and drops blank pieces, so " 1, 2;;3 "
            // gives [1, 2, 3]. An empty or null payMethod gives an empty list, which callers read
            // as no restriction.
            for (String m : methods.split("[,;|]")) {
                if (m.trim().length() > 0) {
                    result.add(m.trim());
                }
            }
        }
        return result;
    }

    private static boolean allows(List<String> methods, PayType payType) {
        // A pay type is allowed when the list holds its numeric pay type as a decimal string, or
        // its gateway code if it has one. With methods [5, G], pay type 5 matches, as does any pay
        // type whose gateway code is G.
        return methods.contains(String.valueOf(payType.getPayType()))
                || (payType.getGatewayCode() != null && methods.contains(payType.getGatewayCode()));
    }

    /** Whether the coupon may be used with one of the pay types (always, when it names none). */
    private static boolean usable(CouponItem item, List<PayType> payTypes) {
        // An unavailable coupon is never usable, whatever its pay methods.
        if (item == null || !item.isAvailable()) {
            return false;
        }
        List<String> methods = payMethods(item);
        // A coupon that names no pay method, or a call made without pay types, counts as usable.
        if (methods.isEmpty() || payTypes == null) {
            return true;
        }
        for (PayType payType : payTypes) {
            if (allows(methods, payType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pay types the picked coupons leave open (those every restricting coupon allows); null
     * when no picked coupon restricts the pay type.
     */
    public static List<PayType> payTypesForCoupons(List<CouponItem> coupons, List<PayType> payTypes) {
        if (coupons == null || payTypes == null) {
            return null;
        }
        // result stays null until the first restricting coupon. So null means no restriction,
        // while an empty list means the coupons leave no pay type open.
        List<PayType> result = null;
        for (CouponItem coupon : coupons) {
            if (coupon == null) {
                continue;
            }
            List<String> methods = payMethods(coupon);
            if (methods.isEmpty()) {
                continue;
            }
            // Each restricting coupon filters what the earlier ones kept, giving the intersection
            // in the order of payTypes. With pay types 1, 2, 3 and coupons allowing "1,2" then
            // "2,3", the first pass keeps [1, 2] and the second keeps [2].
            List<PayType> from = result == null ? payTypes : result;
            List<PayType> kept = new ArrayList<PayType>();
            for (PayType payType : from) {
                if (allows(methods, payType)) {
                    kept.add(payType);
                }
            }
            result = kept;
        }
        return result;
    }

    /** Whether the shown pay types differ from those the coupons leave open. */
    public static boolean needUpdatePayTypes(List<PayType> current, List<PayType> couponPayTypes) {
        if (current == null || couponPayTypes == null) {
            // Both null gives false. Exactly one null gives true, since a null coupon list means
            // no restriction while a list means one.
            return current != couponPayTypes;
        }
        if (current.size() != couponPayTypes.size()) {
            return true;
        }
        // Compares position by position on pay type and gateway code, so the same pay types in
        // another order count as a change.
        for (int i = 0; i < current.size(); i++) {
            PayType a = current.get(i);
            PayType b = couponPayTypes.get(i);
            if (a.getPayType() != b.getPayType() || !TextUtils.equals(a.getGatewayCode(), b.getGatewayCode())) {
                return true;
            }
        }
        return false;
    }

    // ---- the coupon answer ----

    private static void addAll(List<CouponItem> to, List<? extends CouponItem> from) {
        // Null lists and null entries are skipped, so the lists built from the answer never hold
        // null.
        if (from != null) {
            for (CouponItem item : from) {
                if (item != null) {
                    to.add(item);
                }
            }
        }
    }

    /** The coupons of the answer's coupon tab: vouchers, presells, bonuses and member discounts. */
    public static List<CouponItem> discountCoupons(PayGWRCouponResponse response, List<PayType> payTypes) {
        List<CouponItem> result = new ArrayList<CouponItem>();
        // Returns an empty list, not null, when the answer or its data is missing.
        if (response == null || response.data == null) {
            return result;
        }
        PayGWRCouponResponse.CouponData data = response.data;
        // The lists are appended in this fixed order with no sorting, so each list's entries
        // appear together in the tab.
        addAll(result, data.couponInfoList);
        addAll(result, data.presellInfoList);
        addAll(result, data.bnsInfoList);
        addAll(result, data.disActInfoList);
        return result;
    }

    /** The bank reductions of the answer. */
    public static List<CouponItem> reduCoupons(PayGWRCouponResponse response, List<PayType> payTypes) {
        List<CouponItem> result = new ArrayList<CouponItem>();
        if (response != null && response.data != null) {
            addAll(result, response.data.bankActInfoList);
        }
        return result;
    }

    /** The V cards of the answer. */
    public static List<CouponItem> vCardCoupons(PayGWRCouponResponse response) {
        List<CouponItem> result = new ArrayList<CouponItem>();
        if (response != null && response.data != null) {
            addAll(result, response.data.vCardList);
        }
        return result;
    }

    /** How many V cards the answer offers. */
    public static int vCardInfo(PayGWRCouponResponse response) {
        if (response == null || response.data == null) {
            return 0;
        }
        // A present card list is counted by availability through countVCards, so an empty list
        // gives 0. The server's vCardCnt is used only when the list is missing.
        return response.data.vCardList != null ? countVCards(response.data.vCardList) : response.data.vCardCnt;
    }

    /** The coupons the server marked as the best choice, picked at the start. */
    public static ArrayList<CouponItem> parseCoupons(PayGWRCouponResponse response) {
        ArrayList<CouponItem> result = new ArrayList<CouponItem>();
        // Every coupon and bank reduction of the answer is a candidate. addAll has already removed
        // nulls, which is why isOptimal needs no null check.
        List<CouponItem> all = discountCoupons(response, null);
        all.addAll(reduCoupons(response, null));
        for (CouponItem item : all) {
            // A coupon must be both marked best and available to be picked at the start.
            if (item.isOptimal() && item.isAvailable()) {
                result.add(item);
            }
        }
        return result;
    }

    /** How many coupons of the coupon tab may be used with the pay types. */
    public static int countUsableCoupons(PayGWRCouponResponse.CouponData data, List<PayType> payTypes) {
        if (data == null) {
            return 0;
        }
        // Wraps the bare data in a new answer so discountCoupons can build the tab list the same
        // way as for a full answer.
        PayGWRCouponResponse response = new PayGWRCouponResponse();
        response.data = data;
        int count = 0;
        for (CouponItem item : discountCoupons(response, payTypes)) {
            if (usable(item, payTypes)) {
                count++;
            }
        }
        return count;
    }

    /** How many bank reductions may be used with the pay types. */
    public static int countUsableReduceCoupons(List<CouponItem> items, List<PayType> payTypes) {
        int count = 0;
        if (items != null) {
            for (CouponItem item : items) {
                // Only PayRedu objects count, whatever their type() code; other entries in items
                // are ignored.
                if (item instanceof PayRedu && usable(item, payTypes)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** How many of the V cards can be used. */
    public static int countVCards(List<PayVCard> cards) {
        int count = 0;
        if (cards != null) {
            for (PayVCard card : cards) {
                if (card != null && card.isAvailable()) {
                    count++;
                }
            }
        }
        return count;
    }

    // ---- the pay call ----

    private static String join(String old, String id) {
        // An empty id leaves the value as it was. Otherwise ids are joined with commas: joining
        // "a" then "b" onto null gives "a", then "a,b".
        if (TextUtils.isEmpty(id)) {
            return old;
        }
        return TextUtils.isEmpty(old) ? id : old + "," + id;
    }

    /** The picked coupons as the pay call's coupon value (JSON of PayCouponInfo); null for none. */
    public static String couponParam(List<CouponItem> items) {
        // A null or empty list gives null, as does a list holding no recognised coupon classes.
        if (items == null || items.isEmpty()) {
            return null;
        }
        PayCouponInfo info = new PayCouponInfo();
        boolean any = false;
        for (CouponItem item : items) {
            if (item == null) {
                continue;
            }
            // The first matching class wins, so an exchange coupon goes into the field of its
            // class; a PayBonus of code 10008 still adds to the bonus ids.
            if (item instanceof PayBonus) {
                info.setBnsId(join(info.getBnsId(), item.getId()));
            } else if (item instanceof PayPresell) {
                info.setPresellId(join(info.getPresellId(), item.getId()));
            } else if (item instanceof PayVoucher) {
                info.setCardPass(join(info.getCardPass(), item.getId()));
            } else if (item instanceof PayDiscount) {
                // Member discounts and bank reductions add their own ids (resId, bankActId), and V
                // cards and point cards their card numbers, rather than getId().
                info.setReduId(join(info.getReduId(), ((PayDiscount) item).resId));
            } else if (item instanceof PayRedu) {
                info.setPayReduId(join(info.getPayReduId(), ((PayRedu) item).bankActId));
            } else if (item instanceof PayVCard) {
                info.setvCardNo(join(info.getvCardNo(), ((PayVCard) item).cardNo));
            } else if (item instanceof PayPointCard) {
                info.setCardId(join(info.getCardId(), ((PayPointCard) item).cardNo));
            } else {
                // Items of any other class are left out and do not set any, so a list holding only
                // such items gives null.
                continue;
            }
            any = true;
        }
        // Fields never set stay null, and Gson's default settings leave null fields out of the
        // JSON.
        return any ? new Gson().toJson(info) : null;
    }
}
