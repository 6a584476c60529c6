package com.zalnovan.url;

import android.app.Activity;
import android.net.Uri;

import com.calrevex.R;
import com.calrevex.util.DensityUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.pay.alipay.AlipayUtils;
import com.zalnovan.pay.wx.WXPayCallback;
import com.zalnovan.pay.wx.YPWXPayCertificate;
import com.zalnovan.pay.wx.YPWXPayUtils;
import com.zalnovan.ypbuild.UnProguardable;

import org.json.JSONException;
import org.json.JSONObject;

public class YPUrlPayHandler {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Reads type, url, failureUrl and data from the query of a pay URL. It starts WeChat (1) or
     * Alipay (2) payment. Any other type only shows a message and never calls callback.
     */
    public static void handlePayUrl(final Activity activity, String url, WXPayCallback<EventPayInfo> callback) {
        if (PatchProxy.isSupport(new Object[]{activity, url, callback}, null, quickRedirect, true, "28b36877df830a882a2629f81903480e", 4611686018427387904L, new Class[]{Activity.class, String.class, WXPayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, url, callback}, null, quickRedirect, true, "28b36877df830a882a2629f81903480e", new Class[]{Activity.class, String.class, WXPayCallback.class}, Void.TYPE);
            return;
        }
        // Any exception here, such as a missing data parameter for type 1, reports failure as
        // "data not valid" when callback is non-null.
        try {
            Uri uri = Uri.parse(url);
            // -1 is the fallback passed in, and it reaches the default branch.
            int payType = UrlParamUtils.getIntParameter(uri, "type", -1);
            String sucUrl = UrlParamUtils.getParameter(uri, "url");
            String failUrl = UrlParamUtils.getParameter(uri, "failureUrl");
            String data = UrlParamUtils.getParameter(uri, "data");
            EventPayInfo payInfo = new EventPayInfo();
            payInfo.type = payType;
            payInfo.data = data;
            payInfo.sucUrl = sucUrl;
            payInfo.failureUrl = failUrl;
            switch (payType) {
                case 1:
                    // "package" is a Java keyword, so the key is renamed before Gson maps it. For
                    // example, {"package":"x"} becomes {"packageValue":"x"}.
                    String wxData = data.replaceAll("package(?=[\"|:])", "packageValue");
                    YPWXPayCertificate certificate = new Gson().fromJson(wxData, YPWXPayCertificate.class);

                    YPWXPayUtils.getInstance(activity).postPayTask("event", certificate, callback, payInfo);
                    break;
                case 2:
                    String orderInfo = parseOrderInfo(uri, url);

                    AlipayUtils.pay(orderInfo, new AlipayUtils.AlipayListener() {
                        @Override
                        public Activity getActivity() {
                            return activity;
                        }

                        @Override
                        public void onPaySuccess(String errCode) {
                        }

                        @Override
                        public void onPayFailed(String errCode) {
                        }

                        @Override
                        public void onPayCancel(String errCode) {
                        }
                    }, callback, payInfo);
                    break;
                default:
                    DensityUtil.showMessage(activity, R.string.yp_pay_type_not_support);
            }
        } catch (Exception ex) {
            if (callback != null) {
                callback.onPayResult(false, "data not valid", null);
            }
        }
    }

    /**
     * Picks the Alipay order string from the data JSON: payment_details.orderUrl first, then the
     * alipay field, and otherwise the whole url. JSON errors also fall back to url. Gson errors
     * are not caught here and reach the catch in handlePayUrl.
     */
    private static String parseOrderInfo(Uri uri, String url) {
        String orderInfo = url;
        try {
            String data = uri.getQueryParameter("data");
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("payment_details")) {
                YPOrderConfirm orderConfirm = new Gson().fromJson(data, YPOrderConfirm.class);
                // orderInfo becomes null when orderUrl is absent from payment_details.
                if (orderConfirm != null && orderConfirm.payment_details != null) {
                    orderInfo = orderConfirm.payment_details.orderUrl;
                }
            } else if (jsonObject.has("alipay")) {
                orderInfo = jsonObject.getString("alipay");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

        return orderInfo;
    }


    public static class EventPayInfo implements UnProguardable {

        //type为1表示：wxPay; 2表示：alipay
        public int type = -1;

        //data为微信或者支付宝支付需要的参数
        public String data;

        //支付成功后需要跳转的url
        public String sucUrl;

        //支付失败后需要跳转的url
        public String failureUrl;
    }

}
