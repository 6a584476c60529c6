package com.calrevex.init;

import com.meituan.android.movie.tradebase.bridge.MovieServiceLoaderKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class MovieServiceLoaderKeyImpl implements MovieServiceLoaderKey {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MovieServiceLoaderKeyImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65aed676e76ae43c034c360bbf73596e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65aed676e76ae43c034c360bbf73596e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Map<String, String> getServiceKeys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dd8e1a1177c53f9a52fd3d302bb4855", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dd8e1a1177c53f9a52fd3d302bb4855", new Class[0], Map.class);
        }
        // Maps the service name "usercenter" to the key "movieapp". A new map is built on each
        // call, so a caller that changes it does not affect later calls.
        HashMap serviceKeys = new HashMap();
        serviceKeys.put("usercenter", "movieapp");
        return serviceKeys;
    }
}
