package com.calrevex.base.knb;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.content.PermissionChecker;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansadapter.AbstractJSBPerformer;
import com.dianping.titansmodel.apimodel.a_2;
import com.dianping.titansmodel.apimodel.c_2;
import com.dianping.titansmodel.apimodel.f_2;
import com.dianping.titansmodel.b_2;
import com.dianping.titansmodel.d_2;
import com.dianping.titansmodel.e_2;
import com.dianping.titansmodel.g_2;
import com.dianping.titansmodel.i_2;
import com.dianping.titansmodel.j_2;
import com.dianping.titansmodel.k;
import com.dianping.titansmodel.l;
import com.calrevex.base.CalrevexLocation;
import com.calrevex.base.LocationHolder;
import com.calrevex.base.UserManager;
import com.calrevex.base.network.FingerprintHolder;
import com.calrevex.base.util.AppEnvironment;
import com.calrevex.base.util.NumberUtils;
import com.google.gson.Gson;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.android.service.share.IShareBridge;
import com.meituan.android.common.fingerprint.j1;
import com.meituan.uuid.GetUUID;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action1;

public class JsBridgePerformer extends AbstractJSBPerformer {

    public static final String TAG = "";

    public UserManager userManager;

    public PayLauncher payLauncher;

    public JsBridgePerformer(PayLauncher payLauncher) {
        this.userManager = UserManager.getInstance();
        this.payLauncher = payLauncher;
        new Gson();
    }

    @Override
    public void bind(a_2 request,
                     final IJSHandlerDelegate<b_2> jsHandlerDelegate) {
        b_2 result = new b_2();
        result.errorMsg = "";
        jsHandlerDelegate.failCallback(result);
    }

    @Override
    public void getCityInfo(IJSHandlerDelegate<d_2> jsHandlerDelegate) {
        d_2 cityInfo = new d_2();
        cityInfo.d = String.valueOf(AppEnvironment.getInstance().getSelectedCityId());
        cityInfo.c = AppEnvironment.getInstance().getSelectedCityName();
        cityInfo.b = String.valueOf(AppEnvironment.getInstance().getLocatedCityId());
        cityInfo.a = AppEnvironment.getInstance().getLocatedCityName();
        cityInfo.g = "drarevel";
        if (TextUtils.isEmpty(cityInfo.c)) {
            cityInfo.errorMsg = "";
            jsHandlerDelegate.failCallback(cityInfo);
        } else {
            jsHandlerDelegate.successCallback(cityInfo);
        }
    }

    @Override
    public void getFingerprint(c_2 request, IJSHandlerDelegate<e_2> jsHandlerDelegate) {
        e_2 result = new e_2();
        j1 fp = FingerprintHolder.getFingerprint();
        if (fp == null) {
            result.errorMsg = "";
            jsHandlerDelegate.failCallback(result);
        } else {
            result.a = fp.a();
            jsHandlerDelegate.successCallback(result);
        }
    }

