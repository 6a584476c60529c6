package unnamed;

import android.content.Context;

/**
 * Shrunk-name helper: whether the member is signed in (votes are shown as the member's own then).
 */
public class ase {
    public static boolean b(Context context) {
        return LoginUtils.isLogin(context);
    }
}
