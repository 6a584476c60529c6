/*
 * Maps readable setter names onto the inherited single-letter methods. The constructor calls
 * IcbcConfig.apply, so an address change in IcbcConfig reaches only requests built after it.
 */
package unnamed;

import com.icbc.paysdk.model.b_2;

/**
 * An ICBC payment request: the order data and the merchant's signature handed to the ICBC pay SDK.
 */
public class IcbcRequest extends b_2 {
    /** The request is made after the screen set the addresses in IcbcConfig: hand them on. */
    public IcbcRequest() {
        IcbcConfig.apply();
    }

    public void setInterfaceName(String interfaceName) {
        a(interfaceName);
    }

    public void setInterfaceVersion(String interfaceVersion) {
        b(interfaceVersion);
    }

    public void setMerCert(String merCert) {
        c(merCert);
    }

    public void setMerSignMsg(String merSignMsg) {
        d(merSignMsg);
    }

    public void setTranData(String tranData) {
        e(tranData);
    }
}
