package unnamed;

/**
 * Sign-in state and flow; the same helper as {@link LoginUtils}.
 */
public class UserLoginHelper extends LoginUtils {

    /** Told whether a sign-in asked for succeeded. */
    public interface LoginListener extends LoginUtils.LoginCallback {
    }
}
