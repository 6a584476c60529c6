/*
 * Checks that a business name registered with HornConfig twice, first without a callback and then
 * with one, still has a later Horn update delivered to the second callback.
 */
package com.sankuai.titans.config;

import static org.junit.Assert.assertTrue;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HornConfigTest {

    /** A business first registered by name alone still gets its config changes. */
    @Test
    public void nameOnlyRegistrationDoesNotBreakLaterCallbacks() throws Exception {
        // A count of one means a single onChanged call with "on" releases the wait below.
        final CountDownLatch got = new CountDownLatch(1);
        // Registering with a null callback first is the case under test.
        HornConfig.register("titans_test_biz", null, null);
        HornConfig.register("titans_test_biz", new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                if ("on".equals(result)) {
                    got.countDown();
                }
            }
        }, null);
        Horn.update("titans_test_biz", "on");
        // The update may be delivered asynchronously, so this waits up to five seconds. A timeout
        // returns false and fails the test.
        assertTrue(got.await(5, TimeUnit.SECONDS));
    }
}
