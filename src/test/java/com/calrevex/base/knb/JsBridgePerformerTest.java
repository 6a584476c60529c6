/*
 * Checks the bridge performer the app registers with BridgeManager at start by calling it as a web
 * page would and reading back what it answers. Page records the last success and failure results
 * and returns the app as its context. It ignores activity-result listeners, so only calls that
 * answer without opening another screen can be tested this way.
 */
package com.calrevex.base.knb;

import static org.junit.Assert.*;

import android.content.Context;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.util.CityLocationManager;
import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titansmodel.d_2;
import com.dianping.titansmodel.i_2;
import com.dianping.titansmodel.l;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBridgePerformerTest {

    /** What a web page gets back through the bridge. */
    static class Page<T> implements IJSHandlerDelegate<T> {
        final Context context;
        T success;
        T failure;

        Page(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void successCallback(T result) {
            success = result;
        }

        @Override
        public void failCallback(T result) {
            failure = result;
        }

        @Override
        public void setOnActivityResultListener(OnActivityResultListener listener) {
        }
    }

    @Test
    public void pagesReadTheChosenCityAndTheSignedInUser() {
        CalrevexApp app = AppStart.agreed();
        // The cast fails if the registered performer is of another class, which shows the app's
        // own one is in place.
        JsBridgePerformer performer = (JsBridgePerformer) BridgeManager.getJSBPerformer();
        assertNotNull("the app registers its performer at start", performer);

        CityLocationManager.setCityNewCode(app, "110000");
        CityLocationManager.setCityName(app, "北京");
        Page<d_2> city = new Page<>(app);
        // The city code and name set just before are what the page gets back.
        performer.getCityInfo(city);
        assertEquals("110000", city.success.d);
        assertEquals("北京", city.success.c);

        Page<l> anonymous = new Page<>(app);
        performer.getUserInfo(anonymous);
        // With nobody signed in, the user id comes back as an empty string, not null.
        assertEquals("", anonymous.success.a);

        MYUserInfo user = new MYUserInfo();
        user.userId = 77;
        user.token = "tok-77";
        UserCenter.getInstance().saveUserInfoAndNotify(user);
        Page<l> signedIn = new Page<>(app);
        performer.getUserInfo(signedIn);
        assertEquals("77", signedIn.success.a);
        assertEquals("tok-77", signedIn.success.d);

        Page<i_2> login = new Page<>(app);
        // login is given a Page typed for i_2, but its success result is read as the same type
        // that getUserInfo answers with.
        performer.login(login);
        assertEquals("a signed-in user is answered at once", "77", ((l) login.success).a);
    }
}
