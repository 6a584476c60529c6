/*
 * Feeds WXEntryActivity the WeChat SDK's response objects by calling onResp directly, with each
 * activity only created, and reads the broadcasts Robolectric records for the app. A successful
 * share must send SHARE_SUCCESS_ACTION and a WEIXIN_SHARE_ACTION carrying result 0, and must
 * finish the screen. A cancelled share must carry ERR_USER_CANCEL. A successful sign-in response
 * must broadcast its code to the app's own package.
 */
package com.calrevex.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What WeChat hands back (through its SDK's onResp): a share's result, a sign-in's code. */
@RunWith(RobolectricTestRunner.class)
public class WeChatResultTest {

    /**
     * Returns the last broadcast with the action, or null. The loop does not stop at the first
     * match because later responses append to the same recorded list.
     */
    private static Intent sent(CalrevexApp app, String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void shareResultAndSignInCodeAreHandedToTheApp() {
        CalrevexApp app = AppStart.agreed();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(shared);
        assertNotNull(sent(app, "SHARE_SUCCESS_ACTION"));
        // -9 as the default tells a missing extra apart from any real result, ERR_OK being 0.
        assertEquals(0, sent(app, WXEntryActivity.WEIXIN_SHARE_ACTION).getIntExtra(WXEntryActivity.EXTRA_RESULT, -9));
        assertTrue(entry.isFinishing());

        // A fresh activity is built for each response, since the one before has finished.
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        again.onResp(cancelled);
        // This reads the cancelled share's result only because sent returns the latest match; the
        // earlier ERR_OK broadcast is still in the list.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, sent(app, WXEntryActivity.WEIXIN_SHARE_ACTION).getIntExtra(WXEntryActivity.EXTRA_RESULT, -9));

        WXEntryActivity signIn = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.state = "weixin_code";
        auth.code = "C-123";
        signIn.onResp(auth);
        Intent code = sent(app, "AUTH_SUCCESS_FROM_WX");
        assertEquals("C-123", code.getStringExtra("AUTH_CODE"));
        // The code broadcast must be limited to this package, so receivers in other apps do not
        // get it.
        assertEquals(app.getPackageName(), code.getPackage());
    }
}
