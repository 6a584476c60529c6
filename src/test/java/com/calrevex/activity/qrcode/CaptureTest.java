/*
 * Drives the QR scanner screen without a camera: open builds CaptureActivity with the extras a
 * caller sets, and scan feeds a zxing Result straight into handleResult, drains the main looper
 * and returns the activity's shadow for reading the result. The tests pin how scanned text becomes
 * a result: for key_type 1 the fcode value or the text after the first equals sign, for key_type 2
 * the whole text under h5_pointcard_result, and no result when nothing follows the equals sign.
 */
package com.calrevex.activity.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calrevex.init.AppStart;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    /** The scanner as the point-card screen opens it (key_type 1: a card's fcode). */
    private static CaptureActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_have_select_from_gallery", true);
        intent.putExtra("scan_tips", "可使用微信/示例票务/示例影票扫描二维码");
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    /** What the decoder hands the screen once it has read a code. */
    private static ShadowActivity scan(CaptureActivity screen, String text) {
        // Only the text and the QR_CODE format are given; raw bytes, result points and the second
        // argument are all null.
        screen.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen);
    }

    @Test
    public void aScannedPointCardCodeIsHandedBack() {
        AppStart.agreed();
        CaptureActivity screen = open(1);
        ShadowActivity result = scan(screen, "https://m.calrevex.com/card?fcode=AB12CD");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("AB12CD", result.getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theCodeIsReadFromFcodeOrAfterTheFirstEqualsSign() {
        AppStart.agreed();
        String[][] cases = {
                {"x?a=123", "123"},
                {"abc", "abc"},
                {"https://h/p?fcode=F1&a=2", "F1"},
                {"WIFI:S=home;T=WPA;P=secret;;", "home;T=WPA;P=secret;;"},   // not a hierarchical link
        };
        for (String[] c : cases) {
            // A fresh screen is opened per case because a successful scan finishes the screen.
            CaptureActivity screen = open(1);
            assertEquals(c[0], c[1], scan(screen, c[0]).getResultIntent().getStringExtra("result"));
        }
        // an h5 point card takes the whole text
        CaptureActivity h5 = open(2);
        assertEquals("x?a=123", scan(h5, "x?a=123").getResultIntent().getStringExtra("h5_pointcard_result"));
        // a code with nothing after "=" is not a card: the screen stays for another try
        CaptureActivity empty = open(1);
        scan(empty, "x?a=");
        assertFalse(empty.isFinishing());
    }
}
