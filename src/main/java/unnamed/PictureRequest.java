/*
 * Builds request parameters for three server calls and hands them to FeedLoader: a paged picture
 * list, the pay signature for a pay alias, and the Tenpay bank list of a trade. Each starts from
 * FeedLoader.params with the call's method name and adds only the values given, so a null argument
 * leaves its key out.
 */
package unnamed;

import com.calrevex.model.pay.parser.TencentPayBankHandler;

import java.util.HashMap;

/** Pictures of a cinema or movie (PictureListFeed), and the Tenpay calls of the balance pay screen. */
public final class PictureRequest {
    /**
     * Type numbers passed to FeedLoader.load with the picture and signature calls.
     */
    private static final int TYPE_PICTURES = 45;
    private static final int TYPE_RESULT = 4;

    private PictureRequest() {
    }

    /** A page of the pictures of relatedId (tag "cinema", "movie" ...). */
    public static void loadPictures(FeedCallbacks.FeedCallback callback, String tag, String relatedId,
                                    int from, int maxNum) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.picture.pictureList");
        if (tag != null) {
            params.put("tag", tag);
        }
        if (relatedId != null) {
            params.put("relatedid", relatedId);
        }
        // Paging values are always sent; from 0 with maxNum 20 sends from=0 and maxnum=20.
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(maxNum));
        FeedLoader.load(callback, TYPE_PICTURES, params);
    }

    /**
     * Same request under a shorter name.
     */
    public static void load(FeedCallbacks.FeedCallback callback, String tag, String relatedId,
                            int from, int maxNum) {
        loadPictures(callback, tag, relatedId, from, maxNum);
    }

    /**
     * The signed parameters of a pay method (payAlias, e.g. "oneClickTenPay") for the extra
     * parameters given as "name=value"; the answer's result holds them as JSON. No other screen
     * makes this call, so its method name is the one of this screen's pay method calls.
     */
    public static void execute(FeedCallbacks.FeedCallback callback, String payAlias, String param) {
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.order.getPaySign");
        if (payAlias != null) {
            params.put("payAlias", payAlias);
        }
        if (param != null) {
            params.put("param", param);
        }
        FeedLoader.load(callback, TYPE_RESULT, params);
    }

    /**
     * The banks of Tenpay's one-click pay for the order (TencentPayBankTypeFeed). No other screen
     * makes this call, so its method name follows the pay calls beside it.
     */
    public static void execute(FeedCallbacks.FeedCallback callback, String tradeNo) {
        // The two execute overloads differ only by argument count: three arguments ask for a
        // signature, two for the bank list.
        HashMap<String, String> params = FeedLoader.params("com.calrevex.mobile.order.tenPayBankList");
        if (tradeNo != null) {
            params.put("tradeNo", tradeNo);
        }
        // This call passes a TencentPayBankHandler instance instead of a type number.
        FeedLoader.load(callback, new TencentPayBankHandler(), params);
    }
}
