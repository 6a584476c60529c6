package com.jaldaria.show.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MYPointCardRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * uuid is private but exposed through a getter and setter, and field-based serializers still
     * see it.
     */
    private String uuid; // 用户uuid
    public String cardCode;//积分卡卡密

    /**
     * Fields are assigned only when PatchProxy does not take the call. Otherwise uuid and cardCode
     * stay null unless the dispatched code sets them.
     */
    public MYPointCardRequest(String uuid, String cardCode) {
        // hot-patch hook
        if (PatchProxy.isSupport(new Object[]{uuid, cardCode}, this, changeQuickRedirect, false,
                "dd05101a8ede7011710cf1ce92c79899", 6917529027641081856L, new Class[]{String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{uuid, cardCode}, this, changeQuickRedirect, false,
                    "dd05101a8ede7011710cf1ce92c79899", new Class[]{String.class, String.class}, void.class);
        } else {
            this.uuid = uuid;
            this.cardCode = cardCode;
        }
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }
}
