/*
 * Routes JSON text sent by a web page to the app. handleJsMessage parses it and switches on its
 * case-insensitive "type" field. It then either stores a city or answers through whichever
 * callback interface the receiver implements. Text without a type is read as share info itself.
 * handleJsAlert is the entry for alert() text and shows anything else as a toast. Parse failures
 * are logged and the message is dropped.
 */
package com.calrevex.util.url;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.AppContextHolder;
import com.calrevex.util.CityLocationManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 信息处理
 * */
public final class JsMessageDispatcher {

  public static void handleJsMessage(JsCallback2 jsCallback, String message) {
    if (!TextUtils.isEmpty(message)) {
      try {
        JSONObject json = new JSONObject(message);
        // Without "type", the whole message is read as a share object; an unknown type falls
        // through and is ignored.
        if (json.has("type")) {
          String type = json.getString("type");
          if ("city".equalsIgnoreCase(type)) {
            saveCityFromJs(getJsonObject(json, "data"));
          } else if ("getCity".equalsIgnoreCase(type)) {
            // A reply is sent only when the receiver implements the matching interface; otherwise
            // the request is ignored.
            if (jsCallback instanceof JsShareCallback) {
              sendCityInfo((JsShareCallback)jsCallback);
            }
          } else if ("share".equalsIgnoreCase(type)) {
            if (jsCallback instanceof JsShareCallback) {
              sendShareInfo((JsShareCallback)jsCallback, getJsonObject(json, "data"));
            }
          } else if ("getAppLocation".equalsIgnoreCase(type)) {
            if (jsCallback instanceof JsLocationCallback) {
              sendAppLocation((JsLocationCallback)jsCallback);
            }
          }
        } else {
          if (jsCallback instanceof JsShareCallback) {
            sendShareInfoJson((JsShareCallback)jsCallback, message, false);
          }
        }
      } catch (JSONException e) {
        Log.i(":YPJsStandard", e.toString(), e);
      }
    }
  }

  /**
   * A page's alert(): a JSON message the page addresses to the app (city, share, location) is
   * handled as such when the screen can take it; any other text is shown as a toast.
   */
  public static void handleJsAlert(android.content.Context context, String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    String m = message.trim();
    // Only trimmed text starting with "{" from a context that implements JsCallback2 is treated as
    // a message; the toast shows the untrimmed original.
    if (m.startsWith("{") && context instanceof JsCallback2) {
      handleJsMessage((JsCallback2) context, m);
    } else {
      com.calrevex.util.ToastUtil.showToast(context, message);
    }
  }

  public static void sendAppLocation(JsLocationCallback callback) {
    // Built as client version + "," + located city, and passed on as raw text.
    String location = AlipayConfig.getClientVersion() + "," + AlipayConfig.getLocatedCity();
    callback.getAppLocation(location);
  }

  public static JSONObject getJsonObject(JSONObject json, String name) {
    try {
      // Returns null when the key is missing or not an object, so callers must handle null.
      return json.getJSONObject(name);
    } catch (JSONException e) {
      Log.i(":YPJsStandard", e.toString(), e);
    }
    return null;
  }

  public static void sendShareInfo(JsShareCallback comm, JSONObject json) {
    // A missing data object still reaches the callback, as an immediate null update.
    if (json != null) {
      sendShareInfoJson(comm, json.toString(), true);
    } else {
      sendShareInfoJson(comm, null, true);
    }
  }

  public static void sendCityInfo(JsShareCallback comm) {
    if (comm != null) {
      JSONObject json = new JSONObject();
      try {
        // If a put fails, it is logged and the possibly partial object is still sent.
        json.put("id", AlipayConfig.getAuthCode());
        json.put("name", AlipayConfig.getCityName());
      } catch (JSONException e) {
        Log.i(":YPJsStandard", e.toString(), e);
      }
      comm.updateJsCity(json);
    }
  }

  public static void saveCityFromJs(JSONObject json) {
    if (json != null) {
      try {
        String cityCode = json.getString("id");
        String cityName = json.getString("name");
        // getString throws when a key is missing, so id, name and pinyin must all be present, and
        // id and name must be non-empty, before the city is saved.
        json.getString("pinyin");
        if(!TextUtils.isEmpty(cityCode)&&!TextUtils.isEmpty(cityName)){
          saveCity(cityName, cityCode);
        }
      } catch (JSONException e) {
        Log.i(":YPJsStandard", e.toString(), e);
      }
    }
  }

  public static void saveCity(String cityName, String citId) {
    // The name and both ids are stored before the broadcast is sent; the logged-in flag is set
    // last.
    CityLocationManager.setCityName(AppContextHolder.appContext, cityName);
    CityLocationManager.setCityId(AppContextHolder.appContext, citId);
    CityLocationManager.setDramaCityId(AppContextHolder.appContext, citId);
    AppContextHolder.appContext.sendBroadcast(new Intent().setAction("change_setting_change"));
    AlipayConfig.setLoggedIn(true);
  }

  public static void sendShareInfoJson(JsShareCallback comm, String json, boolean immediate) {
    if (comm == null)
      return;
    // Empty, "{}" or "null" text means no share info. Immediate callers get updateShareInfo(null),
    // while a type-less page message with such text is ignored.
    if (TextUtils.isEmpty(json) || "{}".equalsIgnoreCase(json) || "null".equalsIgnoreCase(json)) {
      if (immediate)
        comm.updateShareInfo(null);
    } else {
      YPUrlH5Info info;
      try {
        // A new Gson maps fields by name onto YPUrlH5Info; malformed JSON is logged and nothing is
        // sent.
        info = new Gson().fromJson(json, YPUrlH5Info.class);
      } catch (JsonParseException e) {
        Log.i(":YPJsStandard", e.toString(), e);
        return;
      }
      comm.updateShareInfo(info);
    }
  }
}
