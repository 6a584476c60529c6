package com.calrevex.util.url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.calrevex.base.UserManager;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.UriRouter;
import com.meituan.android.movie.tradebase.route.RouteIntents;

public class UrlIntentRouter {

  public static final String logTag = "g";

  /**
   * Starts the package's launch Intent itself and returns it; a non-Activity context needs
   * FLAG_ACTIVITY_NEW_TASK to start an activity.
   */
  public static Intent launchPackage(Context context, String packageName) {
    Intent intent = null;
    intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    if (context != null) {
      if (!(context instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }
    return intent;
  }

  public static Intent resolveIntent(Context context, String urlString) {
    Intent intent = null;
    String params = "";
    // Placeholders are filled before matching, so query values read below already hold the token
    // and channel. A null link throws here, which launchUrl reports as false.
    urlString = fillUrlPlaceholders(urlString);
    String schemeAndHost = stripQuery(urlString);
    // The bare scheme leaves intent null, so launchUrl returns false.
    if (schemeAndHost.equalsIgnoreCase("calrevex://")) {
      // do nothing
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://cinemalist") || schemeAndHost.equalsIgnoreCase("calrevex://movie/cinemalist")) {
      params = "movieid";
      String value = UrlParamUtils.getUrlParam(urlString, params);
      // A non-numeric movieid makes parseLong throw; launchUrl catches that and returns false.
      if (!TextUtils.isEmpty(value)) {
        intent = RouteIntents.poiCinemaIntent(Long.parseLong(value));
      } else {
        intent = UriRouter.createMainTabIntent(context, 3);//影院入口
      }

    } else if (schemeAndHost.equalsIgnoreCase("calrevex://filmlist") || schemeAndHost.equalsIgnoreCase("calrevex://movielist")) {
      String typeValue = UrlParamUtils.getUrlParam(urlString, "type");
      // Only type=2 selects sub-tab 1; any other value, including a missing type, selects sub-tab
      // 0.
      if ("2".equals(typeValue)) {
        intent = UriRouter.createMainTabSubIntent(context, 2, 1);

      } else {
        intent = UriRouter.createMainTabSubIntent(context, 2, 0);
      }
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://cinemafilm")) {
      //电影院下面电影列表
      params = "cinemaid";
      String cinemaId = UrlParamUtils.getUrlParam(urlString, params);
      params = "movieid";
      String movieid = UrlParamUtils.getUrlParam(urlString, params);
      // Both ids are required: a missing one is null, and parseLong(null) throws
      // NumberFormatException, which launchUrl turns into false.
      intent = RouteIntents.movieShowtimeIntent(Long.parseLong(cinemaId), Long.parseLong(movieid), "");
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://filmdetail")) {
      //电影详情
      params = "movieid";
      String value = UrlParamUtils.getUrlParam(urlString, params);
      intent = UriRouter.createMovieDetailIntent(context, value);
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://home")) {
      //首页导航
      intent = UriRouter.createMainTabIntent(context, 1);
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://discovery")) {
      //发现
      intent = UriRouter.createMainTabIntent(context, 5);
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://my")) {
      //个人中心
      intent = UriRouter.createMainTabIntent(context, 6);
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://app")) {
      //启动第三方应用
      params = "package";
      String packageName = UrlParamUtils.getUrlParam(urlString, params);
      intent = launchPackage(context, packageName);
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://showdetail")) {
      //演出详情
      params = "onlineid";
      String itemid = UrlParamUtils.getUrlParam(urlString, params);
      intent = UriRouter.createDramaDetailIntent(context, itemid, false, false);
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://show/list")) {
      //演出列表
      intent = UriRouter.createMainTabIntent(context, 4);
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://browser")) {
      //网页
      params = "url";
      // urlString is replaced by the decoded value of the url parameter, and that value is parsed
      // as the target.
      urlString = UrlParamUtils.getUrlParam(urlString, params);
      intent = UriRouter.parseUriIntent(urlString, true);
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://setting")) {
      intent = UriRouter.createUserSetIntent(context);
    } else if (schemeAndHost.equalsIgnoreCase("calrevex://address/add")) {
      intent = UriRouter.createAddressEditIntent(context);
    }
    return intent;
  }

  public static boolean launchUrl(Context context, String urlString) {
    // success stays true only when an Intent was resolved and started without an exception.
    boolean success = true;
    try {
      Intent intent = resolveIntent(context, urlString);
      if (intent != null) {
        context.startActivity(intent);
      } else {
        success = false;
      }
    } catch (Exception e) {
      Log.i(logTag, e.toString(), e);
      success = false;
    }
    return success;
  }

  /**
   * URL placeholders
   * 
   * @param urlString
   * @return
   */
  public static String fillUrlPlaceholders(String urlString) {
    String token = "";
    // A logged-out user gets an empty token, so %token% is removed rather than left in place.
    if (UserManager.getInstance().isLoggedIn()) {
      token = UserManager.getInstance().getToken();
    }
    // Each placeholder is replaced wherever it occurs, e.g. "c=%channel%&t=%token%" gets the
    // channel code and the token, or empty text.
    String result = urlString.replaceAll("%appkey%", "84").replaceAll("%app%", "1")
            .replaceAll("%channel%", AlipayConfig.getChannelCode()).replaceAll("%token%", token);
    return result;
  }

  public static String appendToken(String urlString) {
    String paramName = "token";
    try {
      // Adds the token only when the URL has no non-empty token parameter and a user is logged in.
      // Otherwise, and on any error, the URL is returned unchanged.
      if (TextUtils.isEmpty(UrlParamUtils.getUrlParam(urlString, paramName))) {
        if (UserManager.getInstance().isLoggedIn()) {
          String paramValue = UserManager.getInstance().getToken();
          urlString = UrlParamUtils.appendParam(urlString, paramName, paramValue);
        }
      }
    } catch (Exception e) {
      Log.i(logTag, e.toString(), e);
    }
    return urlString;
  }

  public static String stripQuery(String fullUrl) {
    String urlString;
    if (fullUrl.indexOf('?') >= 0) {
      urlString = fullUrl.substring(0, fullUrl.indexOf('?')).trim();
    } else {
      urlString = fullUrl;
    }
    return urlString;
  }

}
