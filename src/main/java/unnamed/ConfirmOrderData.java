package unnamed;

import com.calrevex.model.DiscountAd;
import com.calrevex.model.GoodsFeed;
import com.calrevex.model.SeatInfoFeed;
import com.zalnovan.pay.model.goods.Goods;

/**
 * The order an order confirmation shows (ConfirmOrderController.bindOrder): seats of a movie
 * (possibly the whole theatre) or goods, the goods offered with it, the discount and the phone.
 */
public interface ConfirmOrderData {
    boolean isMovieOrder();

    boolean isWholeTheaterOrder();

    boolean isGoodsOrder();

    Goods getGoods();

    GoodsFeed getGoodsFeed();

    SeatInfoFeed getSeatInfoFeed();

    String getWholeTheaterName();

    String getWholeTheaterPhone();

    String getWholeTheaterMessage();

    DiscountAd getDiscount();

    String getUserPhoneNum();
}
