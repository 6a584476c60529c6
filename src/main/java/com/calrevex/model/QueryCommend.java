package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class QueryCommend {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String deslogo;
    public boolean isRedPack;
    public boolean isWait;
    public String logo;
    public String signname;
    public String summary;
    public String title;

    /**
     * Only the PatchProxy check runs here; all fields keep Java defaults, null strings and false
     * flags.
     */
    public QueryCommend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ac099787d06e19790693bf54cf42444", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ac099787d06e19790693bf54cf42444", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds a new map on every call, with each of five keys mapped to the same name. isRedPack
     * and isWait are not included.
     */
    public static HashMap<String, String> getProperties() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "31b47967cf41767a28ea0760f5e5de0d", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "31b47967cf41767a28ea0760f5e5de0d", new Class[0], HashMap.class);
        }
        HashMap<String, String> recommend = new HashMap<>();
        recommend.put("logo", "logo");
        recommend.put("title", "title");
        recommend.put("deslogo", "deslogo");
        recommend.put("summary", "summary");
        recommend.put("signname", "signname");
        return recommend;
    }
}
