package com.jaldaria;

import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.calrevex.base.LoginHelper;
import com.calrevex.base.DeviceUuid;
import com.calrevex.model.AddAddressRequest;
import com.calrevex.model.drama.MRegisterStockOutRequest;
import com.calrevex.model.drama.SaleRemindRequest;
import com.calrevex.util.AppConfig;
import com.calrevex.util.AppConfig2;
import com.calrevex.util.CityUtil;
import com.calrevex.util.NetworkUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYSaveRealNameUser;
import com.jaldaria.show.model.ReserveOrderRequest;
import com.jaldaria.show.network.MYPointCardRequest;
import com.jaldaria.show.network.MYRealNameUserCheckRequest;
import com.jaldaria.show.network.MYShowSeatsLockResponse;
import com.zalnovan.net.YPParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Static factory for YPParam request descriptions. Each method returns a new YPParam with URL,
 * http type and parameters set, and sends nothing itself. Values that depend on the user or
 * location, such as token, city and coordinates, are read when the method runs.
 */
public class MYParamFactory {
    /**
     * Patch hook read by the PatchProxy check at the top of every method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source-only marker. It is dropped at compile time and, having no members, it limits no
     * value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MovieTag {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NoticeType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SortTag {
    }

    /**
     * Sends the same body as updateFollow but with no id in the path. The token goes as a header,
     * not a param.
     */
    public static YPParam addFollow(String relatedId, String tag) {
        // When a hot patch is loaded for this method, PatchProxy.isSupport reports it and
        // accessDispatch returns the patched result, so nothing below runs. The hash string
        // identifies this method to the patch. The Object array and the Class array must list the
        // parameters in declaration order, or the dispatch no longer matches the signature.
        if (PatchProxy.isSupport(new Object[]{relatedId, tag}, null, changeQuickRedirect, true, "924c7b2ad245a30debfc492567aa7567", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{relatedId, tag}, null, changeQuickRedirect, true, "924c7b2ad245a30debfc492567aa7567", new Class[]{String.class, String.class}, YPParam.class);
        }
        YPParam param = new YPParam();
        String url = StringUtils2.join(new Object[]{MYHost.calrevexBase, "/gwapp/api/v1/follows"});
        param.setUrl(url);
        param.setHttpType(1);
        param.addParams("channelId", "80001");
        param.addParams("relatedId", relatedId);
        param.addParams("tag", tag);
        param.addHeader("token", LoginHelper.getInstance().getToken());
        return param;
    }

    public static YPParam updateFollow(@NonNull String id, String tag) {
        if (PatchProxy.isSupport(new Object[]{id, tag}, null, changeQuickRedirect, true, "067a78b06a1d023f9985147bf1210a9f", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{id, tag}, null, changeQuickRedirect, true, "067a78b06a1d023f9985147bf1210a9f", new Class[]{String.class, String.class}, YPParam.class);
        }
        YPParam param = new YPParam();
        // The id goes both into the path and, below, as relatedId.
        String url = StringUtils2.join(new Object[]{MYHost.calrevexBase, "/gwapp/api/v1/follows/" + id});
        param.setUrl(url);
        param.setHttpType(1);
        param.addParams("channelId", "80001");
        param.addParams("relatedId", id);
        param.addParams("tag", tag);
        param.addHeader("token", LoginHelper.getInstance().getToken());
        return param;
    }

    public static YPParam getFollow(@NonNull String id, String tag) {
        if (PatchProxy.isSupport(new Object[]{id, tag}, null, changeQuickRedirect, true, "4a9e99909a37a3b9bae84bd669a62bc8", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{id, tag}, null, changeQuickRedirect, true, "4a9e99909a37a3b9bae84bd669a62bc8", new Class[]{String.class, String.class}, YPParam.class);
        }
        YPParam param = new YPParam();
        String url = StringUtils2.join(new Object[]{MYHost.calrevexBase, "/gwapp/api/v1/follows/" + id});
        param.setUrl(url);
        // Http type 0 with only tag and channelId as params. The id travels in the path.
        param.setHttpType(0);
        param.addParams("tag", tag);
        param.addParams("channelId", "80001");
        param.addHeader("token", LoginHelper.getInstance().getToken());
        return param;
    }

    public static YPParam getFollowList(String tag, int page, int pageSize) {
        // Int parameters are boxed with new Integer so they fit the Object array. Integer.TYPE in
        // the Class array marks them as primitive int.
        if (PatchProxy.isSupport(new Object[]{tag, new Integer(page), new Integer(pageSize)}, null, changeQuickRedirect, true, "1d737b31549e3a70e949bf96f7f196d7", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{tag, new Integer(page), new Integer(pageSize)}, null, changeQuickRedirect, true, "1d737b31549e3a70e949bf96f7f196d7", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, YPParam.class);
        }
        YPParam param = new YPParam();
        String url = StringUtils2.join(new Object[]{MYHost.calrevexBase, "/gwapp/api/v1/follows/"});
        param.setUrl(url);
        param.setHttpType(0);
        param.addParams("channelId", "80001");
        param.addParams("tag", tag);
        param.addParams("page", "" + page);
        param.addParams("pageSize", "" + pageSize);
        param.addHeader("token", LoginHelper.getInstance().getToken());
        return param;
    }

