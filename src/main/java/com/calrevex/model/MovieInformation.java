package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Plain data holder. When changeQuickRedirect is set and PatchProxy supports a call, that call
 * goes to the redirect and the body below is skipped.
 */
public class MovieInformation {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String alreadyFlower;
    public int flowernum;
    public String infoId;
    public String infoLogo;
    public int infoReplyNum;
    public String infoTilte;
    public boolean isHeader;
    public String postTime;

    public MovieInformation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dcb0b3349b0e065c60d3ddc3425636d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dcb0b3349b0e065c60d3ddc3425636d", new Class[0], Void.TYPE);
        }
    }

    public boolean isFavored() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "193aac802b2d50ab44ac87af0d4adcfd", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "193aac802b2d50ab44ac87af0d4adcfd", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only "1", in any case, counts as favored. Null or any other value gives false, and null
        // cannot throw because the literal is the receiver.
        return "1".equalsIgnoreCase(this.alreadyFlower);
    }
}
