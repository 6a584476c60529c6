/*
 * Puts a Member with accountintegrity "false" into CalrevexApp.appSession under member_info, opens
 * UsercenterMyaccount and checks its three tab tags, with the first one current. Choosing the
 * third tab is then refused: the current tab stays my_account, a dialog appears and its negative
 * button starts PayPwSettingActivity. Setting the field of that same Member object to "true"
 * afterwards lets the tab open. So the test expects the screen to read the session member each
 * time the tab is chosen, not once at creation.
 */
package com.calrevex.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

/** Account management: its tabs, and the VIP card tab only for an account with a pay password. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTabsTest {

    @Test
    public void vipCardTabAsksForAPayPasswordFirst() {
        AppStart.agreed();
        Member member = new Member();
        // The flag is the string "false", not a boolean.
        member.accountintegrity = "false";
        CalrevexApp.appSession.put("member_info", member);

        UsercenterMyaccount screen = Robolectric.buildActivity(UsercenterMyaccount.class).setup().get();
        TabHost tabs = screen.findViewById(R.id.tabHost);
        for (String tab : new String[]{"my_account", "my_ticket", "my_viprecharge"}) {
            assertNotNull(tab, ((ShadowTabHost) Shadow.extract(tabs)).getSpecByTag(tab));
        }
        assertEquals("my_account", tabs.getCurrentTabTag());

        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Still my_account after the looper has run, so the switch to the VIP tab is undone, not
        // merely delayed.
        assertEquals("my_account", tabs.getCurrentTabTag());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("账户还未设置支付密码，请先设置后再激活贵宾卡。", shadowOf(ask).getMessage().toString());
        // On this dialog the negative button is the one that goes on to pay-password setup.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayPwSettingActivity.class.getName(), next.getComponent().getClassName());

        // with a pay password the tab opens
        member.accountintegrity = "true";
        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("my_viprecharge", tabs.getCurrentTabTag());
    }
}
