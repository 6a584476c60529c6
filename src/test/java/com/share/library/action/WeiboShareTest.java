/*
 * Runs the Weibo share path from a plain caller activity. ShareChannelFactory or ShareDispatcher
 * starts WeiboShareActivity for a result, and the test builds that activity from the captured
 * intent. It then reads the text object the activity would send and the result intent it finishes
 * with, whose "sina_weibo_share_status" extra carries the outcome back to the caller. In the last
 * test the activity's wbApi is replaced by a dynamic proxy that records calls and answers
 * doResultIntent with onComplete, which plays Weibo's reply.
 */
package com.share.library.action;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.share.library.ShareContent;
import com.share.library.ShareData;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Job: sharing to Weibo opens the Weibo share screen with the content; with Weibo not available (stand-in) backing out reports "cancelled" (3) to the caller. */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {
    @Test
    public void shareToWeiboEndsCancelled() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareData data = new ShareData();
        data.title = "Hamlet";
        data.description = "Tonight at the Grand Theatre ";
        data.webpageUrl = "https://shows.example/1001";
        // Channel 1 leads to WeiboShareActivity, as the component check below confirms.
        ShareChannelFactory.create(caller, 1, null).share(data, null);

        // This returns both the intent and the request code the factory passed to
        // startActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(WeiboShareActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(77, started.requestCode);
        // Building the share screen from the captured intent gives it the share data exactly as it
        // was sent.
        WeiboShareActivity share = Robolectric.buildActivity(WeiboShareActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The text is the description followed by webpageUrl. The description's trailing space is
        // the only separator, so no extra separator is added.
        assertEquals("Tonight at the Grand Theatre https://shows.example/1001", share.buildTextObject().text);
        assertFalse(share.isFinishing());

        share.onBackPressed();
        assertTrue(share.isFinishing());
        Intent result = shadowOf(share).getResultIntent();
        // The default of 0 makes a missing extra fail the assertion instead of passing unnoticed.
        assertEquals(3, result.getIntExtra("sina_weibo_share_status", 0));

        try {
            // Channel 9 must make create throw a RuntimeException; fail runs only if create
            // returns.
            ShareChannelFactory.create(caller, 9, null);
            fail("an unknown channel is refused");
        } catch (RuntimeException expected) {
        }
    }

    /** The artist page shares to Weibo through ShareDispatcher with its link inside the text (ArtistHeadPresenter.buildWeiboShare). */
    @Test
    public void aShareWhoseTextHoldsItsLinkGoesToWeiboAsIs() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContent content = new ShareContent();
        content.description = "★ Lin ★ 12 fans https://shows.example/actor/7";
        ShareDispatcher.share(caller, content, new SharePlatform("SinaWeibo", "Weibo"), null);

        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(WeiboShareActivity.class.getName(), started.getComponent().getClassName());
        WeiboShareActivity share = Robolectric.buildActivity(WeiboShareActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The text equals the description unchanged: the link already in it is not added a second
        // time.
        assertEquals("★ Lin ★ 12 fans https://shows.example/actor/7", share.buildTextObject().text);
    }

    /** Weibo answers that a share without an image is done: the screen closes and shares no more. */
    @Test
    public void aDoneShareIsNotSentAgainWhenTheClosingScreenResumes() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareData data = new ShareData();
        data.description = "Tonight at the Grand Theatre";
        ShareChannelFactory.create(caller, 1, null).share(data, null);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivityController<WeiboShareActivity> screen = Robolectric.buildActivity(WeiboShareActivity.class, started).setup();
        WeiboShareActivity share = screen.get();

        final List<String> calls = new ArrayList<>();
        // Every call on the proxy is recorded by name. doResultIntent's second argument is the
        // WbShareCallback, which is completed at once.
        share.wbApi = (IWBAPI) Proxy.newProxyInstance(IWBAPI.class.getClassLoader(), new Class<?>[] {IWBAPI.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("doResultIntent")) {
                        ((WbShareCallback) args[1]).onComplete();
                    }
                    return null;
                });
        // The screen is paused, given the result, then resumed, as when the Weibo screen in front
        // closes. Resuming after a completed result must not share again, so shareMessage never
        // appears in the calls.
        screen.pause();
        share.onActivityResult(1, Activity.RESULT_OK, new Intent());
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(share.isFinishing());
        // A completed share reports status 1, unlike the 3 from backing out.
        assertEquals(1, shadowOf(share).getResultIntent().getIntExtra("sina_weibo_share_status", 0));
        assertFalse(calls.contains("shareMessage"));
    }
}
