package unnamed;

import android.text.TextUtils;

import com.calrevex.model.RightsFeed;
import com.calrevex.model.SeatInfoFeed;
import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.goods.Rights;

/**
 * What the user chose on the order confirmation besides the tickets: goods with a count, or a
 * rights item (choosing one drops the other), and the total to pay in yuan.
 */
public class ConfirmSelection {
    private final ConfirmOrderData order;
    private Goods goods;
    private int goodsCount;
    private RightsFeed rightsFeed;
    private Rights rights;

    public ConfirmSelection(ConfirmOrderData order) {
        this.order = order;
    }

    /** Whether the goods row's count can be changed: the goods is bookable (count already chosen counts). */
    public static boolean isGoodsEnabled(Goods goods, int count) {
        if (goods == null) {
            return false;
        }
        return count > 0 || TextUtils.isEmpty(goods.booking) || !"0".equals(goods.booking.trim());
    }

    public void selectGoods(Goods goods, int count) {
        this.goods = goods;
        this.goodsCount = Math.max(0, count);
        if (goodsCount > 0) {
            rightsFeed = null;
            rights = null;
        }
    }

    public void selectRights(RightsFeed rightsFeed, Rights rights) {
        this.rightsFeed = rightsFeed;
        this.rights = rights;
        if (rightsFeed != null && rights != null) {
            goods = null;
            goodsCount = 0;
        }
    }

    public boolean hasSelectedGoods() {
        return goods != null && goodsCount > 0;
    }

    public Goods getSelectedGoods() {
        return goods;
    }

    public int getSelectedGoodsCount() {
        return goodsCount;
    }

    public boolean hasSelectedRights() {
        return rightsFeed != null && rights != null;
    }

    public RightsFeed getSelectedRightsFeed() {
        return rightsFeed;
    }

    public Rights getSelectedRights() {
        return rights;
    }

    private static int number(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return (int) Math.round(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Tickets (the seat feed's total) plus the goods or rights chosen; a goods order: its price times its count. */
    public int getTotalPrice() {
        int total = 0;
        if (order.isMovieOrder()) {
            SeatInfoFeed seats = order.getSeatInfoFeed();
            total += seats == null ? 0 : number(seats.totalPrice);
            if (hasSelectedGoods()) {
                total += number(goods.unitPrice) * goodsCount;
            } else if (hasSelectedRights()) {
                total += number(rights.unitPrice);
            }
        } else if (order.isGoodsOrder() && order.getGoods() != null) {
            Goods g = order.getGoods();
            int count = number(g.maxBuy);
            total += number(g.unitPrice) * (count > 0 ? count : 1);
        }
        return total;
    }
}
