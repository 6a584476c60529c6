/*
 * Lets the message dispatcher hand a comma-joined location string back.
 */
package com.calrevex.util.url;

/**
 * js 定位回调
 */
public interface JsLocationCallback extends JsCallback2 {

  void getAppLocation(String location);

}
