/*
 * Robolectric tests of the screen that adds a real-name ticket buyer, driven through its real
 * views. open() serves a success answer for the save call, starts the app signed in and launches
 * the screen; save() fills both fields and taps save. One test checks that a valid buyer is sent
 * and the screen closes with RESULT_OK; the other checks the name and number rules and the typing
 * filter on the number field.
 */
package com.jaldaria.show.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calrevex.R;
import com.zalnovan.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: a ticket buyer (name and ID card number) is added for real-name shows: saved on the server, after the name and number are checked. */
@RunWith(RobolectricTestRunner.class)
public class AddRealNameUserTest {
    private MYAddRealNameUserActivity open() throws Exception {
        // The route is registered before the app starts, so the save call already has its answer.
        AppStart.serve();
        AppStart.ROUTES.put("/realName/saveRealNameUser", "{\"code\":\"200\",\"data\":true}");
        AppStart.agreed();
        AppStart.signIn();
        // as the buyer list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MYAddRealNameUserActivity.class);
        return Robolectric.buildActivity(MYAddRealNameUserActivity.class, intent).setup().get();
    }

    private static void save(Activity screen, String name, String id) throws Exception {
        ((EditText) screen.findViewById(R.id.add_name)).setText(name);
        EditText number = screen.findViewById(R.id.add_idNum);
        // Cleared first, so a second save on the same screen types into an empty field.
        number.setText("");
        for (char c : id.toCharArray()) {
            number.append(String.valueOf(c)); // typed key by key
        }
        screen.findViewById(R.id.add_real_name_tv).performClick();
        // Lets the save request and its reply reach the screen before the assertions run.
        AppStart.settle();
    }

    @Test
    public void savesBuyer() throws Exception {
        MYAddRealNameUserActivity screen = open();
        save(screen, "Li Lei", "11010519491231002X");
        assertTrue(AppStart.requested("/realName/saveRealNameUser"));
        // The typed number itself appears in a recorded request, not just the save path.
        assertTrue(AppStart.requested("11010519491231002X"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void checksNameThenNumber() throws Exception {
        MYAddRealNameUserActivity screen = open();
        save(screen, "", "11010519491231002X");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // A 13-character number is short of the 18 characters needed, so the number message shows
        // next.
        save(screen, "Li Lei", "1101051949123");
        assertEquals("请填写正确的二代身份证号码", ShadowToast.getTextOfLatestToast());
        // Both refusals happen before anything is sent.
        assertTrue(AppStart.REQUESTS.isEmpty());
        assertFalse(screen.isFinishing());

        // typing: an x only as the 18th character, no letters, at most 18 characters
        EditText id = screen.findViewById(R.id.add_idNum);
        id.setText("");
        id.append("1101x");
        // The whole append is refused because the x is not in 18th place, so the field stays empty
        // rather than keeping "1101".
        assertEquals("", id.getText().toString());
        id.append("11010519491231002");
        id.append("X");
        // A 19th character is refused, so the field ends with the 17 digits and the X.
        id.append("9");
        assertEquals("11010519491231002X", id.getText().toString());
    }
}
