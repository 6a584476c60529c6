package unnamed;

import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.drama.Address;
import com.calrevex.model.drama.AddressListFeed;
import com.calrevex.model.drama.CrmDiscount;
import com.calrevex.model.drama.CrmDiscountFeed;
import com.calrevex.model.drama.ExpressFee;
import com.calrevex.model.drama.ExpressFeeFeed;
import com.calrevex.model.drama.Province;
import com.calrevex.model.parser.drama.AddressListHandler;
import com.calrevex.model.parser.drama.CrmDiscountHandler;
import com.calrevex.model.parser.drama.ExpressFeeHandler;
import com.calrevex.model.pay.Order;
import com.calrevex.net.ApiRequest;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The open-api calls of the show order confirmation (ShowConfirmOrderActivity): the user's
 * addresses and the provinces delivered to, the express fee, the member (CRM) discount, saving a
 * new address, submitting a seat order, a price (no seat) order or a goods order (answers are
 * CommonResult with the trade number in result), and the order detail (order.orderDetail, as the
 * order screens load it). Apart from order.orderDetail and the parsers, no call of these is in
 * the code: the method names follow the drama calls and the keys the models' fields.
 */
public final class OrderApi {

    /** The price (no seat) order's answer. */
    public interface ResultCallback {
        void onResultStart();

        void onResult(CommonResult result);

        void onResultError(String err);
    }

    /** The seat order's answer. */
    public interface SubmitCallback {
        void onSubmitStart();

        void onSubmitResult(CommonResult result);

        void onSubmitError(String err);
    }

    /** The goods order's answer. */
    public interface PayCallback {
        void onPayStart();

        void onPayResult(CommonResult result);

        void onPayError(String err);
    }

    public interface AddressCallback {
        void onAddressesStart();

        void onAddressesLoaded(List<Address> addresses);

        void onAddressesEmpty();
    }

    public interface ExpressFeeCallback {
        void onExpressFeeLoaded(ExpressFee expressFee);

        void onExpressFeeError(String error);

        void onExpressFeeEmpty();
    }

    public interface OrderDetailCallback {
        void onOrderStart();

        void onOrderLoaded(Order order);

        void onOrderError(String err);
    }

    public interface CrmDiscountCallback {
        void onCrmDiscountStart();

        void onCrmDiscountLoaded(CrmDiscount crmDiscount);

        void onCrmDiscountError(String err);
    }

    public interface AddressIdCallback {
        void onAddressId(String addressId);

        void onAddressIdError();
    }

    /** The same callback as ProvinceApi's. */
    public interface ProvinceCallback extends ProvinceApi.ProvinceCallback {
    }

    private OrderApi() {
    }

    private static HashMap<String, String> params(String method) {
        return DramaCalls.params(method);
    }

    private static void put(HashMap<String, String> params, String key, String value) {
        DramaCalls.put(params, key, value);
    }

