package unnamed;

/**
 * Sign-in state and flow; the same helper as {@link LoginUtils}.
 */
public class DeviceUtils extends LoginUtils {

    /** Told whether a sign-in asked for succeeded. */
    public interface LoginCallback extends LoginUtils.LoginCallback {
    }
}
