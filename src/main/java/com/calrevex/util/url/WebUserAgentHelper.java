/*
 * Appends space-separated key/value tags for app, channel, device, user and city to a WebView's
 * current user agent, then writes it back.
 */
package com.calrevex.util.url;

import android.content.Context;
import android.webkit.WebSettings;

import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.util.CityLocationManager;

public final class WebUserAgentHelper {

  public static void setUserAgent(WebSettings webSettings, Context context) {
    if (webSettings == null || context == null) {
      return;
    }

    // Appends to whatever is already set, so calling this twice on the same settings repeats the
    // tags.
    String oldUserAgent = webSettings.getUserAgentString();
    String newUserAgent = oldUserAgent + " CalrevexMovie/" + AlipayConfig.getSelectedCity() + " appkey/android2009" + " appSource/"
            + AlipayConfig.getChannelCode() + " apptype/cinema" + " osType/android" + " from/appandroid2009" + " deviceId/"
            + AlipayConfig.getAuthToken() + " imei/" + AlipayConfig.getUserId();

    String citycode = CityLocationManager.getCityNewCode(context);// 如果未定位，设置为上海的id
    // A null or empty stored code takes the fixed default.
    citycode = StringUtils.isEmpty(citycode) ? "310000" : citycode;
    newUserAgent += " citycode/" + citycode;
    webSettings.setUserAgentString(newUserAgent);
  }
}
