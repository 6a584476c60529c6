package com.jaldaria.show.network;

import com.calrevex.model.CommonModel;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYShowFetchTicketMethod;
import com.zalnovan.net.YPResponse;

import java.util.List;

public class MYShowFetchTicketMethodResponse extends YPResponse implements CommonModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public List<MYShowFetchTicketMethod> methodList;

    /**
     * The constructor body is only the PatchProxy dispatch, so fields start at their defaults.
     */
    public MYShowFetchTicketMethodResponse() {
        // hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e8261ddcdbfdfb84bca57f6300da822",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2e8261ddcdbfdfb84bca57f6300da822", new Class[0], void.class);
        }
    }

    /**
     * Empty hook required by CommonModel; the method list needs no post-processing.
     */
    @Override
    public void afterAnalyze() {
    }
}
