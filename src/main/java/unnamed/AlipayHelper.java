/*
 * Checks whether the Alipay app is on the device and gives its version through the inherited
 * getAlipayVersion.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calrevex.alipay.MobileSecurePayHelper;

/** Whether the Alipay app is installed, and its version (see MobileSecurePayHelper). */
public class AlipayHelper extends MobileSecurePayHelper {
    private final Context context;

    public AlipayHelper(Context context) {
        super(context);
        this.context = context;
    }

    public int getVersion() {
        return getAlipayVersion();
    }

    public boolean isInstalled() {
        try {
            // When the package is absent, getPackageInfo throws NameNotFoundException, which is
            // the only way this method returns false.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
