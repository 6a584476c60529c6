/*
 * Implements the IIntentLaunch bridge by forwarding each navigation request straight to a
 * UriRouter call, and keeps no state of its own. init does nothing, and toOrderDetail passes the
 * order id along with fixed extra arguments.
 */
package com.calrevex.util.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrevex.util.UriRouter;
import com.calbefen.bridge.IIntentLaunch;
import com.calbefen.model.theatre.TheatreDetail;

public class DramaIntentLaunchBridge implements IIntentLaunch {


  @Override
  public void launch(Context context, Uri uri) {
    UriRouter.openUri(context, uri);
  }

  @Override
  public void launch(Context context, String uri) {
    // The String overload goes through openUriIfValid, while the Uri overload calls openUri
    // directly.
    UriRouter.openUriIfValid(context, uri);
  }

  @Override
  public void init(Context context) {

  }

  @Override
  public void toMainActivity(Context context) {
    UriRouter.openHomeTab(context);
  }

  @Override
  public void toDramaDetail(Context context, String onlineId) {
    UriRouter.openLinkDirect(context, onlineId);
  }

  @Override
  public void toOrderDetail(Activity activity, String orderId, int from) {
    UriRouter.openHornLinkFromActivity(activity, orderId, 0, 1016);
  }

  @Override
  public void toOrderDetailWeb(Context context, String orderId) {
    UriRouter.openHornAltLink(context, orderId);
  }

  @Override
  public void launchIntentOrWeb(Context context, String url) {
    UriRouter.openDramaUri(context, url);
  }

  @Override
  public void toShowChooseSeat(Context context, String orderId) {
    UriRouter.openChooseSeat(context, orderId);
  }

  @Override
  public void toMap(Context context, TheatreDetail theatreDetail) {
    UriRouter.openTheatreMap(context, theatreDetail);
  }

  @Override
  public void ToDramaDetail() {
      UriRouter.initApp();
  }

}
