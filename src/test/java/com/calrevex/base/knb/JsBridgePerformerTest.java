/*
 * Tests the app's JS bridge performer, taken from BridgeManager after app start, through Page, a
 * delegate that records the last success and failure and counts every answer. The first test reads
 * the city set in CityLocationManager, then user info before and after a user is saved, then
 * checks that login answers at once for a signed-in user. The second swaps the static location
 * provider for a proxy whose fix comes after 500 ms and checks that the page gets exactly one
 * answer, a failure, and restores the provider in finally. The third shares a request through the
 * share dialog and reads the ShareData from the activity started for result.
 */
package com.calrevex.base.knb;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.calrevex.CalrevexApp;
import com.calrevex.base.CalrevexLocation;
import com.calrevex.base.LazyHolder;
import com.calrevex.base.LocationHolder;
import com.calrevex.init.AppStart;
import com.calrevex.util.CityLocationManager;
import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansmodel.d_2;
import com.dianping.titansmodel.i_2;
import com.dianping.titansmodel.l;
import com.dianping.titansmodel.apimodel.f_2;
import com.dianping.titansmodel.j_2;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYUserInfo;
import com.share.library.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class JsBridgePerformerTest {

    /** What a web page gets back through the bridge. */
    static class Page<T> implements IJSHandlerDelegate<T> {
        final Context context;
        T success;
        T failure;
        /**
         * Counts every success and failure call; atomic because an answer may come from a
         * background thread, such as the delayed location fix.
         */
        final AtomicInteger answers = new AtomicInteger();

        Page(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void successCallback(T result) {
            answers.incrementAndGet();
            success = result;
        }

        @Override
        public void failCallback(T result) {
            answers.incrementAndGet();
            failure = result;
        }

        /**
         * Left empty because none of these tests need an activity result passed back to the page.
         */
        @Override
        public void setOnActivityResultListener(OnActivityResultListener listener) {
        }
    }

    @Test
    public void pagesReadTheChosenCityAndTheSignedInUser() {
        CalrevexApp app = AppStart.agreed();
        JsBridgePerformer performer = (JsBridgePerformer) BridgeManager.getJSBPerformer();
        assertNotNull("the app registers its performer at start", performer);

        CityLocationManager.setCityNewCode(app, "110000");
        CityLocationManager.setCityName(app, "北京");
        Page<d_2> city = new Page<>(app);
        performer.getCityInfo(city);
        // getCityInfo answers synchronously: the success is already set when the call returns.
        assertEquals("110000", city.success.d);
        assertEquals("北京", city.success.c);

        Page<l> anonymous = new Page<>(app);
        performer.getUserInfo(anonymous);
        // With no user signed in, the answer is still a success, carrying an empty string instead
        // of a failure.
        assertEquals("", anonymous.success.a);

        MYUserInfo user = new MYUserInfo();
        user.userId = 77;
        user.token = "tok-77";
        // Saving the user through UserCenter is enough for the next getUserInfo call to see it.
        UserCenter.getInstance().saveUserInfoAndNotify(user);
        Page<l> signedIn = new Page<>(app);
        performer.getUserInfo(signedIn);
        assertEquals("77", signedIn.success.a);
        assertEquals("tok-77", signedIn.success.d);

        Page<i_2> login = new Page<>(app);
        performer.login(login);
        // The cast shows that login answers with the same user-info model that getUserInfo
        // returns.
        assertEquals("a signed-in user is answered at once", "77", ((l) login.success).a);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFixSlowerThanTheTimeoutIsAnsweredOnceAsAFailure() throws Exception {
        CalrevexApp app = AppStart.agreed();
        // Granted so that a missing permission is not what makes the request fail.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Saved so the finally block can put the app's provider back; it is static and later tests
        // would otherwise get the fake device.
        LazyHolder<LocationHolder.LocationInfo2> appProvider = LocationHolder.locationProvider;
        // a device whose fresh fix comes after 500 ms
        LocationHolder.LocationInfo2 device = (LocationHolder.LocationInfo2) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LocationHolder.LocationInfo2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("requestLocation")) {
                        new Thread(() -> {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                // When interrupted, no fix is delivered at all.
                                return;
                            }
                            CalrevexLocation fix = new CalrevexLocation();
                            fix.setLat(31.2);
                            fix.setLng(121.5);
                            ((Action1<CalrevexLocation>) args[0]).call(fix);
                        }).start();
                    }
                    return null;
                });
        LocationHolder.setLocationProvider(new LazyHolder<LocationHolder.LocationInfo2>() {
            @Override
            public LocationHolder.LocationInfo2 create() {
                return device;
            }
        });
        try {
            Page<JsBridgeResult> page = new Page<>(app);
            ((JsBridgePerformer) BridgeManager.getJSBPerformer()).getLocation(null, page);
            // The late fix arrives at 500 ms; waiting until 900 ms gives it time to cause a second
            // answer, which the count below would catch.
            Thread.sleep(900);

            assertEquals("the page is answered once", 1, page.answers.get());
            assertNull("not with a success that has no coordinates", page.success);
            assertEquals(-101, page.failure.errorCode);
        } finally {
            LocationHolder.setLocationProvider(appProvider);
        }
    }

    /** A page shares to Weibo: its description and image reach the share as such. */
    @Test
    public void aPageSharesItsDescriptionAndImage() {
        AppStart.agreed();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        f_2 request = new f_2();
        request.a = "https://img.example/poster.jpg";
        request.b = "https://shows.example/1";
        request.c = "Hamlet";
        request.d = "Tonight at the Grand Theatre";
        ((JsBridgePerformer) BridgeManager.getJSBPerformer()).share(request, new Page<j_2>(page));
        // The share opens a dialog; tapping its Weibo item starts the share activity for result,
        // and that intent carries the ShareData under "share_module".
        ShadowDialog.getLatestDialog().findViewById(com.calrevex.base.R.id.baseshare_sina).performClick();

        ShareData shared = (ShareData) Shadows.shadowOf(page).getNextStartedActivityForResult().intent
                .getSerializableExtra("share_module");
        assertEquals("Tonight at the Grand Theatre", shared.description);
        assertEquals("https://img.example/poster.jpg", shared.imageUrl);
    }
}
