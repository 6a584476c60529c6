/*
 * Every price runs through afterCoupons, and payable amounts then go through cards, which pays
 * from what the coupons left. Show-order methods pass seatCount 0 and perSeat 0, so seat coupons
 * take their own discount with no seat cap. Movie methods first get the per-seat price from
 * seatPrice. Goods are added after the coupons, so coupons never reduce them but cards do pay
 * them.
 */
package unnamed;

import com.calrevex.pay.model.YPOrderBonus;
import com.zalnovan.cinema.model.YPSeatLockedInfo;
import com.zalnovan.pay.model.coupon.PayDiscount;
import com.zalnovan.pay.model.coupon.PayPointCard;
import com.zalnovan.pay.model.coupon.PayVCard;
import com.zalnovan.pay.model.goods.Goods;

import java.math.BigDecimal;
import java.util.List;

/**
 * Prices of the pay screens, all in fen (1/100 yuan) until shown. The coupons picked come off
 * the price in this order: one-seat coupons (presell tickets, vouchers, exchange coupons), the
 * member discount on the remaining seats, bonuses and bank reductions, the order bonus (which
 * always leaves 1 fen to pay), then the cards (point card, V card) pay from what is left.
 */
public final class PriceCalculator {
    private PriceCalculator() {
    }

    /** Fen as yuan text: 1250 gives "12.5", 1200 gives "12". */
    public static String formatPrice(long fen) {
        // Dividing by 100 always ends, so no rounding mode is needed; toPlainString prints 1000 as
        // "10" instead of the "1E+1" that stripTrailingZeros leaves.
        return new BigDecimal(fen).divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
    }

    public static String formatPrice(int fen) {
        return formatPrice((long) fen);
    }

    public static String toYuan(int fen) {
        return formatPrice((long) fen);
    }

    /** The seat price after the member card's per-seat discount (when the card is in force). */
    private static int seatPrice(int unitPrice, YPSeatLockedInfo info) {
        int cardDiscount = 0;
        if (info != null && info.getCard() != null && info.getCard().getStatus() == 4) {
            cardDiscount = info.getCard().getDiscount();
        }
        // Unit 3500 with discount 500 gives 3000, and a discount above the price gives 0; a card
        // whose status is not 4 gives no discount.
        return Math.max(0, unitPrice - cardDiscount);
    }

    /** The tickets' price: seatCount seats at the unit price less the member card discount. */
    public static int ticketPrice(int seatCount, int unitPrice, YPSeatLockedInfo info) {
        return seatPrice(unitPrice, info) * seatCount;
    }

    /** What the coupons (not the cards) leave of the tickets' price. */
    private static long afterCoupons(long total, int seatCount, int perSeat, List<CouponItem> coupons) {
        if (coupons == null || coupons.isEmpty()) {
            return total;
        }
        long left = total;
        int seatsCovered = 0;
        for (CouponItem item : coupons) {
            int type = item == null ? 0 : item.type();
            if (type == CouponParser.TYPE_PRESELL || type == CouponParser.TYPE_VOUCHER
                    || type == CouponParser.TYPE_EXCHANGE) {
                // A seatCount of 0 or less removes the cap; with 2 seats, a third voucher takes
                // nothing.
                if (seatCount <= 0 || seatsCovered < seatCount) {
                    // Movie orders take one full seat price per coupon; show orders, where perSeat
                    // is 0, take the coupon's own discount.
                    left -= perSeat > 0 ? perSeat : item.discount();
                    seatsCovered++;
                }
            }
        }
        PayDiscount discount = CouponParser.findDiscount(coupons);
        if (discount != null) {
            // Only seats no coupon covered get the member discount, capped at getMaxCanUseCnt when
            // that is positive; with seatCount 0 this comes to 0, so show orders never get it.
            int seats = Math.max(0, seatCount - seatsCovered);
            seats = Math.min(seats, discount.getMaxCanUseCnt() > 0 ? discount.getMaxCanUseCnt() : seats);
            // An assigned price replaces the seat price: 3 seats at 3000 with one voucher leave
            // 6000, then disPrice 2000 on the other 2 seats takes 2000, leaving 4000. Otherwise
            // disPrice comes off each seat.
            if (discount.isAssign()) {
                left -= (long) Math.max(0, perSeat - discount.disPrice) * seats;
            } else {
                left -= (long) discount.disPrice * seats;
            }
        }
        for (CouponItem item : coupons) {
            int type = item == null ? 0 : item.type();
            if (type == CouponParser.TYPE_BONUS || type == CouponParser.TYPE_REDU) {
                left -= item.discount();
            }
        }
        // Clamped first, so a total that coupons overspend reads 0 and the order bonus then skips
        // it.
        left = Math.max(0, left);
        YPOrderBonus bonus = CouponParser.findOrderBonus(coupons);
        if (bonus != null && left > 0) {
            // A left of 4000 with bonus 1000 gives 3000; with bonus 5000 it gives 1.
            left = bonus.price >= left ? 1 : left - bonus.price;
        }
        return left;
    }

    /** What the cards picked pay of the amount. */
    private static long cards(long amount, List<CouponItem> coupons) {
        long left = amount;
        PayPointCard point = CouponParser.findPointCard(coupons);
        if (point != null) {
            left -= PayPointCard.calculatePrice(point, left);
        }
        PayVCard vcard = CouponParser.findVCard(coupons);
        if (vcard != null) {
            left -= Math.min(vcard.lftValue, left);
        }
        // The V card pays at most its remaining value: 3000 with lftValue 2000 leaves 1000, so the
        // cards cover 2000.
        return amount - Math.max(0, left);
    }

    /** What is left to pay for the show order after the coupons (not the cards). */
    public static long calcCouponDeduction(List<CouponItem> coupons, long total) {
        // Gives the same value as calculateVCardPayPrice.
        return afterCoupons(total, 0, 0, coupons);
    }

    /** What the V card would pay of the show order: what the coupons leave. */
    public static long calculateVCardPayPrice(List<CouponItem> coupons, long total) {
        return afterCoupons(total, 0, 0, coupons);
    }

    /** What the V card would pay of the movie order: what the coupons leave of the tickets. */
    public static int calculateMovieVCardPayPrice(int seatCount, int unitPrice, List<CouponItem> coupons,
                                                  YPSeatLockedInfo info) {
        int perSeat = seatPrice(unitPrice, info);
        return (int) afterCoupons((long) perSeat * seatCount, seatCount, perSeat, coupons);
    }

    /** The show order's amount to pay (coupons and cards taken off) in yuan; "0" for nothing. */
    public static String formatPayable(long total, List<CouponItem> coupons) {
        long left = afterCoupons(total, 0, 0, coupons);
        // 5000 less a 1000 bonus leaves 4000; a V card of 1500 then covers 1500, so "25" is shown.
        left -= cards(left, coupons);
        return formatPrice(Math.max(0, left));
    }

    /** The movie order's amount to pay: tickets less coupons and cards, plus the goods. */
    public static int payPrice(int seatCount, int unitPrice, int goodsNumber, Goods goods,
                               List<CouponItem> coupons, YPSeatLockedInfo info) {
        int perSeat = seatPrice(unitPrice, info);
        long left = afterCoupons((long) perSeat * seatCount, seatCount, perSeat, coupons);
        if (goods != null && goodsNumber > 0) {
            // Two goods at 1500 add 3000 after the coupons, so only the cards can pay for them.
            left += (long) goods.sellPrice * goodsNumber;
        }
        left -= cards(left, coupons);
        return (int) Math.max(0, left);
    }
}
