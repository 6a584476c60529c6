package com.calrevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.calrevex.activity.usercenter.UserSetActivity;
import com.calrevex.base.AppConstantHelper;
import com.calrevex.base.horn.HornConfig;
import com.calrevex.base.horn.HornUrls;
import com.calrevex.base.knb.KnbActivityLauncher;
import com.calrevex.util.StringUtils;
import com.calrevex.init.ActivityStackManager;
import com.calrevex.main.CalrevexMainActivity;
import com.calbefen.model.theatre.TheatreDetail;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class UriRouter {

    public static final String TAG = "f";

    /**
     * Filled once by the static block; openUri filters schemes through
     * HornConfig.getFilterOtherSchemes, not through this list.
     */
    public static final List<String> APP_SCHEMES = new ArrayList<>();

    static {
        APP_SCHEMES.add("meituan");
        APP_SCHEMES.add("meituanmovie");
        APP_SCHEMES.add("dianping");
        APP_SCHEMES.add("imovie");
    }

    public static void openUri(Context context, Uri uri) {
        if (uri == null) return;
        if (isHttpUri(uri) && !isMoviePageUri(uri)) {
            KnbActivityLauncher.openKnbPage(context, uri.toString());
            return;
        }
        if (isCalrevexWebUri(uri)) {
            KnbActivityLauncher.openKnbPage(context, uri.getQueryParameter("url"));
            return;
        }
        if (UriRouter.isWhitelistedHost(uri.getScheme())) {
            Log.i(TAG, "It is other protocol : scheme = " + uri.getScheme());
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        PackageManager pm = context.getPackageManager();
        // Resolving first avoids ActivityNotFoundException. A failure while starting is still
        // caught and only printed, so callers never learn that the link did not open.
        ResolveInfo ri = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (ri != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Activity Not Found!");
        }
    }

    /** Same as {@link #openUri(Context, Uri)}. */
    public static void open(Context context, Uri uri) {
        openUri(context, uri);
    }

    /**
     * Opens an app link (calrevex://com.calrevex.movie?pageid=...) or a web link from a screen.
     * pageid 5 is a wrapped web page (linkUrl, linkTitle) and opens in the web container; other
     * app links go to the screen of this app that handles them, with the extras and the title
     * ("title") passed on, and anything else to {@link #openUri(Context, Uri)}.
     */
    public static void open(Uri uri, Activity activity, android.os.Bundle extras, String title) {
        if (uri == null || activity == null) return;
        // A pageid-5 link with an empty linkUrl gets no special handling and falls through to the
        // intent below.
        if ("calrevex".equalsIgnoreCase(uri.getScheme()) && "5".equals(getQueryParamSafe(uri, "pageid"))) {
            String link = getQueryParamSafe(uri, "linkUrl");
            if (StringUtils.isNotEmpty(link)) {
                KnbActivityLauncher.openKnbPage(activity, link);
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricting the intent to this package means only this app's screens can match. Foreign
        // links fail to resolve and go to openUri instead.
        intent.setPackage(activity.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (StringUtils.isNotEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                activity.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when nothing in this package resolves or starting the activity threw. The extras
        // and title are not passed on here.
        openUri(activity, uri);
    }

    /**
     * A calrevex link met in a web page. A link to a private page (its query carries "url") needs
     * a logged-in user: the callback's userLogin() runs at once when one is, after a successful
     * login otherwise, and fail() when the login is abandoned. Any other link opens the app page
     * it names (see {@link #open(Uri, Activity, android.os.Bundle, String)}).
     */
    public static void route(Uri uri, Activity activity, final com.calrevex.util.user.UserManager.LoginCallback callback, String title) {
        if (uri == null || activity == null) {
            return;
        }
        // Presence is tested through getQueryParamSafe, so an empty "url" parameter counts as
        // absent and the link opens directly without login.
        if (StringUtils.isNotEmpty(getQueryParamSafe(uri, "url"))) {
            com.calrevex.base.LoginHelper.getInstance().login(activity, info -> {
                if (callback != null) {
                    callback.userLogin();
                }
            }, message -> {
                if (callback != null) {
                    callback.fail();
                }
            });
            return;
        }
        open(uri, activity, null, title);
    }

    /**
     * Only tells whether some activity resolves an ACTION_VIEW intent for the string. openUri may
     * still send the same link to the web container or drop it, so true does not mean openUri
     * would start that activity.
     */
    public static boolean canOpenUri(Context context, String uri) {
        Intent targetIntent = new Intent();
        targetIntent.setAction(Intent.ACTION_VIEW);
        targetIntent.setData(Uri.parse(uri));
        final PackageManager packageManager = context.getPackageManager();
        final ResolveInfo ri = packageManager.resolveActivity(targetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return ri != null;
    }

    public static void openUriIfValid(Context context, String urlString) {
        if (StringUtils.isEmpty(urlString)) return;
        openUri(context, Uri.parse(urlString));
    }

    /**
     * A substring test anywhere in the string, so query parameters after /web do not matter.
     * openUri runs the http test before this one.
     */
    public static boolean isCalrevexWebUri(Uri uri) {
        if (uri == null) return false;
        String url = uri.toString();
        if (!StringUtils.isNotEmpty(url)) return false;
        return url.contains("calrevex://com.calrevex.movie/web");
    }

    /**
     * No resolve check: with no matching activity, startActivity throws, and the exception is
     * printed and swallowed.
     */
    public static void startViewActivity(Context context, String uriString) {
        if (StringUtils.isEmpty(uriString)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriString));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL comes from the constant feed; an empty one is ignored, and any other goes through
     * openUri's dispatch.
     */
    public static void openNotificationUrl(Context context) {
        String url = AppConstantHelper.getInstance().loadConstantFeed().getNotification_url();
        if (!StringUtils.isNotEmpty(url)) return;
        openUriIfValid(context, url);
    }

    /**
     * Opens, in the web container, the drama detail page that HornUrls builds from the id.
     */
    public static void openHornLink(Context context, String dramaId) {
        KnbActivityLauncher.openKnbPage(context, HornUrls.getDramaDetailUrl(dramaId));
    }

    /**
     * Same as openHornLink, but with HornUrls' order detail page; the id is passed unchanged.
     */
    public static void openHornAltLink(Context context, String dramaId) {
        KnbActivityLauncher.openKnbPage(context, HornUrls.getOrderDetailUrl(dramaId));
    }

    /**
     * Long.parseLong throws NumberFormatException for a null or non-numeric id, and the movie name
     * is sent empty.
     */
    public static Intent createMovieDetailIntent(Context context, String id) {
        MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
        params.movieId = Long.parseLong(id);
        params.movieName = "";
        Intent intent = new CalrevexRouterProvider().movieDetail(params);
        return intent;
    }

    /**
     * Unlike openUri, nothing here resolves or catches, so a missing handler for /chooseseat
     * throws ActivityNotFoundException to the caller. The same holds for the other helpers that
     * call startActivity directly.
     */
    public static void openChooseSeat(Context context, String dramaid) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(new Uri.Builder().scheme("calrevex").authority("com.calrevex.movie").path("/chooseseat").build());
        intent.putExtra("drama_id", dramaid);
        context.startActivity(intent);
    }

    public static boolean isDramaUri(Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        if (StringUtils.isEmpty(scheme) || !scheme.equalsIgnoreCase("calrevex")) return false;
        if (StringUtils.isEmpty(authority) || !authority.equalsIgnoreCase("com.calrevex.movie")) return false;
        if (StringUtils.isEmpty(path) || !path.equalsIgnoreCase("/drama")) return false;
        return true;
    }

    /**
     * Drama links open the web drama page rather than a native screen, and a missing "dramaid"
     * reaches HornUrls as an empty string. openDramaLink holds the same logic.
     */
    public static void openDramaUri(Context context, String uriString) {
        if (StringUtils.isEmpty(uriString)) return;
        Uri uri = Uri.parse(uriString);
        if (UriRouter.isDramaUri(uri)) {
            String dramaId = UriRouter.getQueryParam(uri, "dramaid");
            UriRouter.openHornLink(context, dramaId);
        } else {
            UriRouter.openUri(context, uri);
        }
    }

    /**
     * Never returns null. A value StringUtils.isEmpty rejects becomes "". If the lookup throws,
     * for example getQueryParameter on an opaque URI such as mailto:x or on a null uri, the
     * exception is logged and the initial "" is returned.
     */
    public static String getQueryParamSafe(Uri uri, String key) {
        String value = "";
        try {
            value = uri.getQueryParameter(key);
            if (StringUtils.isEmpty(value)) return "";
            return value;
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        return value;
    }

    /**
     * The whole argument is used as the drama id for openHornLink; it is not parsed as a link.
     */
    public static void openLinkDirect(Context context, String uri) {
        openHornLink(context, uri);
    }

    public static void openUserAcceptAddress(Context context) {
        // buildUpon().build() yields an equivalent Uri, and no extras are added.
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/useracceptaddress").buildUpon().build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Compares a URI scheme, not a host, against HornConfig's filtered scheme list; empty input is
     * never filtered.
     */
    public static boolean isWhitelistedHost(String scheme) {
        if (!StringUtils.isNotEmpty(scheme)) return false;
        return HornConfig.getFilterOtherSchemes().contains(scheme);
    }

    /**
     * Does nothing when HornConfig has no agreement URL.
     */
    public static void openHornDefaultLink(Context context) {
        if (!StringUtils.isNotEmpty(HornConfig.getAgreementUrl())) return;
        KnbActivityLauncher.openKnbPage(context, HornConfig.getAgreementUrl());
    }

    public static Intent createUserSetIntent(Context context) {
        return new Intent(context, UserSetActivity.class);
    }

    /** The screen that adds a delivery address (no address passed, so the form starts empty). */
    public static Intent createAddressEditIntent(Context context) {
        return new Intent(context, com.calrevex.activity.usercenter.UserAddAddressActivity.class);
    }

    /**
     * Marks the http links that openUri keeps out of the web container, using a plain prefix match
     * on the full string for either scheme.
     */
    public static boolean isMoviePageUri(Uri uri) {
        if (uri == null) return false;
        String url = uri.toString();
        if (StringUtils.isEmpty(url)) return false;
        return url.startsWith("http://m.calrevex.com") || url.startsWith("https://m.calrevex.com");
    }

    public static Intent createBlankViewIntent(Context context) {
        Uri uri = Uri.parse("").buildUpon().build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static boolean isHttpUri(Uri uri) {
        if (uri == null) return false;
        String urlString = uri.toString().trim();
        return urlString.startsWith("http") || urlString.startsWith("https");
    }

    /**
     * Implicit intent for the /drama path, with the id and two flags as extras;
     * createDramaDetailIntent builds the same intent without starting it.
     */
    public static void openDramaDetail(Context context, String dramaid, boolean isToBuy, boolean fromSearch) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(new Uri.Builder().scheme("calrevex").authority("com.calrevex.movie").path("/drama").build());
        intent.putExtra("dramaid", dramaid);
        intent.putExtra("is_to_buy", isToBuy);
        intent.putExtra("DramaFromSearch", fromSearch);
        context.startActivity(intent);
    }

    public static String getQueryParam(Uri uri, String key) {
        return UriRouter.getQueryParamSafe(uri, key);
    }

    /**
     * Passing -1 makes createMainTabSubIntent leave out "sub_index".
     */
    public static Intent createMainTabIntent(Context context, int itemId) {
        return createMainTabSubIntent(context, itemId, -1);
    }

    /**
     * Explicit intent for the main activity. FLAG_ACTIVITY_CLEAR_TOP finishes activities above an
     * existing main instance instead of stacking a new one. A negative subIndex means the receiver
     * gets no "sub_index" extra.
     */
    public static Intent createMainTabSubIntent(Context context, int itemId, int subIndex) {
        Intent intent = new Intent(context, CalrevexMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("seleted_menu", itemId);
        if (subIndex >= 0) {
            intent.putExtra("sub_index", subIndex);
        }
        return intent;
    }

    /**
     * Same clearing behaviour, but through the hometab link, so intent resolution picks the screen
     * that handles it.
     */
    public static void openHomeTab(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("calrevex://com.calrevex.movie/hometab").buildUpon().build());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Delegates to ActivityStackManager.popActivity; nothing else is initialised here.
     */
    public static void initApp() {
        ActivityStackManager.popActivity();
    }

    /**
     * Same logic as openDramaUri.
     */
    public static void openDramaLink(Context context, String url) {
        if (StringUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        if (UriRouter.isDramaUri(uri)) {
            String dramaId = UriRouter.getQueryParam(uri, "dramaid");
            UriRouter.openHornLink(context, dramaId);
        } else {
            UriRouter.openUri(context, uri);
        }
    }

    /**
     * Opens the order page for orderId through openHornAltLink.
     */
    public static void openHornLinkFromActivity(Activity context, String orderId, int requestCode, int resultCode) {
        UriRouter.openHornAltLink(context, orderId);
    }

    /**
     * Generic builder for implicit intents; createDramaIntent uses it.
     */
    public static Intent createViewIntent(String scheme, String authority, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = new Uri.Builder().scheme(scheme).authority(authority).path(path).build();
        intent.setData(uri);
        return intent;
    }

    public static Intent parseUriIntent(String uri, boolean isDecode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String dest = uri;
        if (isDecode) {
            try {
                dest = URLDecoder.decode(uri, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.i(TAG, e.toString(), e);
                Log.i(TAG, e.toString(), e);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }
        intent.setData(Uri.parse(dest));
        return intent;
    }

    /**
     * Carries only "dramaid"; use createDramaDetailIntent when the is_to_buy and DramaFromSearch
     * extras are needed.
     */
    public static Intent createDramaIntent(String dramaid) {
        Intent intent = createViewIntent("calrevex", "com.calrevex.movie", "/drama");
        intent.putExtra("dramaid", dramaid);
        return intent;
    }

    public static Intent createDramaDetailIntent(Context context, String dramaid, boolean isToBuy, boolean fromSearch) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(new Uri.Builder().scheme("calrevex").authority("com.calrevex.movie").path("/drama").build());
        intent.putExtra("dramaid", dramaid);
        intent.putExtra("is_to_buy", isToBuy);
        intent.putExtra("DramaFromSearch", fromSearch);
        return intent;
    }

    /**
     * The theatre id is sent twice, as the "theaterid" query parameter and as the "theatre_id"
     * extra, so a handler can read either.
     */
    public static void openTheatre(Context context, String theaterId, String theaterName) {
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/dramatheater").buildUpon()
                .appendQueryParameter("theaterid", theaterId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("theatre_id", theaterId);
        intent.putExtra("theatre_name", theaterName);
        context.startActivity(intent);
    }

    /**
     * Started for result, so the outcome returns to the activity's onActivityResult under
     * requestCode.
     */
    public static void openPaySuccess(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(new Uri.Builder().scheme("calrevex").authority("com.calrevex.movie").path("/showpaysuccess").build());
        intent.putExtra("orderID", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The theatre address travels under the "cinemaaddress" key, which the receiving screen must
     * read.
     */
    public static void openDramaOrderShare(Context context, String dramaLogo, String downloadUrl, String dramaId, String dramaName, String playDate, String theaterAddr) {
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/dramaordershare").buildUpon().build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("drama_logo", dramaLogo);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("dramaid", dramaId);
        intent.putExtra("dramaname", dramaName);
        intent.putExtra("playdate", playDate);
        intent.putExtra("cinemaaddress", theaterAddr);
        context.startActivity(intent);
    }

    /**
     * The model travels as an extra, so TheatreDetail must be a type that Intent.putExtra accepts,
     * such as Parcelable or Serializable.
     */
    public static void openTheatreMap(Context context, TheatreDetail theatreModel) {
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/map").buildUpon().build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("theatre_model", theatreModel);
        context.startActivity(intent);
    }
}
