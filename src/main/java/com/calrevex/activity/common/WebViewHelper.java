/*
 * Decides how links tapped in a WebView are handled. processHref sends links carrying the in-app
 * marker to UriRouter and gives the link's "url" parameter to the callback once login succeeds; it
 * hands other links straight to the callback. doCustomLink opens non-http schemes with a VIEW
 * intent and passes http(s) links to doJuamp. doJuamp opens only links flagged gewajuamp=0, adding
 * app parameters, then finishes the activity. Every method first asks PatchProxy whether a patch
 * takes over the call.
 */
package com.calrevex.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.util.UriRouter;
import com.calrevex.util.AppInfo2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewHelper {
    /**
     * Checked at the top of each method; when PatchProxy reports support, the patch's result is
     * returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The string is either the raw href or, for routed links, the "url" query parameter, which is
     * null when absent.
     */
    public interface IClickCallback {
        void doPrivateThing(WebView webView, String str);
    }

    public WebViewHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07a88abb3e9f649c413858f0cb738953", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07a88abb3e9f649c413858f0cb738953", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns true only for marker links, which routing consumes; href must be non-null, and a
     * null callback means nothing is forwarded.
     */
    public static boolean processHref(AbstractBaseActivity activity, WebView webView, String href, IClickCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, webView, href, callback}, null, changeQuickRedirect, true, "71eeff8b78f7c50a110e7d353e75c70e", 4611686018427387904L, new Class[]{AbstractBaseActivity.class, WebView.class, String.class, IClickCallback.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity, webView, href, callback}, null, changeQuickRedirect, true, "71eeff8b78f7c50a110e7d353e75c70e", new Class[]{AbstractBaseActivity.class, WebView.class, String.class, IClickCallback.class}, Boolean.TYPE)).booleanValue();
        }
        boolean calrevex = false;
        if (href.contains("calrevex://com.calrevex.movie")) {
            calrevex = true;
            Uri uri = Uri.parse(href);
            // The callback fires only from userLogin; fail is empty, so a routed link whose login
            // fails never reaches the callback.
            UriRouter.route(uri, activity, new UserManager.LoginCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.calrevex.util.user.UserManager.LoginCallback
                public void userLogin() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b8323472da0d70424e05e163c44fd23", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b8323472da0d70424e05e163c44fd23", new Class[0], Void.TYPE);
                    } else if (callback != null) {
                        callback.doPrivateThing(webView, uri.getQueryParameter("url"));
                    }
                }

                @Override // com.calrevex.util.user.UserManager.LoginCallback
                public void fail() {
                }
            }, "");
        } else if (callback != null) {
            // Unrouted links reach the callback unchanged while false is still returned.
            callback.doPrivateThing(webView, href);
        }
        return calrevex;
    }

    public static boolean doCustomLink(Activity mActivity, String url) {
        if (PatchProxy.isSupport(new Object[]{mActivity, url}, null, changeQuickRedirect, true, "b68c498c5f45a4ec91198f9cfc7e00b6", 4611686018427387904L, new Class[]{Activity.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{mActivity, url}, null, changeQuickRedirect, true, "b68c498c5f45a4ec91198f9cfc7e00b6", new Class[]{Activity.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // A url without "://" returns false; url must be non-null.
        int i = url.indexOf("://");
        if (i == -1) {
            return false;
        }
        if (url.substring(0, i + 1).startsWith("http")) {
            return doJuamp(mActivity, url);
        }
        try {
            mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        } catch (Exception e) {
            // True is returned even when startActivity throws, such as when no app handles the
            // scheme.
            return true;
        }
    }

    public static boolean doJuamp(Activity mActivity, String url) {
        if (PatchProxy.isSupport(new Object[]{mActivity, url}, null, changeQuickRedirect, true, "c98c2573714494f7e35b6eb7cfbf65ee", 4611686018427387904L, new Class[]{Activity.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{mActivity, url}, null, changeQuickRedirect, true, "c98c2573714494f7e35b6eb7cfbf65ee", new Class[]{Activity.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Empty links or links without the flag return false and are left to the caller.
        if (StringUtils2.isNotEmpty(url) && url.contains("gewajuamp=0")) {
            StringBuilder customParams = new StringBuilder();
            String member = UserManager.getMemberEncode();
            // The member token is added only when one exists and isOwnPage accepts the url.
            if (StringUtils2.isNotEmpty(member) && H5UrlRedirectHandler.isOwnPage(url)) {
                customParams.append("&memberEncode=").append(member);
            }
            customParams.append("&appkey=").append("android2009").append("&").append("appVersion").append("=").append(AppInfo2.version).append("&apptype=").append("cinema");
            String url2 = url + "&appCatch=0" + customParams.toString();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url2));
            mActivity.startActivity(intent);
            // The current screen is closed after launching, so the user lands in whatever handles
            // the view intent.
            mActivity.finish();
            return true;
        }
        return false;
    }
}
