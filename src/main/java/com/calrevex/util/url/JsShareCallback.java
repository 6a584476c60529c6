package com.calrevex.util.url;

import org.json.JSONObject;

/**
 * js 分享及城市回调
 */
public interface JsShareCallback extends JsCallback2 {

  void updateShareInfo(YPUrlH5Info info);

  void updateJsCity(JSONObject json);

}
