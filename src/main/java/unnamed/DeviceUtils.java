/*
 * Adds device-level helpers to the sign-in helper. They check and request the camera permission,
 * and make best-effort reads of the SIM's line number and of the first e-mail-shaped account name.
 * Each read returns "" when the system refuses or has nothing.
 */
package unnamed;

/**
 * Sign-in state and flow; the same helper as {@link LoginUtils}.
 */
public class DeviceUtils extends LoginUtils {

    /**
     * The request code the permission result carries back, so an activity's
     * onRequestPermissionsResult can tell this request from others.
     */
    private static final int REQUEST_CAMERA = 0x4341;

    public static boolean hasCameraPermission(android.content.Context context) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the user for the camera; the answer goes to the activity's onRequestPermissionsResult. */
    public static void requestCameraPermission(android.app.Activity activity) {
        // The request is asynchronous and returns at once; hasCameraPermission stays false until
        // the user grants the permission.
        androidx.core.app.ActivityCompat.requestPermissions(activity,
                new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /** The phone's own number as the SIM gives it, or "" when it cannot be read. */
    @SuppressWarnings("MissingPermission")
    public static String getPhoneNumber(android.content.Context context) {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                    context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and an unknown number both lead to "".
            String number = tm == null ? null : tm.getLine1Number();
            if (number == null) {
                return "";
            }
            // Only a leading "+86" is cut, so "+86" followed by digits returns just those digits;
            // any other number comes back unchanged.
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The first e-mail address among the device's accounts, or "" when none can be read. */
    public static String getEmail(android.content.Context context) {
        try {
            for (android.accounts.Account account : android.accounts.AccountManager.get(context).getAccounts()) {
                // Account names that are not e-mail shaped are skipped; the first match, in the
                // order AccountManager lists accounts, wins.
                if (account.name != null && android.util.Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    return account.name;
                }
            }
        } catch (SecurityException e) {
            return "";
        }
        return "";
    }

    /** Told whether a sign-in asked for succeeded. */
    public interface LoginCallback extends LoginUtils.LoginCallback {
    }
}
