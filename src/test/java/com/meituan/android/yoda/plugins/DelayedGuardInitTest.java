/*
 * Clears the PluginManager, starts the app, then advances the main looper 4 seconds and then 2
 * more. Plugin type 1 is absent at 4 seconds and present at 6, so setup runs between them. After
 * that, AppEnvironment.fingerprintData decodes from Base64 into JSON carrying a ts key.
 */
package com.meituan.android.yoda.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.calrevex.base.util.AppEnvironment;
import com.meituan.android.common.MakerTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Five seconds after the privacy agreement the app sets up the device guard and Yoda. */
@RunWith(RobolectricTestRunner.class)
public class DelayedGuardInitTest {

    @Test
    public void guardFingerprintAndYodaPluginArriveFiveSecondsAfterAgreement() throws Exception {
        // Clears the registry so a plugin left by an earlier test cannot satisfy or spoil the
        // check at 4 seconds.
        PluginManager.getInstance().clear();
        MakerTestSupport.startAgreedApp();
        // idleFor runs only the main-looper tasks due within the window; the delayed setup is not
        // yet due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(PluginManager.getInstance().get(1));

        // The total of 6 seconds passes the 5-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        YodaPlugin plugin = PluginManager.getInstance().get(1);
        assertNotNull(plugin);
        assertEquals(1, plugin.getType());

        // the guard's fingerprint data: Base64 JSON with the app's identity in it
        String data = AppEnvironment.fingerprintData;
        // Decoded with NO_WRAP, then parsed; JSONObject throws if the text is not JSON.
        JSONObject json = new JSONObject(new String(Base64.decode(data, Base64.NO_WRAP), "UTF-8"));
        assertEquals(true, json.has("ts"));
    }
}