    public static YPParam getWishList(String userId, int offset, int pageNumber) {
        if (PatchProxy.isSupport(new Object[]{userId, new Integer(offset), new Integer(pageNumber)}, null, changeQuickRedirect, true, "46ad4e8c3ab70de83b0c3927dc5843bb", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{userId, new Integer(offset), new Integer(pageNumber)}, null, changeQuickRedirect, true, "46ad4e8c3ab70de83b0c3927dc5843bb", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, YPParam.class);
        }
        YPParam param = new YPParam();
        param.setUrl(MYHost.wishBase + "/v1/wish/mine.json");
        param.setHttpType(0);
        param.addParams("userid", userId);
        param.addParams("ci", CityUtil.getCityCode(AppConfig.context));
        param.addParams("utm_medium", "android");
        param.addParams("limit", "" + offset);
        // The offset parameter works as the page size. It goes out as limit, and the start
        // position is pageNumber times it. With offset 10 and pageNumber 2 the query carries
        // limit=10 and offset=20, so pageNumber 0 is the first page.
        param.addParams("offset", "" + (pageNumber * offset));
        return param;
    }

    public static YPParam submitAdvice(String content, String phoneNum) {
        if (PatchProxy.isSupport(new Object[]{content, phoneNum}, null, changeQuickRedirect, true, "652d3ddcc2da5413ecbb6d7edb5a7879", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{content, phoneNum}, null, changeQuickRedirect, true, "652d3ddcc2da5413ecbb6d7edb5a7879", new Class[]{String.class, String.class}, YPParam.class);
        }
        YPParam param = new YPParam();
        String url = StringUtils2.join(new Object[]{MYHost.calrevexBase, "/gwapp/api/v1/advices"});
        param.setUrl(url);
        param.setHttpType(1);
        // Channel, advice text and phone number go into the URL, while version and device fields
        // go as params. Moving one of them between the two changes where the server receives it.
        param.addSuffixUrlParam("channelId", "80001");
        param.addSuffixUrlParam("adviceInfo", content);
        param.addSuffixUrlParam("advicePhone", phoneNum);
        param.addParams("version", NetworkUtils.getAppVersion());
        param.addParams("tag", "cinema");
        param.addParams("apptype", "cinema");
        param.addParams("phonetype", "android");
        // The Build reads sit in a try block. On any exception only a stack trace is printed:
        // mobileType and osVersion are missing, but the request is still returned.
        try {
            String mobileModel = Build.PRODUCT;
            String osVersion = Build.VERSION.RELEASE;
            // Build.PRODUCT, the product name, is what goes out as mobileType.
            param.addParams("mobileType", mobileModel);
            param.addParams("osVersion", osVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    public static YPParam getCityList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "91e4722c97f0fbf9116bcee16d247758", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "91e4722c97f0fbf9116bcee16d247758", new Class[0], YPParam.class);
        }
        YPParam param = new YPParam();
        // The host is a fixed literal here and in the two movie-list calls, not taken from MYHost.
        // These three calls also share sign type 1.
        String url = StringUtils2.join(new Object[]{"https://api.drarevel.com", "/dianying/cities.json"});
        param.setUrl(url);
        param.setHttpType(0);
        param.setSignType(1);
        return param;
    }