    /** Sends an action answered by a CommonResult (api type 4); a failure is its error text. */
    private static void submit(HashMap<String, String> params, final DramaCalls.FeedListener<CommonResult> listener) {
        ApiRequest<Feed> request = new ApiRequest<Feed>(4, params, new com.android.volley.Response.Listener<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                // A refused order still arrives as a CommonResult with its code and error: the
                // screen tells those apart itself.
                if (feed instanceof CommonResult) {
                    listener.onSuccess((CommonResult) feed);
                } else {
                    listener.onFailure(feed == null ? "" : feed.getErrorMsg());
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                listener.onFailure(error == null || error.getMessage() == null ? "网络异常，请稍后重试" : error.getMessage());
            }
        });
        HttpRequestManager.getInstance().addRequest("", request, true);
    }

    public static void loadProvinces(String dpId, ProvinceCallback callback) {
        ProvinceApi.getProvinces(dpId, callback);
    }

    /** The user's delivery addresses (those the show delivers to first, when dpId is given). */
    public static void loadAddresses(String dpId, final AddressCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.memberAddressList");
        put(params, "dpid", dpId);
        callback.onAddressesStart();
        FeedLoader.send(params, FeedLoader.sax(new Callable<AddressListHandler>() {
            @Override
            public AddressListHandler call() {
                return new AddressListHandler();
            }
        }), new DramaCalls.FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                List<Address> list = feed instanceof AddressListFeed ? ((AddressListFeed) feed).getAddressList() : null;
                if (list == null || list.isEmpty()) {
                    callback.onAddressesEmpty();
                } else {
                    callback.onAddressesLoaded(list);
                }
            }

            @Override
            void onFailure(String message) {
                callback.onAddressesEmpty();
            }
        }, null);
    }

    public static void loadExpressFee(String provinceCode, String expressId, final ExpressFeeCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.getExpressFee");
        put(params, "provincecode", provinceCode);
        put(params, "expressid", expressId);
        FeedLoader.send(params, FeedLoader.sax(new Callable<ExpressFeeHandler>() {
            @Override
            public ExpressFeeHandler call() {
                return new ExpressFeeHandler();
            }
        }), new DramaCalls.FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                ExpressFee fee = feed instanceof ExpressFeeFeed ? ((ExpressFeeFeed) feed).getExpressFee() : null;
                if (fee == null) {
                    callback.onExpressFeeEmpty();
                } else {
                    callback.onExpressFeeLoaded(fee);
                }
            }

            @Override
            void onFailure(String message) {
                callback.onExpressFeeError(message);
            }
        }, null);
    }

    public static void loadCrmDiscount(String dpId, String mobile, final CrmDiscountCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.getCrmDiscount");
        put(params, "dpid", dpId);
        put(params, "mobile", mobile);
        callback.onCrmDiscountStart();
        FeedLoader.send(params, FeedLoader.sax(new Callable<CrmDiscountHandler>() {
            @Override
            public CrmDiscountHandler call() {
                return new CrmDiscountHandler();
            }
        }), new DramaCalls.FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                CrmDiscount discount = feed instanceof CrmDiscountFeed ? ((CrmDiscountFeed) feed).getCrmDiscount() : null;
                if (discount == null) {
                    callback.onCrmDiscountError("");
                } else {
                    callback.onCrmDiscountLoaded(discount);
                }
            }

            @Override
            void onFailure(String message) {
                callback.onCrmDiscountError(message);
            }
        }, null);
    }

    /** Saves a typed delivery address; the answer's result is its new id. */
    public static void queryAddressId(String realName, String mobile, String address, String provinceName,
                                      String cityName, String countyName, String postalCode,
                                      final AddressIdCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.saveMemberAddress");
        put(params, "realname", realName);
        put(params, "mobile", mobile);
        put(params, "address", address);
        put(params, "provincename", provinceName);
        put(params, "cityname", cityName);
        put(params, "countyname", countyName);
        put(params, "postalcode", postalCode);
        submit(params, new DramaCalls.FeedListener<CommonResult>() {
            @Override
            void onSuccess(CommonResult result) {
                if (result.success() && result.result != null && result.result.length() > 0) {
                    callback.onAddressId(result.result);
                } else {
                    callback.onAddressIdError();
                }
            }

            @Override
            void onFailure(String message) {
                callback.onAddressIdError();
            }
        });
    }

    private static void putOrderCommon(HashMap<String, String> params, String idJson, String mobile, String addressId,
                                       String idCard, String publicIdNumber, StringBuilder idNumbers, String greetings,
                                       String takeMethod, String verifyToken, String verifyCode, String checkAnswer,
                                       String checkAnswerId, boolean crm) {
        put(params, "idInfo", idJson);
        put(params, "mobile", mobile);
        put(params, "addressid", addressId);
        put(params, "idcard", idCard);
        put(params, "publicIdcard", publicIdNumber);
        put(params, "idcards", idNumbers == null ? null : idNumbers.toString());
        put(params, "greetings", greetings);
        put(params, "takemethod", takeMethod);
        put(params, "token", verifyToken);
        put(params, "captcha", verifyCode);
        put(params, "answer", checkAnswer);
        put(params, "answerId", checkAnswerId);
        params.put("crm", crm ? "1" : "0");
    }

    /** An order of chosen seats of a play item (seatLabel: the seats, "row:rank,..."). */
    public static void submitSeatOrder(String idJson, String dpId, String areaId, String mobile, String addressId,
                                       String idCard, String disId, String seatLabel, String publicIdNumber,
                                       StringBuilder idNumbers, String greetings, String takeMethod, String verifyToken,
                                       String verifyCode, String checkAnswer, String checkAnswerId, boolean crm,
                                       final SubmitCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.addSeatOrder");
        put(params, "dpid", dpId);
        put(params, "areaid", areaId);
        put(params, "disid", disId);
        put(params, "seatLabel", seatLabel);
        putOrderCommon(params, idJson, mobile, addressId, idCard, publicIdNumber, idNumbers, greetings, takeMethod,
                verifyToken, verifyCode, checkAnswer, checkAnswerId, crm);
        callback.onSubmitStart();
        submit(params, new DramaCalls.FeedListener<CommonResult>() {
            @Override
            void onSuccess(CommonResult result) {
                callback.onSubmitResult(result);
            }

            @Override
            void onFailure(String message) {
                callback.onSubmitError(message);
            }
        });
    }

    /** An order of prices (no seats; priceJson: the prices and their counts). */
    public static void submitPriceOrder(String idJson, String mobile, String addressId, String idCard, String priceJson,
                                        String publicIdNumber, StringBuilder idNumbers, String greetings,
                                        String takeMethod, String verifyToken, String verifyCode, String checkAnswer,
                                        String checkAnswerId, boolean crm, final ResultCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.addPriceOrder");
        put(params, "priceInfo", priceJson);
        putOrderCommon(params, idJson, mobile, addressId, idCard, publicIdNumber, idNumbers, greetings, takeMethod,
                verifyToken, verifyCode, checkAnswer, checkAnswerId, crm);
        callback.onResultStart();
        submit(params, new DramaCalls.FeedListener<CommonResult>() {
            @Override
            void onSuccess(CommonResult result) {
                callback.onResult(result);
            }

            @Override
            void onFailure(String message) {
                callback.onResultError(message);
            }
        });
    }

    /** An order of the show's goods (quantity of goodsId). */
    public static void submitGoods(String addressId, String goodsId, String mobile, String idCard, String remark,
                                   String quantity, String takeMethod, final PayCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.drama.addGoodsOrder");
        put(params, "addressid", addressId);
        put(params, "goodsid", goodsId);
        put(params, "mobile", mobile);
        put(params, "idcard", idCard);
        put(params, "remark", remark);
        put(params, "quantity", quantity);
        put(params, "takemethod", takeMethod);
        callback.onPayStart();
        submit(params, new DramaCalls.FeedListener<CommonResult>() {
            @Override
            void onSuccess(CommonResult result) {
                callback.onPayResult(result);
            }

            @Override
            void onFailure(String message) {
                callback.onPayError(message);
            }
        });
    }

    /** The order's detail (order.orderDetail, api type 61), qrybank asking for its bank offers. */
    public static void loadOrderDetail(String tradeNo, String qrybank, final OrderDetailCallback callback) {
        HashMap<String, String> params = params("com.calrevex.mobile.order.orderDetail");
        put(params, "tradeNo", tradeNo);
        put(params, "qrybank", qrybank);
        callback.onOrderStart();
        ApiRequest<Feed> request = new ApiRequest<Feed>(61, params, new DramaCalls.FeedListener<Feed>() {
            @Override
            void onSuccess(Feed feed) {
                if (feed instanceof Order) {
                    callback.onOrderLoaded((Order) feed);
                } else {
                    callback.onOrderError("");
                }
            }

            @Override
            void onFailure(String message) {
                callback.onOrderError(message);
            }
        });
        HttpRequestManager.getInstance().addRequest("", request, true);
    }
}
