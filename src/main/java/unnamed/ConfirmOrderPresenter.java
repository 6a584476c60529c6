package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.Order;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;

/**
 * Submits the order of the order confirmation: movie seats (with goods or rights), the whole
 * theatre, or goods (goods.addGoodsOrder, as the user card's goods page does). The answer is the
 * order (api type 61, as order.orderDetail gives it). The movie and whole-theatre calls are not
 * in the code: their names follow the order and baochang calls, the keys the feeds' fields.
 */
public class ConfirmOrderPresenter {

    public static final int REQUEST_MOVIE = 1;
    public static final int REQUEST_GOODS = 2;
    public static final int REQUEST_WHOLE_THEATER = 3;

    public interface Callback {
        void onRequestStart(int requestType);

        void onOrderResult(int requestType, Order orderDetail);

        void onNetworkError(int requestType);
    }

    private final HttpRequestManager requestManager;
    private final Callback callback;

    public ConfirmOrderPresenter(HttpRequestManager requestManager, Callback callback) {
        this.requestManager = requestManager;
        this.callback = callback;
    }

    private static void put(HashMap<String, String> params, String key, String value) {
        if (value != null && value.length() > 0) {
            params.put(key, value);
        }
    }

    private void send(final int requestType, HashMap<String, String> params) {
        if (UserManager.isLogin()) {
            params.put("memberEncode", UserManager.getMemberEncode());
        }
        callback.onRequestStart(requestType);
        ApiRequest<Feed> request = new ApiRequest<Feed>(61, params, new Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                if (feed instanceof Order) {
                    callback.onOrderResult(requestType, (Order) feed);
                } else {
                    callback.onNetworkError(requestType);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onNetworkError(requestType);
            }
        });
        requestManager.addRequest("", request, true);
    }

    /** seats: "row:col,row:col"; goods or rights bought with the tickets; hongbaoId the discount. */
    public void submitMovieOrder(String mpId, String seats, String goodsId, String goodsCount, String mobile,
                                 String rightsId, String secId, String hongbaoId, String themeId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "com.calrevex.mobile.order.addTicketOrder");
        put(params, "mpid", mpId);
        put(params, "seatLabel", seats);
        put(params, "goodsid", goodsId);
        put(params, "quantity", goodsCount);
        put(params, "mobile", mobile);
        put(params, "rightsid", rightsId);
        put(params, "secid", secId);
        put(params, "discountid", hongbaoId);
        put(params, "themeid", themeId);
        send(REQUEST_MOVIE, params);
    }

    public void submitGoodsOrder(String goodsId, String quantity, String mobile) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "com.calrevex.mobile.goods.addGoodsOrder");
        put(params, "goodsid", goodsId);
        put(params, "quantity", quantity);
        put(params, "mobile", mobile);
        send(REQUEST_GOODS, params);
    }

    public void submitWholeTheaterOrder(String cinemaId, String movieId, String roomId, String playDate, String playTime,
                                        String name, String message, String mobile) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "com.calrevex.mobile.movie.baochang.addBaoChangOrder");
        put(params, "cinemaid", cinemaId);
        put(params, "movieid", movieId);
        put(params, "roomid", roomId);
        put(params, "playdate", playDate);
        put(params, "playtime", playTime);
        put(params, "realname", name);
        put(params, "remark", message);
        put(params, "mobile", mobile);
        send(REQUEST_WHOLE_THEATER, params);
    }
}
