package com.calrevex.model.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class SubPayMethod implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6820709592143947313L;
    private String subPayalias;
    private String subPayname;
    public String ALIWAPPAY_CCB;
    public String subPayName_CCB;

    /**
     * If a patch takes over construction, both defaults stay null and getSubPayalias no longer
     * maps the bank name.
     */
    public SubPayMethod() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52780fd68efdeeb587c0647859663c95", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52780fd68efdeeb587c0647859663c95", new Class[0], Void.TYPE);
			return;
		}
        this.ALIWAPPAY_CCB = "aliwapPay:DEBITCARD_CCB";
        this.subPayName_CCB = "建设银行";
    }

    public String getSubPayname() {
        return this.subPayname;
    }

    public void setSubPayname(final String subPayname) {
        this.subPayname = subPayname;
    }

    /**
     * When the name equals subPayName_CCB, the fixed ALIWAPPAY_CCB alias is returned instead of
     * the stored one. A null subPayname throws.
     */
    public String getSubPayalias() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebc92a5d4f51da9eb574239d6a4cf61c", 4611686018427387904L, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebc92a5d4f51da9eb574239d6a4cf61c", new Class[0], String.class);
		}
        // Both fields are public, so reassigning them changes which name is mapped and what alias
        // it returns.
        if (this.subPayname.equals(this.subPayName_CCB)) {
            return this.ALIWAPPAY_CCB;
        }
        return this.subPayalias;
    }

    public void setSubPayalias(final String subPayalias) {
        this.subPayalias = subPayalias;
    }
}
