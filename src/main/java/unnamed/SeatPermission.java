package unnamed;

import android.app.Activity;

/** Seat choosing needs a signed-in member: otherwise sign-in is opened for the request code. */
public final class SeatPermission {
    private SeatPermission() {
    }

    public static boolean check(Activity activity, int requestCode) {
        return ErrorHandler.ensureLogin(activity, requestCode);
    }
}