    public static YPParam getHotMovieList(int limit) {
        if (PatchProxy.isSupport(new Object[]{new Integer(limit)}, null, changeQuickRedirect, true, "0f143fcfe4ea2f673b00172951137126", 4611686018427387904L, new Class[]{Integer.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{new Integer(limit)}, null, changeQuickRedirect, true, "0f143fcfe4ea2f673b00172951137126", new Class[]{Integer.TYPE}, YPParam.class);
        }
        YPParam param = new YPParam();
        param.setUrl("https://api.drarevel.com/mmdb/movie/v3/list/hot.json");
        param.addParams("ci", CityUtil.getCityCode(AppConfig.context));
        param.addParams("limit", "" + limit);
        param.addParams("channelId", "1");
        param.setHttpType(0);
        param.setSignType(1);
        return param;
    }

    public static YPParam getComingMovieList(int limit) {
        if (PatchProxy.isSupport(new Object[]{new Integer(limit)}, null, changeQuickRedirect, true, "40ee576864701022164af5c884336062", 4611686018427387904L, new Class[]{Integer.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{new Integer(limit)}, null, changeQuickRedirect, true, "40ee576864701022164af5c884336062", new Class[]{Integer.TYPE}, YPParam.class);
        }
        YPParam param = new YPParam();
        param.setUrl("https://api.drarevel.com/mmdb/movie/v1/list/wish/order/coming.json");
        param.addParams("ci", CityUtil.getCityCode(AppConfig.context));
        param.addParams("limit", "" + limit);
        // This list sends "channel", where getHotMovieList sends "channelId".
        param.addParams("channel", "1");
        // token is sent with an empty value, so the key is present although no user token is read.
        param.addParams("token", "");
        param.setHttpType(0);
        param.setSignType(1);
        return param;
    }

    public static YPParam getMixedOrderList(int pageNo, int pageSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageNo), new Integer(pageSize)}, null, changeQuickRedirect, true, "c81510846dc606e25addd1e62c1b10e0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{new Integer(pageNo), new Integer(pageSize)}, null, changeQuickRedirect, true, "c81510846dc606e25addd1e62c1b10e0", new Class[]{Integer.TYPE, Integer.TYPE}, YPParam.class);
        }
        // Starts from YPParam.MYShow(), unlike the follow and advice calls, which start from a
        // plain YPParam.
        YPParam param = YPParam.MYShow();
        param.setUrl(MYHost.mixedOrderBase + "/mixedorders");
        param.setHttpType(0);
        param.setContentType(2);
        param.addParams("pageNo", String.valueOf(pageNo));
        param.addParams("pageSize", String.valueOf(pageSize));
        return param;
    }

    public static YPParam getAppMenuList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "17378ab5c28df02e744682c50c0351f6", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "17378ab5c28df02e744682c50c0351f6", new Class[0], YPParam.class);
        }
        YPParam param = new YPParam();
        param.setUrl(MYHost.calrevexBase + "/gwapp/api/appMenu/list.json");
        param.setHttpType(0);
        param.setContentType(2);
        return param;
    }

    public static YPParam getAppConstantList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dc553e93013319284074135572e9ce42", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dc553e93013319284074135572e9ce42", new Class[0], YPParam.class);
        }
        YPParam param = new YPParam();
        param.setUrl(MYHost.calrevexBase + "/gwapp/api/appConstant/list.json");
        param.setHttpType(0);
        param.setContentType(2);
        return param;
    }

    public static YPParam getLionConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e7ad41cf26daa635b744b8e0eb8f7400", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e7ad41cf26daa635b744b8e0eb8f7400", new Class[0], YPParam.class);
        }
        YPParam param = new YPParam();
        param.setUrl(MYHost.calrevexBase + "/gwapp/api/appConstant/lion.json");
        param.setHttpType(0);
        param.setContentType(2);
        // Asks only for the saleplan_remark entry.
        param.addParams("param", "saleplan_remark");
        return param;
    }

    public static YPParam getNotice(int noticeType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(noticeType)}, null, changeQuickRedirect, true, "4621eacf5ced13076ad48dc2c21bc5aa", 4611686018427387904L, new Class[]{Integer.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{new Integer(noticeType)}, null, changeQuickRedirect, true, "4621eacf5ced13076ad48dc2c21bc5aa", new Class[]{Integer.TYPE}, YPParam.class);
        }
        YPParam param = new YPParam();
        // noticeType is sent twice, in the path and as a query value. A value of 3 gives
        // "/gwapp/api/ajax/notice/3.json" with noticeType=3, and both places always carry the same
        // number.
        param.setUrl(MYHost.calrevexBase + String.format("/gwapp/api/ajax/notice/%s.json", "" + noticeType));
        param.setHttpType(0);
        param.setContentType(2);
        param.addParams("channelId", "80001");
        param.addParams("noticeType", "" + noticeType);
        return param;
    }

    public static YPParam getAllRegion() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9048aec7b65bfce25fac91a0d4fa6498", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9048aec7b65bfce25fac91a0d4fa6498", new Class[0], YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/region/allRegion"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getPerformanceDetail(String performanceId) {
        if (PatchProxy.isSupport(new Object[]{performanceId}, null, changeQuickRedirect, true, "32510138bf4fdcbf8566fcdcd072a313", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{performanceId}, null, changeQuickRedirect, true, "32510138bf4fdcbf8566fcdcd072a313", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        // Options ride in the path as ";key=value" segments after the id, so id 123 gives
        // "/performance/123;detail=1".
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/performance/" + performanceId + ";detail=1"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getPerformances(String shopId, String pageNo, String pageSize) {
        if (PatchProxy.isSupport(new Object[]{shopId, pageNo, pageSize}, null, changeQuickRedirect, true, "67d49890f666db9303f547aa9d61ce14", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{shopId, pageNo, pageSize}, null, changeQuickRedirect, true, "67d49890f666db9303f547aa9d61ce14", new Class[]{String.class, String.class, String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        // Page and size are path segments. Shop 55, page 1 and size 20 give
        // "/performances/55;st=0;p=1;s=20". A null argument becomes the text "null" in the path.
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/performances/" + shopId + ";st=0;p=" + pageNo + ";s=" + pageSize}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getPerformanceNavigation(String performanceId) {
        if (PatchProxy.isSupport(new Object[]{performanceId}, null, changeQuickRedirect, true, "6ccb337d66627aa201ab84a6d15c6c0f", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{performanceId}, null, changeQuickRedirect, true, "6ccb337d66627aa201ab84a6d15c6c0f", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/performance/navigation"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getShopDetail(String shopId) {
        if (PatchProxy.isSupport(new Object[]{shopId}, null, changeQuickRedirect, true, "882b697ee01b8e29fbf74427914e196f", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{shopId}, null, changeQuickRedirect, true, "882b697ee01b8e29fbf74427914e196f", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/shop/detail"}));
        param.addParams("shopId", shopId);
        param.setHttpType(0);
        return param;
    }

    public static YPParam getShopPerformances(String shopId, String pageNo, String pageSize) {
        if (PatchProxy.isSupport(new Object[]{shopId, pageNo, pageSize}, null, changeQuickRedirect, true, "e19bab0941a758d4a67a07ff17725a22", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{shopId, pageNo, pageSize}, null, changeQuickRedirect, true, "e19bab0941a758d4a67a07ff17725a22", new Class[]{String.class, String.class, String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/shop/performances"}));
        param.addParams("shopId", shopId);
        param.addParams("pageNo", pageNo);
        param.addParams("pageSize", pageSize);
        param.setHttpType(0);
        return param;
    }

    public static YPParam getPerformanceShows(String performanceId, int chooseDate) {
        if (PatchProxy.isSupport(new Object[]{performanceId, new Integer(chooseDate)}, null, changeQuickRedirect, true, "9b9165f6963adb01b7860d9689a3da87", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{performanceId, new Integer(chooseDate)}, null, changeQuickRedirect, true, "9b9165f6963adb01b7860d9689a3da87", new Class[]{String.class, Integer.TYPE}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        // chooseDate goes into the path as a plain decimal int.
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/performance/" + performanceId + "/shows/" + chooseDate}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getPerformanceTickets(String performanceId) {
        if (PatchProxy.isSupport(new Object[]{performanceId}, null, changeQuickRedirect, true, "17a9f5a96ef763d5a837e13bc3b66413", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{performanceId}, null, changeQuickRedirect, true, "17a9f5a96ef763d5a837e13bc3b66413", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/performance/" + performanceId + "/tickets"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getSalesPlans(String performanceId, String ticketId) {
        if (PatchProxy.isSupport(new Object[]{performanceId, ticketId}, null, changeQuickRedirect, true, "895142906dda8f1c69883a31af3a3e30", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{performanceId, ticketId}, null, changeQuickRedirect, true, "895142906dda8f1c69883a31af3a3e30", new Class[]{String.class, String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/performance/show/" + performanceId + "/ticket/" + ticketId + "/salesplans"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getHasStockTpList(String performanceId) {
        if (PatchProxy.isSupport(new Object[]{performanceId}, null, changeQuickRedirect, true, "0353e0ecba0179037af85472db5e4e7d", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{performanceId}, null, changeQuickRedirect, true, "0353e0ecba0179037af85472db5e4e7d", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/hasStockTpList"}));
        param.addParams("performanceId", performanceId);
        // errTip is sent as the text "false".
        param.addParams("errTip", "false");
        param.setHttpType(0);
        return param;
    }

    public static YPParam getShowAreas(String showId) {
        if (PatchProxy.isSupport(new Object[]{showId}, null, changeQuickRedirect, true, "ad494efc8c936fcf1787223a8766d10e", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{showId}, null, changeQuickRedirect, true, "ad494efc8c936fcf1787223a8766d10e", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/show/" + showId + "/areas"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getAreaSeats(String areaId, String showId) {
        if (PatchProxy.isSupport(new Object[]{areaId, showId}, null, changeQuickRedirect, true, "cbe5920c8567de3b3d10d010aa5e9f4c", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{areaId, showId}, null, changeQuickRedirect, true, "cbe5920c8567de3b3d10d010aa5e9f4c", new Class[]{String.class, String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/area/" + areaId + "/seats"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getUserSeatRecord() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "58af4e73764deb8ea67e31c5358af559", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "58af4e73764deb8ea67e31c5358af559", new Class[0], YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/userSeatRecord/query"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam batchReleaseSeats() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3944730e0140bdfdb175a19ee87a44d1", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3944730e0140bdfdb175a19ee87a44d1", new Class[0], YPParam.class);
        }
        YPParam param = new YPParam();
        // This request has no params of its own. The URL carries sell channel, token, city id and
        // coordinates, all read when the method runs.
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/seats/batchRelease?"}));
        param.addSuffixUrlParam("sellChannel", "8");
        param.addSuffixUrlParam("token", LoginHelper.getInstance().getToken());
        param.addSuffixUrlParam("cityId", String.valueOf(CityUtil.getCityId(AppConfig.context)));
        param.addSuffixUrlParam("lat", String.valueOf(CityUtil.getLatitude()));
        param.addSuffixUrlParam("lng", String.valueOf(CityUtil.getLongitude()));
        param.setContentType(2);
        param.setHttpType(1);
        return param;
    }

    public static YPParam insertSeatRecord(MYShowSeatsLockResponse.MYShowSeatsLockRequest seatsLockRequest) {
        if (PatchProxy.isSupport(new Object[]{seatsLockRequest}, null, changeQuickRedirect, true, "120484a1d0f801fb53081318e865d480", 4611686018427387904L, new Class[]{MYShowSeatsLockResponse.MYShowSeatsLockRequest.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{seatsLockRequest}, null, changeQuickRedirect, true, "120484a1d0f801fb53081318e865d480", new Class[]{MYShowSeatsLockResponse.MYShowSeatsLockRequest.class}, YPParam.class);
        }
        YPParam param = new YPParam();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/userSeatRecord/insert?"}));
        param.addSuffixUrlParam("sellChannel", "8");
        param.addSuffixUrlParam("token", LoginHelper.getInstance().getToken());
        param.addSuffixUrlParam("cityId", String.valueOf(CityUtil.getCityId(AppConfig.context)));
        param.addSuffixUrlParam("lat", String.valueOf(CityUtil.getLatitude()));
        param.addSuffixUrlParam("lng", String.valueOf(CityUtil.getLongitude()));
        // The lock request object becomes the payload, with content type 2 as in the other calls
        // that send an object.
        param.setShowParamsObject(seatsLockRequest);
        param.setContentType(2);
        param.setHttpType(1);
        return param;
    }

    public static YPParam createOrder(ReserveOrderRequest orderRequest, boolean noseat, boolean needRealName) {
        // Booleans reach the patch check boxed as Byte 1 or 0, while the Class array still names
        // Boolean.TYPE. The same pair appears in both calls and the two must stay in step.
        if (PatchProxy.isSupport(new Object[]{orderRequest, new Byte(noseat ? (byte) 1 : (byte) 0), new Byte(needRealName ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "be4de4bd816ebcfcbb6538392cf8fac9", 4611686018427387904L, new Class[]{ReserveOrderRequest.class, Boolean.TYPE, Boolean.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{orderRequest, new Byte(noseat ? (byte) 1 : (byte) 0), new Byte(needRealName ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "be4de4bd816ebcfcbb6538392cf8fac9", new Class[]{ReserveOrderRequest.class, Boolean.TYPE, Boolean.TYPE}, YPParam.class);
        }
        // Built from a plain YPParam rather than YPParam.MYShow(). Sell channel, token, city id
        // and coordinates are put in the URL by hand, and the order fields go as params. The token
        // is read from LoginHelper when this method runs, so a request built earlier keeps the
        // token of that moment.
        YPParam param = new YPParam();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/order?"}));
        param.addSuffixUrlParam("sellChannel", "8");
        param.addSuffixUrlParam("token", LoginHelper.getInstance().getToken());
        param.addSuffixUrlParam("cityId", String.valueOf(CityUtil.getCityId(AppConfig.context)));
        param.addSuffixUrlParam("lat", String.valueOf(CityUtil.getLatitude()));
        param.addSuffixUrlParam("lng", String.valueOf(CityUtil.getLongitude()));
        param.addParams("clientPlatform", "" + orderRequest.clientPlatform);
        param.addParams("userMobileNo", orderRequest.userMobileNo);
        param.addParams("dpCityId", "" + orderRequest.dpCityId);
        param.addParams("salesPlanId", "" + orderRequest.salesPlanId);
        param.addParams("salesPlanSupplyPrice", "" + orderRequest.salesPlanSupplyPrice);
        param.addParams("salesPlanSellPrice", "" + orderRequest.salesPlanSellPrice);
        param.addParams("salesPlanCount", "" + orderRequest.salesPlanCount);
        param.addParams("totalPrice", "" + orderRequest.totalPrice);
        // A fetchTicketWayId of 0 is sent as an empty value rather than "0". The key itself is
        // always present.
        param.addParams("fetchTicketWayId", orderRequest.fetchTicketWayId == 0 ? "" : "" + orderRequest.fetchTicketWayId);
        // Name and mobile are sent only when no saved address is chosen, which is id 0. With a
        // saved address id they are left out.
        if (orderRequest.recipientAddressId == 0) {
            param.addParams("recipientName", orderRequest.recipientName);
            param.addParams("recipientMobile", orderRequest.recipientMobile);
        }
        // The address id key is always sent and is empty when 0. So the id carries a value only
        // when the name and mobile above are absent.
        param.addParams("recipientAddressId", orderRequest.recipientAddressId == 0 ? "" : "" + orderRequest.recipientAddressId);
        // reserveOrderRiskRequest is read without a null check, so createOrder needs it set.
        // Version, fingerprint and uuid are always sent.
        param.addParams("version", "" + orderRequest.reserveOrderRiskRequest.version);
        // Concatenating with "" turns a null fingerprint into the text "null", while uuid is
        // passed on as it is.
        param.addParams("fingerprint", "" + orderRequest.reserveOrderRiskRequest.fingerprint);
        param.addParams("uuid", orderRequest.reserveOrderRiskRequest.uuid);
        param.addParams("tpId", "" + orderRequest.tpId);
        // Coupon fields are sent only when there is a coupon request. Without one, none of dpId,
        // couponGroupId, couponId, performanceId or categoryId is present.
        if (orderRequest.reserveOrderCouponRequest != null) {
            param.addParams("dpId", orderRequest.reserveOrderCouponRequest.dpId);
            // A group id of 0 and a null coupon id both become empty values, so the keys stay
            // present.
            param.addParams("couponGroupId", orderRequest.reserveOrderCouponRequest.couponGroupId == 0 ? "" : "" + orderRequest.reserveOrderCouponRequest.couponGroupId);
            param.addParams("couponId", orderRequest.reserveOrderCouponRequest.couponId == null ? "" : orderRequest.reserveOrderCouponRequest.couponId);
            param.addParams("performanceId", "" + orderRequest.reserveOrderCouponRequest.performanceId);
            param.addParams("categoryId", "" + orderRequest.reserveOrderCouponRequest.categoryId);
        }
        // needSeat is only ever sent as "true". For an order without seats, that key, seatRequest
        // and areaId are all omitted.
        if (!noseat) {
            param.addParams("needSeat", "true");
            param.addParams("seatRequest", orderRequest.seatRequest);
            param.addParams("areaId", "" + orderRequest.areaId);
        }
        // needRealName and the user list follow the same pattern. They appear only when real-name
        // entry is required and are never sent as "false".
        if (needRealName) {
            param.addParams("needRealName", "true");
            param.addParams("realNameUserVOList", orderRequest.realNameUserVOList);
        }
        // TextUtils.isEmpty is true for both null and "", so either one leaves
        // pointCardRequestList out.
        if (!TextUtils.isEmpty(orderRequest.pointCardList)) {
            param.addParams("pointCardRequestList", orderRequest.pointCardList);
        }
        // Sent only when a risk response code exists, under the same null-or-empty rule.
        if (!TextUtils.isEmpty(orderRequest.riskResponseCode)) {
            param.addParams("riskResponseCode", orderRequest.riskResponseCode);
        }
        param.setHttpType(1);
        return param;
    }

    public static YPParam cancelOrder(String ordercode, String reasonCode) {
        if (PatchProxy.isSupport(new Object[]{ordercode, reasonCode}, null, changeQuickRedirect, true, "7ad7d7d082ed993f0dea027da6dea41d", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{ordercode, reasonCode}, null, changeQuickRedirect, true, "7ad7d7d082ed993f0dea027da6dea41d", new Class[]{String.class, String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/order/cancel/" + ordercode}));
        param.setHttpType(1);
        param.addParams("cancelReasonCode", reasonCode);
        return param;
    }

    public static YPParam prePayOrder(String ordercode, ReserveOrderRequest orderRequest) {
        if (PatchProxy.isSupport(new Object[]{ordercode, orderRequest}, null, changeQuickRedirect, true, "f974b41644ba2956da3c4ee2aea3ed80", 4611686018427387904L, new Class[]{String.class, ReserveOrderRequest.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{ordercode, orderRequest}, null, changeQuickRedirect, true, "f974b41644ba2956da3c4ee2aea3ed80", new Class[]{String.class, ReserveOrderRequest.class}, YPParam.class);
        }
        YPParam param = new YPParam();
        // ordercode goes into the path before the '?', and the URL parameters added below follow
        // it.
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/prePay/" + ordercode + "?"}));
        param.addSuffixUrlParam("sellChannel", "8");
        param.addSuffixUrlParam("token", LoginHelper.getInstance().getToken());
        param.addSuffixUrlParam("cityId", String.valueOf(CityUtil.getCityId(AppConfig.context)));
        param.addSuffixUrlParam("lat", String.valueOf(CityUtil.getLatitude()));
        param.addSuffixUrlParam("lng", String.valueOf(CityUtil.getLongitude()));
        // As in createOrder, reserveOrderRiskRequest is dereferenced directly. Only the risk
        // fields of orderRequest are used here.
        param.addParams("version", "" + orderRequest.reserveOrderRiskRequest.version);
        param.addParams("fingerprint", "" + orderRequest.reserveOrderRiskRequest.fingerprint);
        param.addParams("uuid", orderRequest.reserveOrderRiskRequest.uuid);
        param.setHttpType(1);
        return param;
    }

    public static YPParam deleteAddress(String addressId) {
        if (PatchProxy.isSupport(new Object[]{addressId}, null, changeQuickRedirect, true, "3fbad6215546aa766a79627d637fce3c", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{addressId}, null, changeQuickRedirect, true, "3fbad6215546aa766a79627d637fce3c", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/address/deleteAddress"}));
        // addressId is concatenated, so a null id is sent as the text "null".
        param.addParams("recipientAddressId", "" + addressId);
        param.setHttpType(1);
        return param;
    }

    public static YPParam getAddressList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "398be9b598577878b6f65570e10f7c58", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "398be9b598577878b6f65570e10f7c58", new Class[0], YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/address/allAddressList"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam saveAddress(AddAddressRequest req) {
        if (PatchProxy.isSupport(new Object[]{req}, null, changeQuickRedirect, true, "e7dc4ab637930c4128b5b6f857490b1f", 4611686018427387904L, new Class[]{AddAddressRequest.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{req}, null, changeQuickRedirect, true, "e7dc4ab637930c4128b5b6f857490b1f", new Class[]{AddAddressRequest.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/address/saveAddress"}));
        param.addParams("isDefault", "" + req.isDefault);
        param.addParams("provinceName", req.provinceName);
        param.addParams("provinceRegionCode", req.provinceRegionCode);
        param.addParams("cityName", req.cityName);
        param.addParams("cityRegionCode", req.cityRegionCode);
        param.addParams("districtName", req.districtName);
        param.addParams("districtRegionCode", req.districtRegionCode);
        param.addParams("recipientMobileNo", req.recipientMobileNo);
        param.addParams("recipientName", req.recipientName);
        param.addParams("detailedAddress", req.detailedAddress);
        // The id is sent only when it is non-zero. With 0 the request carries no
        // recipientAddressId at all.
        if (req.recipientAddressId != 0) {
            param.addParams("recipientAddressId", "" + req.recipientAddressId);
        }
        param.setHttpType(1);
        return param;
    }

    public static YPParam getFetchTicketMethods(String salesPlanId) {
        if (PatchProxy.isSupport(new Object[]{salesPlanId}, null, changeQuickRedirect, true, "9ff1f5d779af49fb63871e2ca23d68b6", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{salesPlanId}, null, changeQuickRedirect, true, "9ff1f5d779af49fb63871e2ca23d68b6", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/performance/show/salesplan/" + salesPlanId + "/fetchTicketMethods"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam getRealNameLimit(String performanceId, String tpId) {
        if (PatchProxy.isSupport(new Object[]{performanceId, tpId}, null, changeQuickRedirect, true, "1a0429e16a941813344f1649c34f5550", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{performanceId, tpId}, null, changeQuickRedirect, true, "1a0429e16a941813344f1649c34f5550", new Class[]{String.class, String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/realName/getRealNameLimit"}));
        param.addParams("performanceId", performanceId);
        param.addParams("tpId", tpId);
        param.setHttpType(0);
        return param;
    }

    public static YPParam saveRealNameUser(MYSaveRealNameUser user) {
        if (PatchProxy.isSupport(new Object[]{user}, null, changeQuickRedirect, true, "aead447b46eed34b7ecf6b09fb4a81a4", 4611686018427387904L, new Class[]{MYSaveRealNameUser.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{user}, null, changeQuickRedirect, true, "aead447b46eed34b7ecf6b09fb4a81a4", new Class[]{MYSaveRealNameUser.class}, YPParam.class);
        }
        YPParam param = new YPParam();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/realName/saveRealNameUser?"}));
        param.addSuffixUrlParam("sellChannel", "8");
        param.addSuffixUrlParam("token", LoginHelper.getInstance().getToken());
        param.addSuffixUrlParam("cityId", String.valueOf(CityUtil.getCityId(AppConfig.context)));
        param.addSuffixUrlParam("lat", String.valueOf(CityUtil.getLatitude()));
        param.addSuffixUrlParam("lng", String.valueOf(CityUtil.getLongitude()));
        // Unlike saveAddress, the id is always sent, so 0 goes out as "0".
        param.addParams("id", "" + user.id);
        param.addParams("idType", "" + user.idType);
        param.addParams("idNumber", user.idNumber);
        param.addParams("userName", user.userName);
        param.setHttpType(1);
        return param;
    }

    public static YPParam deleteRealNameUser(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, "2859c99e04b7f2d5fc54a875b6ab60b7", 4611686018427387904L, new Class[]{Integer.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, "2859c99e04b7f2d5fc54a875b6ab60b7", new Class[]{Integer.TYPE}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/realName/deleteRealNameUser"}));
        param.addParams("id", "" + id);
        param.setHttpType(1);
        return param;
    }

    public static YPParam getAllRealNameUsers() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "915076117f6bac676866353bada04b5e", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "915076117f6bac676866353bada04b5e", new Class[0], YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/realName/allRealNameUserList"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam checkRealNameTicket(MYRealNameUserCheckRequest checkRequest) {
        if (PatchProxy.isSupport(new Object[]{checkRequest}, null, changeQuickRedirect, true, "b5bd84e2e638f7203ad5b7f8a89faad1", 4611686018427387904L, new Class[]{MYRealNameUserCheckRequest.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{checkRequest}, null, changeQuickRedirect, true, "b5bd84e2e638f7203ad5b7f8a89faad1", new Class[]{MYRealNameUserCheckRequest.class}, YPParam.class);
        }
        YPParam param = new YPParam();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/realName/checkCanTicket?"}));
        param.addSuffixUrlParam("sellChannel", "8");
        param.addSuffixUrlParam("token", LoginHelper.getInstance().getToken());
        param.addSuffixUrlParam("cityId", String.valueOf(CityUtil.getCityId(AppConfig.context)));
        param.addSuffixUrlParam("lat", String.valueOf(CityUtil.getLatitude()));
        param.addSuffixUrlParam("lng", String.valueOf(CityUtil.getLongitude()));
        // The check request object is the payload, and the usual URL parameters go with it.
        param.setShowParamsObject(checkRequest);
        param.setContentType(2);
        param.setHttpType(1);
        return param;
    }

    /**
     * All seven values are passed through as strings without checks. pageSize comes before pageNo
     * in the parameter list, so callers must keep that order.
     */
    public static YPParam getCouponList(String performanceId, String categoryId, String tpId, String source, String orderAmount, String pageSize, String pageNo) {
        if (PatchProxy.isSupport(new Object[]{performanceId, categoryId, tpId, source, orderAmount, pageSize, pageNo}, null, changeQuickRedirect, true, "1c8dd9ef8405008a90e26d515914a45d", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{performanceId, categoryId, tpId, source, orderAmount, pageSize, pageNo}, null, changeQuickRedirect, true, "1c8dd9ef8405008a90e26d515914a45d", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/coupon/list"}));
        param.addParams("performanceId", performanceId);
        param.addParams("categoryId", categoryId);
        param.addParams("tpId", tpId);
        param.addParams("source", source);
        param.addParams("orderAmount", orderAmount);
        param.addParams("pageSize", pageSize);
        param.addParams("pageNo", pageNo);
        param.setHttpType(0);
        return param;
    }

    public static YPParam getPointCardList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "98c7f8e5e6a68dce4ead22c19acc16fd", 4611686018427387904L, new Class[0], YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "98c7f8e5e6a68dce4ead22c19acc16fd", new Class[0], YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/pointcard/list"}));
        param.setHttpType(0);
        return param;
    }

    public static YPParam queryAndBindPointCard(MYPointCardRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, true, "093b1ca62939b971fdf544e123b7c593", 4611686018427387904L, new Class[]{MYPointCardRequest.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, true, "093b1ca62939b971fdf544e123b7c593", new Class[]{MYPointCardRequest.class}, YPParam.class);
        }
        YPParam param = new YPParam();
        // This call sends platform "1" and the app version in the URL, but no city id or
        // coordinates.
        param.setUrl(StringUtils2.join(new Object[]{MYHost.showBase, "/pointcard/queryAndBind"}));
        param.addSuffixUrlParam("sellChannel", "8");
        param.addSuffixUrlParam("token", LoginHelper.getInstance().getToken());
        param.addSuffixUrlParam("clientPlatform", "1");
        param.addSuffixUrlParam("clientVersion", NetworkUtils.getAppVersion());
        param.setContentType(2);
        param.setShowParamsObject(request);
        param.setHttpType(1);
        return param;
    }

    public static YPParam getOrderDetail(String ordercode) {
        if (PatchProxy.isSupport(new Object[]{ordercode}, null, changeQuickRedirect, true, "110c8f7ba59f33ce7f06d0de2afaf29f", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{ordercode}, null, changeQuickRedirect, true, "110c8f7ba59f33ce7f06d0de2afaf29f", new Class[]{String.class}, YPParam.class);
        }
        // No http type is set, so whatever YPParam.MYShow() leaves in place applies.
        YPParam param = YPParam.MYShow();
        param.setUrl(MYHost.showBase + "/order/detail/" + ordercode);
        // The token comes from UserManager here, while the order-building calls take it from
        // LoginHelper.
        param.addParams("token", UserManager.getToken());
        param.addParams("detail", "1");
        param.addParams("sellChannel", "8");
        return param;
    }

    public static YPParam getWepiaoOrderDetail(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, null, changeQuickRedirect, true, "2cb443f44c73e18e8c4f282e82e3ee0b", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{orderId}, null, changeQuickRedirect, true, "2cb443f44c73e18e8c4f282e82e3ee0b", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(MYHost.showBase + "/wepiaoOrder/detail/" + orderId);
        param.addParams("token", UserManager.getToken());
        param.addParams("sellChannel", "8");
        return param;
    }

    public static YPParam cancelOrderWithDefaultReason(String ordercode) {
        if (PatchProxy.isSupport(new Object[]{ordercode}, null, changeQuickRedirect, true, "164579eee5cbd7c4905c8e5614606b4d", 4611686018427387904L, new Class[]{String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{ordercode}, null, changeQuickRedirect, true, "164579eee5cbd7c4905c8e5614606b4d", new Class[]{String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(MYHost.showBase + "/order/cancel/" + ordercode);
        param.setHttpType(1);
        param.addParams("token", UserManager.getToken());
        // The cancel reason is fixed at "2". cancelOrder takes the reason from the caller and adds
        // no token param.
        param.addParams("cancelReasonCode", "2");
        return param;
    }

    public static YPParam searchIntegrated(String keyword, String type, int page, int limit) {
        if (PatchProxy.isSupport(new Object[]{keyword, type, new Integer(page), new Integer(limit)}, null, changeQuickRedirect, true, "badf0acd227a5a8b5734d751ea93f9ea", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{keyword, type, new Integer(page), new Integer(limit)}, null, changeQuickRedirect, true, "badf0acd227a5a8b5734d751ea93f9ea", new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(MYHost.searchBase + "/gwapp/api/search/integrated/list.json");
        param.addParams("keyword", keyword);
        // City comes from AppConfig2.cityId here, not from CityUtil as in the order calls.
        param.addParams("ci", AppConfig2.cityId);
        param.addParams("almtype", "1");
        // stype falls back to "-1" whenever StringUtils2.isNotEmpty rejects type.
        param.addParams("stype", !StringUtils2.isNotEmpty(type) ? "-1" : type);
        // page counts from 0. Page 0 with limit 10 asks from offset 0, and page 3 with limit 10
        // asks from offset 30.
        param.addParams("offset", "" + (page * limit));
        param.addParams("limit", "" + limit);
        param.setHttpType(0);
        return param;
    }

    public static YPParam searchIntegratedPreview(String keyword, String type) {
        if (PatchProxy.isSupport(new Object[]{keyword, type}, null, changeQuickRedirect, true, "8898880427746ea5ea1704bc4c372571", 4611686018427387904L, new Class[]{String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{keyword, type}, null, changeQuickRedirect, true, "8898880427746ea5ea1704bc4c372571", new Class[]{String.class, String.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(MYHost.searchBase + "/gwapp/api/search/integrated/list.json");
        param.addParams("keyword", keyword);
        param.addParams("ci", AppConfig2.cityId);
        param.addParams("almtype", "1");
        param.addParams("stype", !StringUtils2.isNotEmpty(type) ? "-1" : type);
        // The isNotEmpty test runs first, so equals is only called on a type that passed it. Type
        // "6" gets 20 results, and any other or missing type gets 3.
        if (StringUtils2.isNotEmpty(type) && type.equals("6")) {
            param.addParams("limit", "20");
        } else {
            param.addParams("limit", "3");
        }
        param.setHttpType(0);
        return param;
    }

    public static YPParam saveSaleRemind(SaleRemindRequest req) {
        if (PatchProxy.isSupport(new Object[]{req}, null, changeQuickRedirect, true, "447c39ff8753cf53e098f27b456c2e47", 4611686018427387904L, new Class[]{SaleRemindRequest.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{req}, null, changeQuickRedirect, true, "447c39ff8753cf53e098f27b456c2e47", new Class[]{SaleRemindRequest.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(MYHost.showBase + "/messagepush/save");
        // Token and sell channel go in the URL, and the request object goes as the payload with
        // content type 2. registerStockOut builds its request the same way.
        param.addSuffixUrlParam("token", UserManager.getToken());
        param.addSuffixUrlParam("sellChannel", "8");
        param.setShowParamsObject(req);
        param.setContentType(2);
        param.setHttpType(1);
        return param;
    }

    public static YPParam getAdList(String positionIds, String wScreen, String hScreen) {
        if (PatchProxy.isSupport(new Object[]{positionIds, wScreen, hScreen}, null, changeQuickRedirect, true, "ce8329dd6e4975cc9d5023b6f0d8853b", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{positionIds, wScreen, hScreen}, null, changeQuickRedirect, true, "ce8329dd6e4975cc9d5023b6f0d8853b", new Class[]{String.class, String.class, String.class}, YPParam.class);
        }
        // Built from YPParam.MYAd() and sent to MYHost.adUrl as it is, with no path added.
        YPParam param = YPParam.MYAd();
        param.setUrl(MYHost.adUrl);
        param.addParams("ci", AppConfig2.cityId);
        param.addParams("clientType", "android");
        param.addParams("channelId", "80001");
        param.addParams("version_name", NetworkUtils.getAppVersion());
        param.addParams("positionIds", positionIds);
        // uuid and user id are read when the method runs.
        param.addParams("uuid", DeviceUuid.getUuid());
        param.addParams("userid", UserManager.getUserId());
        param.addParams("phoneModel", "android");
        // Screen height and width are added only when non-empty, so the ad request can carry
        // either one, both or neither.
        if (!TextUtils.isEmpty(hScreen)) {
            param.addParams("screenHeight", hScreen);
        }
        if (!TextUtils.isEmpty(wScreen)) {
            param.addParams("screenWidth", wScreen);
        }
        param.setHttpType(0);
        return param;
    }

    public static YPParam registerStockOut(MRegisterStockOutRequest req) {
        if (PatchProxy.isSupport(new Object[]{req}, null, changeQuickRedirect, true, "9db86eabea4fff8441dd3bbff7647469", 4611686018427387904L, new Class[]{MRegisterStockOutRequest.class}, YPParam.class)) {
            return (YPParam) PatchProxy.accessDispatch(new Object[]{req}, null, changeQuickRedirect, true, "9db86eabea4fff8441dd3bbff7647469", new Class[]{MRegisterStockOutRequest.class}, YPParam.class);
        }
        YPParam param = YPParam.MYShow();
        param.setUrl(MYHost.showBase + "/stockout/register");
        param.addSuffixUrlParam("token", UserManager.getToken());
        param.addSuffixUrlParam("sellChannel", "8");
        param.setShowParamsObject(req);
        param.setContentType(2);
        param.setHttpType(1);
        return param;
    }

    /**
     * The shows of a performance without seat choice, by date group (0 for all): the same request
     * as getPerformanceShows.
     */
    public static YPParam getUnSeatShowListParam(String performanceId, int chooseDate) {
        return getPerformanceShows(performanceId, chooseDate);
    }

    /**
     * The ticket prices of a performance without seat choice: the same request as
     * getPerformanceTickets.
     */
    public static YPParam getUnSeatPriceListParam(String performanceId) {
        return getPerformanceTickets(performanceId);
    }

    /**
     * The ticket channels (price ids with stock) of a performance: the same request as
     * getHasStockTpList.
     */
    public static YPParam getSalesPlanChannelParam(String performanceId) {
        return getHasStockTpList(performanceId);
    }
}