    @Override
    public void getLocation(JSONObject params,
                            final IJSHandlerDelegate<JsBridgeResult> jsHandlerDelegate) {
        if (jsHandlerDelegate == null) {
            return;
        }

        Context cxt = jsHandlerDelegate.getContext();
        if (cxt == null) {
            JsBridgeResult result = new JsBridgeResult();
            result.errorCode = -500;
            result.errorMsg = "";
            jsHandlerDelegate.failCallback(result);
            return;
        }

        try {
            if (PermissionChecker.checkSelfPermission(cxt, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                JsBridgeResult result = new JsBridgeResult();
                result.errorCode = -101;
                result.errorMsg = "";
                jsHandlerDelegate.failCallback(result);
                return;
            }

            JSONObject json = params == null ? new JSONObject() : params;
            if (json.optBoolean("cache", false)) {
                JsBridgeResult result = new JsBridgeResult();
                double lat = AppEnvironment.getInstance().getLatitude();
                double lng = AppEnvironment.getInstance().getLongitude();
                if (NumberUtils.doubleEquals(lat, 0.0) || NumberUtils.doubleEquals(lng, 0.0)) {
                    result.errorCode = -101;
                    result.errorMsg = "";
                    jsHandlerDelegate.failCallback(result);
                } else {
                    result.putProperty("lat", lat);
                    result.putProperty("lng", lng);
                    jsHandlerDelegate.successCallback(result);
                }
            } else {
                LocationHolder.LocationInfo2 locationInfo = LocationHolder.getLocation();
                if (locationInfo == null) {
                    JsBridgeResult result = new JsBridgeResult();
                    result.errorCode = -500;
                    result.errorMsg = "";
                    jsHandlerDelegate.failCallback(result);
                    return;
                }
                // The page is answered once: by the first fix, or by the timeout below.
                final AtomicBoolean answered = new AtomicBoolean(false);
                locationInfo.requestLocation(new Action1<CalrevexLocation>() {
                    @Override
                    public void call(CalrevexLocation location) {
                        if (answered.getAndSet(true)) {
                            return;
                        }
                        JsBridgeResult result = new JsBridgeResult();
                        if (location.getLat() == 0.0 || location.getLng() == 0.0) {
                            result.errorCode = -101;
                            result.errorMsg = "";
                            jsHandlerDelegate.failCallback(result);
                        } else {
                            result.putProperty("lat", sanitizeDouble(location.getLat()));
                            result.putProperty("lng", sanitizeDouble(location.getLng()));
                            result.putProperty("velocity", sanitizeDouble((double) location.getSpeed()));
                            result.putProperty("altitude", sanitizeDouble(location.getAltitude()));
                            result.putProperty("accuracy", sanitizeFloat(location.getAccuracy()));
                            jsHandlerDelegate.successCallback(result);
                        }
                    }
                });
                // Answers the bridge with a failure after 300 ms when no fix has answered it
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                            if (!answered.getAndSet(true)) {
                                JsBridgeResult result = new JsBridgeResult();
                                result.errorCode = -101;
                                result.errorMsg = "";
                                jsHandlerDelegate.failCallback(result);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            JsBridgeResult result = new JsBridgeResult();
            result.errorCode = -501;
            result.errorMsg = e.getMessage();
            jsHandlerDelegate.failCallback(result);
        }
    }

    @Override
    public void getUserInfo(
            IJSHandlerDelegate<l> jsHandlerDelegate) {
        l userInfo = new l();
        UserManager userManager = this.userManager;
        if (userManager == null || !userManager.isLoggedIn()) {
            userInfo.a = "";
            userInfo.errorMsg = "";
        } else {
            userInfo.a = String.valueOf(userManager.getUserInfo().userId);
            userInfo.d = userManager.getToken();
        }
        userInfo.b = GetUUID.getInstance().getUUID(jsHandlerDelegate.getContext());
        jsHandlerDelegate.successCallback(userInfo);
    }

    @Override
    public void login(final IJSHandlerDelegate<i_2> jsHandlerDelegate) {
        if (this.userManager == null) {
            i_2 result = new i_2();
            result.errorMsg = "";
            jsHandlerDelegate.failCallback(result);
            return;
        }
        if (this.userManager.isLoggedIn()) {
            l userInfo = new l();
            userInfo.a = String.valueOf(this.userManager.getUserInfo().userId);
            userInfo.d = this.userManager.getToken();
            jsHandlerDelegate.successCallback(userInfo);
            return;
        }

        final l userInfo = new l();
        this.userManager.loginWithResult((Activity) jsHandlerDelegate.getContext(), new Action1<MYUserInfo>() {
            @Override
            public void call(MYUserInfo info) {
                userInfo.a = String.valueOf(info.userId);
                userInfo.d = info.token;
                jsHandlerDelegate.successCallback(userInfo);
            }
        }, new Action1<String>() {
            @Override
            public void call(String message) {
                i_2 result = new i_2();
                result.errorMsg = "";
                jsHandlerDelegate.failCallback(result);
            }
        });
    }

    @Override
    public void logout(final IJSHandlerDelegate<i_2> jsHandlerDelegate) {
        if (this.userManager != null) {
            this.userManager.logout();
            jsHandlerDelegate.successCallback(null);
        } else {
            jsHandlerDelegate.failCallback(null);
        }
    }

    @Override
    public void pay(com.dianping.titansmodel.apimodel.e_2 request,
                    final IJSHandlerDelegate<g_2> jsHandlerDelegate) {
        String id = request.a;
        String orderNo = request.b;

        final g_2 data = new g_2();
        try {
            this.payLauncher.startPay((Activity) jsHandlerDelegate.getContext(), id, orderNo, 2);
            jsHandlerDelegate.setOnActivityResultListener(new PayResultListener(data, jsHandlerDelegate));
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            data.errorMsg = e.getMessage();
            jsHandlerDelegate.failCallback(data);
        }
    }

    @Override
    public void share(f_2 request,
                      final IJSHandlerDelegate<j_2> jsHandlerDelegate) {
        if (jsHandlerDelegate.getContext() == null) {
            return;
        }
        IShareBridge shareBridge = com.drarevel.android.serviceloader.ProviderLoader.load(jsHandlerDelegate.getContext(),
                IShareBridge.class);
        SparseArray<com.drarevel.android.service.share.ShareParams> params = new SparseArray<>();
        com.drarevel.android.service.share.ShareParams sp = new com.drarevel.android.service.share.ShareParams();
        // The page's arguments: a image, b url, c title, d description. The bridge shares
        // imageUrl as the description and content as the image.
        sp.title = request.c;
        if (!TextUtils.isEmpty(request.a) && !TextUtils.equals(request.a, "null")) {
            sp.content = request.a;
        }
        sp.url = request.b;
        sp.imageUrl = request.d;
        params.put(1, sp);
        params.put(4, sp);
        params.put(5, sp);
        params.put(3, sp);
        shareBridge.share((Activity) jsHandlerDelegate.getContext(), params);
        j_2 result = new j_2();
        result.errorMsg = "";
        jsHandlerDelegate.successCallback(result);
    }

    @Override
    public void uploadPhoto(com.dianping.titansmodel.apimodel.g_2 request,
                            final IJSHandlerDelegate<k> jsHandlerDelegate) {
        k result = new k();
        result.errorMsg = "";
        jsHandlerDelegate.failCallback(result);
    }

    public final float sanitizeFloat(float cur) {
        return (Float.isInfinite(cur) || Float.isNaN(cur)) ? -10000.0f : cur;
    }

    public final double sanitizeDouble(double cur) {
        return (Double.isInfinite(cur) || Double.isNaN(cur)) ? -10000.0 : cur;
    }

    public interface PayLauncher {

        void startPay(Activity activity, String idStr, String url, int requestCode);
    }
}
