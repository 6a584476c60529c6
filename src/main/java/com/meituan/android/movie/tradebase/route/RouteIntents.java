package com.meituan.android.movie.tradebase.route;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.bridge.MovieIRouterConfig;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.model.PList;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every builder gets its URL from the MovieIRouterConfig loaded by ConfigHolder. Most builders
 * also pass the result through resolveIntentUrl so copywriter redirects apply.
 */
public final class RouteIntents {

    public static MovieIRouterConfig getRouterConfig() {
        return ConfigHolder.config;
    }

    public static Intent cinemaDetailIntent2(MovieCinema cinema) {
        Intent intent = getRouterConfig().cinemaDetailIntent(cinema);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent poiCinemaIntent(long cinemaId) {
        Intent intent = intentForUrlWithParams(getRouterConfig().poiCinema(),
                "cinemaId", cinemaId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent movieShowtimeIntent(long poiId, long movieId, String date) {
        Intent intent = intentForUrlWithParams(getRouterConfig().poiCinema(),
                "cinemaId", poiId,
                "movieId", movieId,
                "date", date,
                "inner", 1);
        resolveIntentUrl(intent);
        return intent;
    }

    /**
     * Unlike poiCinemaIntent, the result is not passed through resolveIntentUrl, so no copywriter
     * redirect applies here.
     */
    public static Intent poiCinemaWithPoiIntent(long cinemaId, long poiId) {
        return intentForUrlWithParams(getRouterConfig().poiCinema(),
                "cinemaId", cinemaId, "poiId", poiId);
    }

    public static Intent movieDetailIntent2(long movieId, String action) {
        Intent intent = getRouterConfig().movieDetailIntent(movieId, action);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent movieReviewIntent(long movieId) {
        Intent intent = getRouterConfig().movieReview(movieId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent movieWishShareIntent(long movieId) {
        Intent intent = getRouterConfig().movieWishShare(movieId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent movieMainIntent() {
        Intent intent = intentForUrl(getRouterConfig().movieMain());
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent hotListIntent() {
        Intent intent = intentForUrl(getRouterConfig().hotList());
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent movieCinemaListIntent(long movieId) {
        Intent intent = intentForUrlWithParams(getRouterConfig().movieCinemaList(),
                "movieId", movieId, "inner", 1);
        resolveIntentUrl(intent);
        return intent;
    }

    /**
     * Not passed through resolveIntentUrl either, so lat and lng always reach the configured
     * cinema list URL.
     */
    public static Intent movieCinemaListWithLocationIntent(long movieId, String lat, String lng) {
        return intentForUrlWithParams(getRouterConfig().movieCinemaList(),
                "movieId", movieId,
                "lat", lat,
                "lng", lng,
                "inner", 1);
    }

    public static Intent dealListIntent(long cinemaId) {
        Intent intent = intentForUrlWithParams(getRouterConfig().dealList(), "cinemaId", cinemaId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent payDealIntent(@NonNull MovieDeal deal, long cinemaId) {
        Map<String, String> params = new HashMap<>();
        params.put("cinemaId", String.valueOf(cinemaId));
        // The deal id goes into the URL under the lowercase key "dealid". The whole deal object
        // also travels as an extra.
        params.put("dealid", String.valueOf(deal.dealId));
        Intent intent = buildUrlIntent(getRouterConfig().payDeal(), params);
        intent.putExtra("movie_deal", deal);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent moreMerchantListIntent(List<MovieCinema> merchants) {
        Intent intent = intentForUrl(getRouterConfig().moreMerchantList());
        // The cast fails with ClassCastException if the runtime list type does not implement
        // Serializable.
        intent.putExtra("merchants", (Serializable) merchants);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent orderListIntent2() {
        Intent intent = getRouterConfig().orderListIntent(0);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent defaultOrderListIntent() {
        Intent intent = getRouterConfig().orderListIntent(1);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent seatOrderDetailIntent(long orderId) {
        Intent intent = intentForUrlWithParams(getRouterConfig().seatOrderDetail(),
                "orderId", orderId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent dealOrderDetailIntent(long orderId) {
        Intent intent = intentForUrlWithParams(getRouterConfig().dealOrderDetail(),
                "orderId", orderId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent paySeatIntent(long orderId) {
        Intent intent = intentForUrlWithParams(getRouterConfig().paySeat(),
                "orderId", orderId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent seatPayResultIntent(long orderId) {
        Intent intent = intentForUrlWithParams(getRouterConfig().seatPayResult(),
                "orderId", orderId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent dealPayResultIntent(long orderId) {
        Intent intent = intentForUrlWithParams(getRouterConfig().dealPayResult(),
                "orderId", orderId);
        resolveIntentUrl(intent);
        return intent;
    }

    /**
     * Every value goes in as a string. "sale" is always the literal "true".
     */
    public static Intent selectSeatIntent(String seqNo, String date, long cinemaId) {
        Map<String, String> params = new HashMap<>();
        params.put("seqNo", seqNo);
        params.put("date", date);
        params.put("sale", String.valueOf(true));
        params.put("cinemaId", String.valueOf(cinemaId));
        Intent intent = buildUrlIntent(getRouterConfig().selectSeat(), params);
        resolveIntentUrl(intent);
        return intent;
    }

    public static String riskVerifyUrl() {
        return getRouterConfig().riskVerify();
    }

    public static Intent captureIntent() {
        Intent intent = intentForUrl(getRouterConfig().capture());
        intent.putExtra("key_type", 1);
        intent.putExtra("scan_tips", "请对准猫娱卡背面的二维码");
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent trailerIntent2(long movieId, long videoId) {
        Intent intent = getRouterConfig().trailerIntent(movieId, videoId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent fansMeetingIntent(long cinemaId) {
        Intent intent = intentForUrlWithParams(getRouterConfig().fansMeeting(), "cinemaId", cinemaId);
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent fansMeetingShareIntent(String joinActivityids) {
        Intent intent = getRouterConfig().fansMeetingShare(joinActivityids);
        resolveIntentUrl(intent);
        return intent;
    }

    /**
     * An empty url gives an Intent with no data, and resolveIntentUrl returns that unchanged.
     */
    public static Intent webPageIntent2(String url) {
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            intent = new Intent();
        } else {
            intent = getRouterConfig().webPageIntent(url);
        }
        resolveIntentUrl(intent);
        return intent;
    }

    public static Intent discountCardPayResultIntent(long payOrderId,
                                                     long combinationChannelId,
                                                     long orderId,
                                                     long linkedPringcArdActivityStatusId) {
        Map<String, String> map = new HashMap<>();
        // The argument names differ from the URL keys: payOrderId goes out as applyOrderId and
        // combinationChannelId as ememberCardId. That pair is what RouteParamKeys requires for the
        // e-member card pay result.
        map.put("applyOrderId", String.valueOf(payOrderId));
        map.put("ememberCardId", String.valueOf(combinationChannelId));
        map.put("seatOrderId", String.valueOf(orderId));
        map.put("openDiscountCardPageId", String.valueOf(linkedPringcArdActivityStatusId));
        Intent intent = buildUrlIntent(getRouterConfig().discountCardPayResult(), map);
        resolveIntentUrl(intent);
        return intent;
    }

    /**
     * plist must be non-null. The extras are added after the delegate has already resolved the
     * URL.
     */
    public static Intent selectSeatIntent(long cinemaId, Movie movie, PList plist) {
        Intent intent = selectSeatIntent(plist.seqNo, plist.date, cinemaId);
        intent.putExtra("movie", movie);
        intent.putExtra("pList", plist);
        return intent;
    }

    public static Intent giftCardIntent(MoviePayOrder order, boolean isMergePayment, boolean isOpenCard, String cellType, String pointcode, String dealParam, String title) {
        Intent intent = intentForUrl(getRouterConfig().giftCard());
        intent.putExtra("payOrder", order);
        intent.putExtra("with_activity", isMergePayment);
        intent.putExtra("with_discount_card", isOpenCard);
        intent.putExtra("pay_cell_type", cellType);
        intent.putExtra("point_card_code", pointcode);
        intent.putExtra("deal_param", dealParam);
        intent.putExtra("title", title);
        resolveIntentUrl(intent);
        return intent;
    }

    /**
     * url must be non-empty; otherwise getData() returns null and the next line throws. If the web
     * intent wraps the target page in the webPageUrlParamKey parameter, the page id goes onto that
     * inner URL. The outer query is then rebuilt with that one parameter, and any other outer
     * parameters are dropped. Otherwise the id goes onto the outer URL.
     */
    public static Intent withDiscountCardPage(@NonNull String url, int groupId) {
        Intent intent = webPageIntent2(url);
        Uri oldUri = intent.getData();
        String innerUrl = oldUri.getQueryParameter(getRouterConfig().webPageUrlParamKey());
        Uri newUri;
        if (!TextUtils.isEmpty(innerUrl)) {
            innerUrl = Uri.parse(innerUrl)
                    .buildUpon()
                    .appendQueryParameter("openDiscountCardPageId", "" + groupId)
                    .build()
                    .toString();
            newUri = Uri.parse(oldUri.toString())
                    .buildUpon()
                    .clearQuery()
                    .appendQueryParameter(getRouterConfig().webPageUrlParamKey(), innerUrl)
                    .build();
        } else {
            newUri = oldUri.buildUpon()
                    .appendQueryParameter("openDiscountCardPageId", "" + groupId)
                    .build();
        }
        intent.setData(newUri);
        resolveIntentUrl(intent);
        return intent;
    }

    /**
     * Same rules as withDiscountCardPage, but extraKey/extraValue are added only to the inner URL,
     * and the result is not passed through resolveIntentUrl.
     */
    public static Intent withSuperVipCardPage(@NonNull String url, int groupId, String extraKey, String extraValue) {
        Intent intent = webPageIntent2(url);
        Uri oldUri = intent.getData();
        String innerUrl = oldUri.getQueryParameter(getRouterConfig().webPageUrlParamKey());
        Uri newUri;
        if (!TextUtils.isEmpty(innerUrl)) {
            innerUrl = Uri.parse(innerUrl)
                    .buildUpon()
                    .appendQueryParameter(extraKey, extraValue)
                    .appendQueryParameter("openSuperVipCardPageId", "" + groupId)
                    .build()
                    .toString();
            newUri = Uri.parse(oldUri.toString())
                    .buildUpon()
                    .clearQuery()
                    .appendQueryParameter(getRouterConfig().webPageUrlParamKey(), innerUrl)
                    .build();
        } else {
            newUri = oldUri.buildUpon()
                    .appendQueryParameter("openSuperVipCardPageId", "" + groupId)
                    .build();
        }
        intent.setData(newUri);
        return intent;
    }

    /**
     * Starts login with a listener that ignores every state change.
     */
    public static void login2(Activity activity) {
        loginWithListener(activity, state -> {
        });
    }

    public static void loginWithListener(Activity activity, MovieLoginStateListener listener) {
        getRouterConfig().login(activity, listener);
    }

    public static void openMap(Activity activity, MovieCinema cinema) {
        getRouterConfig().jumpToMap(activity, cinema);
    }

    public static void cashier2(Activity activity, String orderId, String mergePayId, int groupId) {
        getRouterConfig().cashier(activity, orderId, mergePayId, groupId);
    }

    public static void startRiskVerify(Activity activity, String orderId, String businessTag, String businessDesc, RiskVerifyCallback callback) {
        getRouterConfig().startRiskVerify(activity, orderId, businessTag, businessDesc, callback);
    }

    /**
     * build an {@link Intent} for Url with no parameters.
     */
    public static Intent intentForUrl(String url) {
        return buildUrlIntent(url, new HashMap<>());
    }

    /**
     * build an {@link android.content.Intent} for Url string.
     *
     * @param params the parameters must be even number.
     */
    public static Intent intentForUrlWithParams(String url, Object... params) {
        // Arguments are key/value pairs, and an odd count throws. Each side goes through
        // String.valueOf, so null becomes "null". A repeated key keeps its last value, and HashMap
        // order is not kept. Example: ("cinemaId", 12, "inner", 1) gives cinemaId=12&inner=1 in
        // some order.
        int size = params.length;
        if (size % 2 != 0) {
            throw new IllegalArgumentException("params size must be even number");
        }
        Map<String, String> paramsMap = new HashMap<>();
        for (int i = 0; i < size; i = i + 2) {
            paramsMap.put(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        return buildUrlIntent(url, paramsMap);
    }

    /**
     * 根据导流文案解析跳转行为
     *
     * @param intent intent in
     * @return intent out
     */
    public static Intent resolveIntentUrl(Intent intent) {
        // An Intent with no data is returned untouched, for example one from webPageIntent2 with
        // an empty url.
        if (intent.getData() == null) {
            return intent;
        }
        Uri uri = intent.getData();
        // The lookup key is the URI with its query removed, so any parameters map to the same
        // copywriter entry.
        String key = uri.buildUpon().clearQuery().build().toString();
        String value = CopyWriterStore.getInstance().getText(key);
        if (TextUtils.isEmpty(value)) {
            return intent;
        }
        // Every "%" and space is removed from the copywriter value before it is parsed.
        String destUrl = value.replaceAll("[% ]", "");
        try {
            if (destUrl.contains("<=") && destUrl.contains(">")) {
                Uri destUri = Uri.parse(destUrl);
                Uri.Builder builder = destUri.buildUpon()
                        .clearQuery()
                        .encodedQuery(uri.getEncodedQuery());
                Set<String> destParams = destUri.getQueryParameterNames();
                Pattern paramsPattern = Pattern.compile("<=([^>]*)>");
                for (String key1 : destParams) {
                    String value1 = destUri.getQueryParameter(key1);
                    Matcher matcher = paramsPattern.matcher(value1);
                    if (matcher.find()) {
                        String key2 = matcher.group(1);
                        String value2 = uri.getQueryParameter(key2);
                        // A key equal to its own placeholder name is skipped because the copied
                        // source query already holds it. Empty source values are not added.
                        if (!TextUtils.equals(key1, key2) && !TextUtils.isEmpty(value2)) {
                            builder.appendQueryParameter(key1, value2);
                        }
                    }
                }
                intent.setData(builder.build());
            } else {
                intent.setData(Uri.parse(destUrl));
            }
        } catch (Exception ignored) {
            // ignored
        }
        return intent;
    }

    public static Intent buildUrlIntent(String Url, Map<String, ?> params) {
        // Any query already on Url is discarded; only params end up in the query. A null map means
        // no parameters.
        Uri.Builder builder = Uri.parse(Url).buildUpon().clearQuery();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
        }
        Uri uri = builder.build();
        // inner=1 is added unless the query already has a non-empty inner. An empty inner gets a
        // second inner=1 appended.
        if (TextUtils.isEmpty(uri.getQueryParameter("inner"))) {
            uri = builder.appendQueryParameter("inner", "1").build();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * The provider is loaded when this class is first initialized, on the first getRouterConfig
     * call. The application context must be set before any route is built.
     */
    public static class ConfigHolder {
        public static final MovieIRouterConfig config = ProviderLoader.load(
                ApplicationContextHolder.getAppContext(), MovieIRouterConfig.class);
    }

}
