/*
 * Only hands the rsa flag to the MobileSecurePayer constructor; all payment behaviour is
 * inherited.
 */
package unnamed;

import com.calrevex.alipay.MobileSecurePayer;

/** Runs an Alipay secure payment (see MobileSecurePayer); the result goes to the handler. */
public class AlipayPayTask extends MobileSecurePayer {
    public AlipayPayTask(boolean rsa) {
        super(rsa);
    }
}
