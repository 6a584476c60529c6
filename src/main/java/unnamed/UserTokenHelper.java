package unnamed;

import com.calrevex.util.user.UserManager;

/**
 * The signed-in member's session token.
 */
public class UserTokenHelper {

    /** The token, or "" when signed out. */
    public static String getToken() {
        String token = UserManager.getToken();
        return token == null ? "" : token;
    }
}
