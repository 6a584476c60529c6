/*
 * Builds KNBActivity for one page URL after a privacy-agreed app start, and takes the WebView from
 * the knbWebCompat of its first BaseKnbFragment. The tests then work through Robolectric's
 * ShadowWebView: the last loaded URL, the registered JavaScript interface, the last evaluated
 * script, and the web and chrome clients. Bridge calls go in through the interface's invoke method
 * by reflection and come back as the script the container evaluates, which callBridge cuts down to
 * its JSON result. The @Before step gives each test a fresh activity and WebView, so shadow
 * counters such as reloads and goBacks start at zero.
 */
package com.sankuai.meituan.android.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.calrevex.base.knb.BaseKnbFragment;
import com.calrevex.base.knb.KNBActivity;
import com.meituan.android.common.MakerTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The app's web screen (KNBActivity) on the KNB container: page load, links and the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class KNBWebCompatTest {

    private KNBActivity activity;
    private WebView webView;

    @Before
    public void openWebScreen() {
        MakerTestSupport.startAgreedApp();
        try {
            // UserCenter.setup is not called by the app yet (request sent to T-core): the first
            // isLoggedIn of a process throws, later ones answer "not logged in".
            com.calrevex.base.UserManager.getInstance().isLoggedIn();
        } catch (NullPointerException expectedUntilUserCenterIsSetUp) {
            // see above
        }
        // The host and id of this URL are checked later in the URL that was actually loaded.
        Intent intent = KNBActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                "https://m.example.test/movie/detail?id=7");
        // setup takes the activity through creation to resumed, and idleMain then runs posted
        // main-thread work before the fragment is read.
        ActivityController<KNBActivity> controller = Robolectric.buildActivity(KNBActivity.class, intent).setup();
        activity = controller.get();
        MakerTestSupport.idleMain();
        // The first fragment is taken to be the BaseKnbFragment that holds the web view; the cast
        // fails if another fragment comes first.
        BaseKnbFragment fragment = (BaseKnbFragment) activity.getSupportFragmentManager().getFragments().get(0);
        webView = fragment.knbWebCompat.getWebView();
    }

    /** What the page gets back for a bridge call, as the container evaluates it in the page. */
    private JSONObject callBridge(String method, String params, String callbackId) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(KNBWebCompat.JS_OBJECT);
        // getMethod finds only a public invoke(String, String, String). setAccessible is still
        // needed when the declaring class itself is not public, or the reflective call throws
        // IllegalAccessException.
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, method, params, callbackId);
        // The main looper is run so that an answer posted there has been evaluated before the last
        // script is read.
        MakerTestSupport.idleMain();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // For callbackId "cb1" the script contains window.KNBTitansXCallback("cb1", followed by
        // the JSON. The JSON is taken from after that comma up to the script's end, minus its last
        // character, so the script must end with exactly one character after the JSON.
        String head = "window.KNBTitansXCallback(\"" + callbackId + "\",";
        assertTrue(js, js.contains(head));
        return new JSONObject(js.substring(js.indexOf(head) + head.length(), js.length() - 1));
    }

    @Test
    public void pageLoadsWithTheAppParamsAndAnswersBridgeCalls() throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        // The loaded URL keeps the host and id of the requested one and gains utm_medium=android
        // and a lat parameter, which is checked only for presence.
        Uri loaded = Uri.parse(shadow.getLastLoadedUrl());
        assertEquals("m.example.test", loaded.getHost());
        assertEquals("7", loaded.getQueryParameter("id"));
        assertEquals("android", loaded.getQueryParameter("utm_medium"));
        assertNotNull(loaded.getQueryParameter("lat"));

        JSONObject user = callBridge("getUserInfo", "{}", "cb1");
        assertEquals("success", user.getString("status"));

        // A bridge method the container does not know answers fail with errorCode -404, whatever
        // parameters are sent.
        JSONObject unknown = callBridge("nosuch.method", "{\"a\":1}", "cb2");
        assertEquals("fail", unknown.getString("status"));
        assertEquals(-404, unknown.getInt("errorCode"));

        // malformed arguments are read as none: the call still runs
        JSONObject city = callBridge("getCityInfo", "{not json", "cb3");
        assertNotNull(city.getString("status"));
    }

    @Test
    public void locationIsRefusedWithoutThePermissionOrAKnownPosition() throws Exception {
        // the page gets no position while the user has not granted location
        JSONObject denied = callBridge("getLocation", "{}", "cb5");
        assertEquals("fail", denied.getString("status"));
        assertEquals(-101, denied.getInt("errorCode"));

        // granted, a cached position is asked for before any fix: still none to give
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        JSONObject noFix = callBridge("getLocation", "{\"cache\":true}", "cb6");
        assertEquals("fail", noFix.getString("status"));
        assertEquals(-101, noFix.getInt("errorCode"));
    }

    @Test
    public void titleErrorViewAndBack() {
        ShadowWebView shadow = shadowOf(webView);
        // the page's title shows in the bar
        shadow.getWebChromeClient().onReceivedTitle(webView, "影片详情");
        com.dianping.titans.widget.BaseTitleBar bar = (com.dianping.titans.widget.BaseTitleBar) fragmentCompat().getTitleBarHost();
        assertEquals("影片详情", bar.mTitleContent.getTitleText());

        // a failed load shows the error view; a tap on it hides it and loads again
        android.view.View error = find(activity.getWindow().getDecorView(), com.calrevex.base.viewcompat.CalrevexCompatPageErrorView.class);
        assertNotNull(error);
        assertEquals(android.view.View.GONE, error.getVisibility());
        // An error code of -2 for the page's own URL counts as a failed load of the shown page.
        shadow.getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.example.test/movie/detail?id=7");
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(android.view.View.GONE, error.getVisibility());
        // The tap on the error view causes exactly one reload.
        assertEquals(1, shadow.getReloadInvocations());

        // back goes back in the page's history first, then closes the screen
        shadow.setCanGoBack(true);
        // With history available, the first back press only goes back in the page, and the screen
        // stays open.
        fragmentCompat().onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.setCanGoBack(false);
        fragmentCompat().onBackPressed();
        // With no history left, the same back press finishes the activity.
        assertTrue(activity.isFinishing());
    }

    private KNBWebCompat fragmentCompat() {
        // The compat is fetched from the fragment manager on every call, the same way the @Before
        // step reached the web view.
        return ((BaseKnbFragment) activity.getSupportFragmentManager().getFragments().get(0)).knbWebCompat;
    }

    /**
     * A depth-first, pre-order search that returns the first view passing isInstance, so
     * subclasses of the type match too. It returns null when no view matches.
     */
    private static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void linksOpenByTheWhiteSet() {
        ShadowWebView shadow = shadowOf(webView);
        // a web link stays in the page
        assertEquals(false, shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.example.test/next"));

        // an app link (the app's "calrevex" prefix) opens the app's own screen
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView,
                "calrevex://com.calrevex.movie/mrn?mrn_biz=movie"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("calrevex", started.getData().getScheme());
        // The intent is bound to the app's own package, so no other app can take it.
        assertEquals(activity.getPackageName(), started.getPackage());

        // a link outside the white set is neither loaded nor opened
        String before = shadow.getLastLoadedUrl();
        // The link is claimed (true), yet no activity is started and the loaded URL stays the
        // same. getNextStartedActivity consumes what it returns, so null here means nothing was
        // started since the app-link check.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, shadow.getLastLoadedUrl());
    }
}
