// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// model.e_2: an ICBC-through-Alipay request: a scene, b interfaceName, c interfaceVersion, d merCert, e merSignMsg, f tranData.
package com.icbc.paysdk.model;

public class e_2 {
    private String scene;
    private String interfaceName;
    private String interfaceVersion;
    private String merCert;
    private String merSignMsg;
    private String tranData;

    public void a(String scene) {
        this.scene = scene;
    }

    public void b(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void c(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public void d(String merCert) {
        this.merCert = merCert;
    }

    public void e(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }

    public void f(String tranData) {
        this.tranData = tranData;
    }

    public String getScene() {
        return scene;
    }
}
