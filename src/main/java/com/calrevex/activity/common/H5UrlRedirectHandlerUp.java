package com.calrevex.activity.common;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calrevex.base.BaseActivity;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class H5UrlRedirectHandlerUp extends H5UrlRedirectHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected IH5UrlRedirectHandlerEx mHandlerEx;
    public static final String CALREVEX_INTERFACE = "calrevexModel";

    public H5UrlRedirectHandlerUp(BaseActivity activity, WebView webView, IH5UrlRedirectHandlerEx handlerEx) {
        // Java requires the super call first, so the parent constructor runs even when PatchProxy
        // takes over the rest.
        super(activity, webView, handlerEx);
        if (PatchProxy.isSupport(new Object[]{activity,webView,handlerEx},this,changeQuickRedirect,false,"723edb62ad63844fbfd81e5c8983d0fe", 6917529027641081856L,new Class[]{BaseActivity.class,WebView.class,IH5UrlRedirectHandlerEx.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{activity,webView,handlerEx},this, changeQuickRedirect,false,"723edb62ad63844fbfd81e5c8983d0fe",new Class[]{BaseActivity.class,WebView.class,IH5UrlRedirectHandlerEx.class},Void.TYPE);
            return;
        } else {
            // Also passed to the parent constructor. A null here is allowed, and the forwarding
            // calls below then do nothing.
            mHandlerEx = handlerEx;
        }
    }

    //-----------------------------------webView交互------------------------------------------------------
    @JavascriptInterface
    public void setupShareArgs(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"c2f6a3e02fe2b74699204f7b3727eff3",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"c2f6a3e02fe2b74699204f7b3727eff3",new Class[]{String.class},Void.TYPE);
            return;
        } else {
            DensityUtil.log("H5NATIVE","setupShareArgs:" + json);
            JSONObject jsonObject;
            try {
                // A null or malformed payload throws here and is only printed, so the share setup
                // is skipped. Missing keys come back from optString as empty strings, not null.
                jsonObject = new JSONObject(json);
                String shareTitle = jsonObject.optString("shareTitle");//h5分享的标题
                String shareImage = jsonObject.optString("shareImgUrl");//h5分享的图片地址
                String shareUrl = jsonObject.optString("shareLink");//h5分享的连接地址
                String sharePlace = jsonObject.optString("sharePlace");//分享渠道参数
                String shareContent = jsonObject.optString("shareDesc");
                // The argument order is title, description, link, image, channel, which is not the
                // order the keys are read in.
                super.setupShareArgs(shareTitle, shareContent, shareUrl, shareImage, sharePlace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void shareViaNative(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"b716668cb372f33daacbac1f053a4d09",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"b716668cb372f33daacbac1f053a4d09",new Class[]{String.class},Void.TYPE);
            return;
        }else {
            try {
                DensityUtil.log("H5NATIVE", "shareViaNative:" + json);
                // Same JSON keys and failure handling as setupShareArgs. The values go to the
                // parent's shareViaNative in the same order.
                JSONObject jsonObject = new JSONObject(json);
                String shareTitle = jsonObject.optString("shareTitle");//h5分享的标题
                String shareImage = jsonObject.optString("shareImgUrl");//h5分享的图片地址
                String shareUrl = jsonObject.optString("shareLink");//h5分享的连接地址
                String sharePlace = jsonObject.optString("sharePlace");//分享渠道参数
                String shareContent = jsonObject.optString("shareDesc");
                super.shareViaNative(shareTitle, shareContent, shareUrl, shareImage, sharePlace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void setCity(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"66c5ace0a02139615e1e396c935fcca8",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"66c5ace0a02139615e1e396c935fcca8",new Class[]{String.class},Void.TYPE);
            return;
        }else {
            try {
                DensityUtil.log("H5NATIVE", "setCity:" + json);
                JSONObject jsonObject = new JSONObject(json);
                // Expects citycode and cityname keys. A missing key is passed on as an empty
                // string, and bad JSON changes nothing.
                super.setCity(jsonObject.optString("citycode"), jsonObject.optString("cityname"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void updateCityInfo(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"b0cb9d2ec904804fc2af6336819b4e44",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"b0cb9d2ec904804fc2af6336819b4e44",new Class[]{String.class},Void.TYPE);
            return;
        }else {
            DensityUtil.log("H5NATIVE", "updateCityInfo:" + json);
            // The raw string goes to mHandlerEx unparsed.
            if (mHandlerEx != null) {
                mHandlerEx.updateCityInfo(json);
            }
        }
    }

    @JavascriptInterface
    public void getCityInfo(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"ae18d2db16cb15501e834092905ff75c",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"ae18d2db16cb15501e834092905ff75c",new Class[]{String.class},Void.TYPE);
            return;
        } else {
            // json is ignored here, as it is in getAppLocation, refreshPage and closePage.
            DensityUtil.log("H5NATIVE", "getCityInfo:");
            if (mHandlerEx != null) {
                mHandlerEx.getCityInfo();
            }
        }
    }

    @JavascriptInterface
    public void updateShareButton(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"cd6c89484f10de82bcdfb0c8b54a2fe8",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"cd6c89484f10de82bcdfb0c8b54a2fe8",new Class[]{String.class},Void.TYPE);
            return;
        }else {
            DensityUtil.log("H5NATIVE","updateShareButton:" + json);
            if (mHandlerEx != null) {
                // Passed through unparsed, like updateCityInfo and updateWPTitle.
                mHandlerEx.updateShareButton(json);
            }
        }
    }

    @JavascriptInterface
    public void updateWPTitle(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"5e0684ff8d5a771018e5b0c2c29176f2",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"5e0684ff8d5a771018e5b0c2c29176f2",new Class[]{String.class},Void.TYPE);
            return;
        } else {
            DensityUtil.log("H5NATIVE", "updateWPTitle:" + json);
            if (mHandlerEx != null) {
                mHandlerEx.updateWPTitle(json);
            }
        }
    }

    @JavascriptInterface
    public void getAppLocation(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"a2371ddc2f2aced13cb08032e4ae67a2",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"a2371ddc2f2aced13cb08032e4ae67a2",new Class[]{String.class},Void.TYPE);
            return;
        }else {
            DensityUtil.log("H5NATIVE", "getAppLocation:");
            if (mHandlerEx != null) {
                mHandlerEx.getAppLocation();
            }
        }
    }

    @JavascriptInterface
    public void refreshPage(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"42211dfd738dc61a036c8c0dcdbd0d52",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"42211dfd738dc61a036c8c0dcdbd0d52",new Class[]{String.class},Void.TYPE);
            return;
        }else {
            DensityUtil.log("H5NATIVE", "refreshPage:");
            if (mHandlerEx != null) {
                mHandlerEx.refreshPage();
            }
        }
    }

    @JavascriptInterface
    public void closePage(String json) {
        if (PatchProxy.isSupport(new Object[]{json},this,changeQuickRedirect,false,"fb51b35af44323cb650523f0294a4b82",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{json},this, changeQuickRedirect,false,"fb51b35af44323cb650523f0294a4b82",new Class[]{String.class},Void.TYPE);
            return;
        }else {
            DensityUtil.log("H5NATIVE", "closePage:");
            if (mHandlerEx != null) {
                // Closing is left to mHandlerEx; without one, the call does nothing.
                mHandlerEx.closePage();
            }
        }
    }
}
