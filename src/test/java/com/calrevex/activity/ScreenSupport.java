/*
 * Helpers shared by the screen tests. They sign a member in, register the WalaSendService binding,
 * poll a LocalServer's received bodies for an open-api call, read a private field by name up the
 * class chain, and search shown TextViews for a substring after laying the window out. Tests call
 * signIn and serveWalaSendService before opening a screen that needs a member or binds the
 * service.
 */
package com.calrevex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.model.Member;
import com.calrevex.service.WalaSendService;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Reads a screen's view or model field by name, for the views its list adapters hold. */
public final class ScreenSupport {
    private ScreenSupport() {
    }

    /** Signs a member in the way the login screen stores one. */
    public static void signIn() {
        // Writes both the account record through UserCenter and the app's Member profile. The main
        // looper is then idled so work posted by the notification runs before the caller goes on.
        MYUserInfo user = new MYUserInfo();
        user.userId = 4242;
        user.token = "tok-4242";
        user.nickName = "Lin";
        user.mobile = "13800000000";
        UserCenter.getInstance().saveUserInfoAndNotify(user);
        Member profile = new Member();
        profile.memberencode = "ENC-4242";
        profile.nickName = "Lin";
        com.calrevex.util.user.UserManager.saveMember(RuntimeEnvironment.getApplication(), profile);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The detail screens bind WalaSendService; the system hands them the service's LocalBinder. */
    public static void serveWalaSendService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WalaSendService.class);
        // Creates a real WalaSendService through Robolectric and registers its onBind result for
        // that component, so a later bindService to it gets this binder.
        WalaSendService service = Robolectric.buildService(WalaSendService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WalaSendService.class), service.onBind(intent));
    }

    /** Whether an open-api call of the method with the parameter (name=value) reached the local server, within two seconds. */
    public static boolean asked(com.drarevel.testing.LocalServer server, String method, String param) throws Exception {
        // 100 rounds with a 20 ms sleep each give about two seconds. Each round scans the bodies
        // while holding their lock, then idles the looper so the app can act on answers.
        for (int i = 0; i < 100; i++) {
            synchronized (server.bodies) {
                for (String body : server.bodies) {
                    // Padding the decoded form with & on both sides makes each check match whole
                    // pairs, first or last: "method=a.b&id=12" becomes "&method=a.b&id=12&", which
                    // matches param "id=12" but not "id=1".
                    String form = "&" + java.net.URLDecoder.decode(body, "UTF-8") + "&";
                    if (form.contains("&method=" + method + "&") && form.contains("&" + param + "&")) {
                        return true;
                    }
                }
            }
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks from the runtime class up to Object, and the first class declaring the name wins,
        // so a subclass field hides a superclass field of the same name.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // The cast is unchecked; a wrong T only fails where the caller uses the value,
                // with ClassCastException.
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** Whether a TextView shown under root holds text, once root is laid out on a phone-sized screen. */
    public static boolean showsText(View root, String text) {
        // Only a view attached to a parent gets its window measured and laid out at exactly
        // 720×1280 so that list rows exist; a detached root is searched as it is.
        if (root != null && root.getParent() instanceof View) {
            View top = root.getRootView();
            top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            top.layout(0, 0, 720, 1280);
        }
        return hasText(root, text);
    }

    private static boolean hasText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches a substring of the text, unlike an exact match; a null root or a hidden subtree
        // gives false.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
