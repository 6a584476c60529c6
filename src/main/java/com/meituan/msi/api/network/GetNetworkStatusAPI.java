package com.meituan.msi.api.network;

import android.content.Context;
import android.util.Pair;

import com.dianping.nvnetwork.shark.monitor.NetworkQualityMonitor;
import com.meituan.msi.MsiGlobals;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiResponse2;
import com.meituan.msi.context.AdvertConfigProvider;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.privacy.permission.PermissionChecker2;
import com.meituan.msi.util.NetWorkUtils;

import java.util.Arrays;

public class GetNetworkStatusAPI implements IMsiApi {

  @MsiApiMethod(name = "getNetworkStatus", request = GetNetworkStatusParam.class, response = GetNetworkStatusResponse.class)
  public void getNetworkStatus(GetNetworkStatusParam param, ApiResponse2 b) {
    // An empty token is used when the param or its _mt field is missing.
    String token = param == null || param._mt == null ? "" : param._mt.sceneToken;
    Context context = MsiGlobals.getAppContext();
    if (PermissionChecker2.hasPermission(context, token, "Locate.once")) {
      sendNetworkStatus(context, token, b);
    } else {
      // Location permission is only asked for when not already granted.
      b.requestPermission(new String[]{"Locate.once"}, token, new AdvertConfigProvider() {
        @Override
        public void onPermissionResult(String token, String[] permission, int[] result, String des) {
          MsiLogger.log("getNetworkStatus permission result, token: " + token + " id: " + Arrays.toString(permission) + " code: " + Arrays.toString(result) + " des:" + des);
          // The status is sent whatever the permission result, so the call always gets a response.
          // The token here is the one passed to the callback, not the outer one.
          sendNetworkStatus(context, token, b);
        }
      });
    }
  }

  /**
   * @param context 上下文
   * @param token   权限申请token
   * @param b       api回调
   */
  public final void sendNetworkStatus(Context context, String token, ApiResponse2 b) {
    Pair<Integer, String> networkPair = NetWorkUtils.getNetworkInfo(context, token, true);
    int networkTypeCode = networkPair.first;
    // -1 and -2 mean no connection
    boolean connected = (networkTypeCode != -1 && networkTypeCode != -2);
    GetNetworkStatusResponse response = new GetNetworkStatusResponse();
    response.isConnected = connected;
    response.networkType = NetWorkUtils.getNetworkTypeName(networkTypeCode);
    response.networkName = networkPair.second;
    // VPN counts as connected only when the status is exactly 1.
    response.isVPNConnected = NetWorkUtils.getVpnStatus(context) == 1;
    // Quality and RTT values come from the shared monitor instance.
    NetworkQualityMonitor networkQualityService = NetworkQualityMonitor.getInstance();
    response.networkQuality = networkQualityService.getNetworkQuality().getValue();
    response.tcpRTT = networkQualityService.getTcpRtt();
    response.httpRTT = networkQualityService.getHttpRtt();
    response.throughRTT = networkQualityService.getThroughputRtt();
    b.respond(response);
  }
}
