package com.jaldaria.show.network;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYAnnounce;
import com.zalnovan.net.YPResponse;

public class MYAnnounceResponse extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson maps the JSON key data onto myAnnounce, so renaming the field keeps the mapping.
     */
    @SerializedName("data")
    public MYAnnounce myAnnounce;

    /**
     * When PatchProxy reports support, the call goes through it; the constructor has no other
     * body.
     */
    public MYAnnounceResponse() {
        // hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bd7cd5f2ce417a26e78e0315376860c",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8bd7cd5f2ce417a26e78e0315376860c", new Class[0], void.class);
        }
    }

    public MYAnnounce getMyAnnounce() {
        return myAnnounce;
    }

    public void setMyAnnounce(MYAnnounce myAnnounce) {
        this.myAnnounce = myAnnounce;
    }
}
