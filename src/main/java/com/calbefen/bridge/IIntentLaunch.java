package com.calbefen.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calbefen.model.theatre.TheatreDetail;
import com.drarevel.android.serviceloader.IProvider;

/**
 * Navigation entry points provided through the service loader. Callers obtain an implementation
 * with BridgeFactory.getIntentLaunch().
 */
public interface IIntentLaunch extends IProvider {
    void launch(Context context, Uri uri);

    void launch(Context context, String uri);

    void launchIntentOrWeb(Context context, String uri);

    void toOrderDetail(Activity activity, String orderId, int aw);

    void toMap(Context context, TheatreDetail theatreDetail);

    void toOrderDetailWeb(Context context, String orderid);

    void toDramaDetail(Context context, String dramaid);

    void toShowChooseSeat(Context context, String showId);

    void toMainActivity(Context context);

    void ToDramaDetail();
}
