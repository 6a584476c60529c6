/*
 * Reads and appends URL query parameters using android.net.Uri. Reads never throw: errors are
 * logged and give "", or null when the parameter is absent. appendParam either uses Uri.Builder or
 * falls back to plain string joining through appendQuery.
 */
package com.calrevex.util.url;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlParamUtils {

  public static final String logTag = "f";

  public static String getQueryParam(Uri uri, String paramName) {
    String value = "";
    try {
      // getQueryParameter returns the decoded value, or null when the parameter is absent, which
      // replaces the "" default.
      value = uri.getQueryParameter(paramName);
    } catch (Exception e) {
      Log.i(logTag, e.toString(), e);
    }
    return value;
  }

  /**
   * Extract value of a query param conveniently.
   * 
   * @param urlString
   * @param paramName
   * @return
   */
  public static String getUrlParam(String urlString, String paramName) {
    try {
      return getQueryParam(Uri.parse(urlString), paramName);
    } catch (Exception e) {
      Log.i(logTag, e.toString(), e);
    }
    return "";
  }

  public static String appendParam(String urlString, String paramName, String paramValue) {
    Uri uri = Uri.parse(urlString);
    // An authority made only of digits, including an empty one, is joined by hand with a
    // UTF-8-encoded value; any other authority goes through Uri.Builder, which encodes the value
    // itself.
    if (TextUtils.isDigitsOnly(uri.getAuthority())) {
      try {
        return appendQuery(urlString, paramName + "=" + URLEncoder.encode(paramValue, "utf-8"));
      } catch (UnsupportedEncodingException e) {
        Log.i(logTag, e.toString(), e);
        return appendQuery(urlString, paramName + "=" + paramValue);
      }
    } else {
      Uri.Builder uriBuilder = uri.buildUpon();
      uriBuilder.appendQueryParameter(paramName, paramValue);
      return uriBuilder.toString();
    }
  }

  public static String appendQuery(String urlString, String queryPair) {
    String combined = "";
    int firstQuestionMarkId = urlString.indexOf('?');
    // With pair "x=1": "a?" → "a?x=1", "a?b=2" → "a?b=2&x=1", and "a" → "a?x=1".
    if (firstQuestionMarkId > 0) {// location after the first charactor
      if (firstQuestionMarkId == urlString.length() - 1) { // ? is the last character
        combined = urlString + queryPair;
      } else {
        combined = urlString + "&" + queryPair;
      }
    } else {
      combined = urlString + "?" + queryPair;
    }
    return combined;
  }
}
