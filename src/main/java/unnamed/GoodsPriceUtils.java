package unnamed;

import com.zalnovan.pay.model.goods.Goods;

import java.math.BigDecimal;

/** Prices of goods (snacks, packages) in yuan. */
public final class GoodsPriceUtils {
    private GoodsPriceUtils() {
    }

    /** The unit price: the feed's unitPrice text, else the sell price (cents), else price. */
    public static BigDecimal unitPrice(Goods goods) {
        if (goods == null) {
            return BigDecimal.ZERO;
        }
        if (goods.unitPrice != null && goods.unitPrice.trim().length() > 0) {
            try {
                return new BigDecimal(goods.unitPrice.trim());
            } catch (NumberFormatException e) {
                // falls through to the numeric fields
            }
        }
        if (goods.sellPrice > 0) {
            return new BigDecimal(goods.sellPrice).divide(new BigDecimal(100));
        }
        return new BigDecimal(Float.toString(goods.price));
    }

    /** num times the unit price, as text without trailing zeros ("37.5", "40"). */
    public static String calculatePrice(Goods goods, int num) {
        BigDecimal total = unitPrice(goods).multiply(new BigDecimal(Math.max(num, 0)));
        total = total.stripTrailingZeros();
        return total.scale() < 0 ? total.setScale(0).toPlainString() : total.toPlainString();
    }
}
