package com.calrevex.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The seat page of a partner cinema gets the signed-in member over https, each value encoded. */
@RunWith(RobolectricTestRunner.class)
public class SeatWapUrlTest {

    @Test
    public void seatPageGetsTheMemberOverHttpsEncoded() throws Exception {
        AppStart.agreed();
        // as the home tab keeps the signed-in member
        CalrevexApp.appSession.put("memberEncode", "a+b/c=");
        CalrevexApp.appSession.put("memberID", "4242");
        CalrevexApp.appSession.put("mobile", "13800000001");
        CalrevexApp.appSession.put("nickName", "看 星星");
        // as CinemaIntroActivity opens it for a partner cinema's session
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeatWapActivity.class);
        intent.putExtra("mpid", "77");
        intent.putExtra("title", "星河归途");
        SeatWapActivity screen = Robolectric.buildActivity(SeatWapActivity.class, intent).setup().get();

        String url = shadowOf((WebView) screen.findViewById(R.id.pay_view)).getLastLoadedUrl();
        assertEquals("https://m.ticketapp.example/app/touch/partner/inputMobile.xhtml?mpid=77&memberid=4242"
                + "&nickname=%E7%9C%8B%20%E6%98%9F%E6%98%9F&memberEncode=a%2Bb%2Fc%3D&mobile=13800000001&appkey=YOUR_APP_KEY", url);
    }
}
