// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// model.b_2: an ICBC e-pay request: a interfaceName, b interfaceVersion, c merCert, d merSignMsg, e tranData.
package com.icbc.paysdk.model;

public class b_2 {
    private String interfaceName;
    private String interfaceVersion;
    private String merCert;
    private String merSignMsg;
    private String tranData;

    public void a(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void b(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void c(String merCert) {
        this.merCert = merCert;
    }

    public void d(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }

    public void e(String tranData) {
        this.tranData = tranData;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getMerCert() {
        return merCert;
    }

    public String getMerSignMsg() {
        return merSignMsg;
    }

    public String getTranData() {
        return tranData;
    }
}
