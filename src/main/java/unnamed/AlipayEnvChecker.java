package unnamed;

import com.calrevex.activity.usercenter.UserLoginActivity;
import com.calrevex.alipay.MobileSecurePayHelper;

/** Whether the Alipay login can start: the wallet's secure service answers (else the user is told). */
public class AlipayEnvChecker {
    private final UserLoginActivity activity;

    public AlipayEnvChecker(UserLoginActivity activity) {
        this.activity = activity;
    }

    public boolean check() {
        return new MobileSecurePayHelper(activity).detectMobile_sp();
    }
}
