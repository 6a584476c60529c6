/*
 * Forwards to UserManager.getMemberId with the caller's context; nothing is cached here.
 */
package unnamed;

import android.content.Context;

import com.calrevex.util.user.UserManager;

/**
 * The signed-in member's id.
 */
public class UserHelper {

    public static String getMemberId(Context context) {
        return UserManager.getMemberId(context);
    }
}
