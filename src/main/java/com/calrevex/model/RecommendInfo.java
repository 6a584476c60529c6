package com.calrevex.model;

import com.calrevex.util.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Activity-type record built from JSON through fromJson.
 */
public class RecommendInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String activityTypeId;
    public String activityTypeUrl;
    public String activityTypeSign;
    public String activityTypeLogo;
    public String activityTypeName;
    private static Gson gson;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "01425719092134642a3b161cfabef751", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "01425719092134642a3b161cfabef751", new Class[0], Void.TYPE);
        } else {
            // One Gson instance, taken from DensityUtil, is shared by every fromJson call.
            gson = DensityUtil.getGson();
        }
    }

    /**
     * Returns null for null input or malformed JSON. The JsonSyntaxException is swallowed, but any
     * other exception reaches the caller.
     */
    public static RecommendInfo fromJson(String plain) {
        if (PatchProxy.isSupport(new Object[]{plain}, null, changeQuickRedirect, true, "72a0d567861e0575d1f2825e9b23de08", 4611686018427387904L, new Class[]{String.class}, RecommendInfo.class)) {
            return (RecommendInfo) PatchProxy.accessDispatch(new Object[]{plain}, null, changeQuickRedirect, true, "72a0d567861e0575d1f2825e9b23de08", new Class[]{String.class}, RecommendInfo.class);
        }
        if (plain != null) {
            try {
                return gson.fromJson(plain, RecommendInfo.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return null;
    }

    /**
     * Fields stay null until Gson or a caller fills them.
     */
    public RecommendInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "711944ed4287e2f04dc36588c7e43ebd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "711944ed4287e2f04dc36588c7e43ebd", new Class[0], Void.TYPE);
        }
    }
}
