package com.meituan.android.common.probe;

import android.content.Intent;
import android.net.Uri;

import com.meituan.android.common.MakerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakerProbeTest {
    @Test
    public void probe() throws Exception {
        MakerTestSupport.startAgreedApp();
        Thread.sleep(500);
        MakerTestSupport.idleMain();
        System.out.println("PROBE snare config " + com.meituan.snare.Snare.getConfig());
        System.out.println("PROBE default handler " + Thread.getDefaultUncaughtExceptionHandler());
        for (Class<?> c : new Class<?>[]{com.sankuai.titans.widget.media.MediaActivity.class,
                com.meituan.android.mrn.container.MRNOutLinkActivity.class,
                com.meituan.android.mrn.debug.MRNDevLoadActivity.class}) {
            try {
                android.app.Activity a = (android.app.Activity) Robolectric.buildActivity((Class) c, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("calrevex://com.calrevex.movie/mrn?mrn_biz=calrevex&mrn_entry=e&mrn_component=c&mrn_backRoute=true"))).setup().get();
                System.out.println("PROBE started " + c.getName());
                a.onBackPressed();
                MakerTestSupport.idleMain();
                System.out.println("PROBE back " + a.isFinishing() + " next=" + shadowOf(a).getNextStartedActivity());
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + c.getName());
                t.printStackTrace(System.out);
            }
        }
    }
}
