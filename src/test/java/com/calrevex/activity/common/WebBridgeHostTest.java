/*
 * Robolectric tests for the web cashier screen's JavaScript bridge and its link handling. Each
 * test opens a cashier page, then uses the same bridge or link handling for an outside host and
 * for one of the app's own hosts. The expected token "test-token" is the one AppStart.signIn is
 * expected to leave.
 */
package com.calrevex.activity.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.calrevex.R;
import com.zalnovan.AppStart;
import com.zalnovan.pay.activity.YPPayH5Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The web pages' bridge (H5UrlRedirectHandler, as the web cashier adds it) and WebViewHelper's
 * gewajuamp links give the member's token and the device ids to the app's own sites only.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeHostTest {

    /**
     * Starts the cashier the way a web page would, with launchFromH5 from a plain activity. The
     * intent it starts is then taken from that activity's started list and used to build
     * YPPayH5Activity, whose pay_webview is returned.
     */
    private static WebView cashierPage() {
        Activity payment = Robolectric.buildActivity(Activity.class).setup().get();
        YPPayH5Activity.launchFromH5(payment, "https://cashier.example/pay?order=880", "JD Pay", 10002);
        YPPayH5Activity screen = Robolectric.buildActivity(YPPayH5Activity.class, shadowOf(payment).getNextStartedActivity()).setup().get();
        return screen.findViewById(R.id.pay_webview);
    }

    /** Calls the bridge from another thread, as WebView does, while the main thread runs. */
    private static String onBridgeThread(Callable<String> call) throws Exception {
        // The call runs on a new thread, while the main looper is idled until it finishes. Any
        // work the bridge posts to the main thread therefore runs, and the call cannot hang
        // waiting for it.
        FutureTask<String> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // get returns the bridge's result, or rethrows any failure from the bridge thread wrapped
        // in an ExecutionException.
        return task.get();
    }

    @Test
    public void theBridgeGivesTheTokenAndDeviceIdsToTheAppsOwnPagesOnly() throws Exception {
        AppStart.agreed();
        AppStart.signIn();
        WebView page = cashierPage();
        // The bridge is found under the JavaScript name the cashier page registers it with.
        H5UrlRedirectHandler bridge = (H5UrlRedirectHandler) shadowOf(page).getJavascriptInterface("calrevex");

        page.loadUrl("https://news.example/story");
        // getCommonArgs is read after loading an outside host, so the bridge must judge by the
        // page now loaded.
        JSONObject other = new JSONObject(onBridgeThread(bridge::getCommonArgs));
        assertEquals("android", other.getString("osType"));
        // Passing the JSON as the message shows which keys leaked if this fails.
        assertFalse(other.toString(), other.has("memberEncode") || other.has("imei") || other.has("deviceId"));

        page.loadUrl("https://m.calrevex.com/touch/movie/detail.xhtml");
        JSONObject own = new JSONObject(onBridgeThread(bridge::getCommonArgs));
        assertEquals("test-token", own.getString("memberEncode"));
        assertTrue(own.toString(), own.has("imei") && own.has("deviceId"));
    }

    @Test
    public void aGewajuampLinkCarriesTheTokenToTheAppsOwnSitesOnly() throws Exception {
        AppStart.agreed();
        AppStart.signIn();
        WebView page = cashierPage();
        // true means the client takes over the link and starts a view intent instead of loading it
        // in the page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/story?gewajuamp=0"));
        String other = opened(page);
        // The app key is added for outside hosts as well; only the member token is withheld.
        assertTrue(other, other.contains("appkey=android2009") && !other.contains("memberEncode"));

        // A fresh cashier page gives a separate activity, so opened() reads the intent started for
        // this link alone.
        WebView ownPage = cashierPage();
        assertTrue(shadowOf(ownPage).getWebViewClient().shouldOverrideUrlLoading(ownPage, "https://m.calrevex.com/touch/act.xhtml?gewajuamp=0"));
        assertTrue(opened(ownPage), opened(ownPage).contains("memberEncode=test-token"));
    }

    private static String opened(WebView page) {
        // peek leaves the intent in place, so opened can be called twice on the same page and see
        // the same intent.
        Intent view = shadowOf((Activity) page.getContext()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }
}
