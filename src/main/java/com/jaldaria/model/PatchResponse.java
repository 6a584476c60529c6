package com.jaldaria.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;

/**
 * Response wrapper whose JSON "data" object is mapped to patchData. It is Serializable with no
 * declared serialVersionUID, so field changes break reading earlier serialized copies.
 */
public class PatchResponse extends YPResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "data")
    private PatchData patchData;

    public PatchResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0393230ab778d02335b0cf0e7730e02d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0393230ab778d02335b0cf0e7730e02d", new Class[0], Void.TYPE);
        }
    }

    public PatchData getPatchData() {
        return patchData;
    }

    public void setPatchData(PatchData patchData) {
        this.patchData = patchData;
    }
}
