package com.calrevex.model.helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Every method dispatches to a hot patch through PatchProxy when one is loaded for it.
 */
public class MemberAddressHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberAddressHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb18480a8c709edc42b30193eabf9f2e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb18480a8c709edc42b30193eabf9f2e", new Class[0], Void.TYPE);
        }
    }

    /**
     * isDefault reaches the patch boxed as a Byte, 1 for true and 0 for false, while the declared
     * type list still says boolean. Without a loaded patch the call changes nothing.
     */
    public static void initDefaultState(Context context, ImageView ivDefault, TextView tvDefault, boolean isDefault) {
        if (PatchProxy.isSupport(new Object[]{context, ivDefault, tvDefault, new Byte(isDefault ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e5beb7ae69fd46e207fbf0cbef4d317d", 4611686018427387904L, new Class[]{Context.class, ImageView.class, TextView.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, ivDefault, tvDefault, new Byte(isDefault ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e5beb7ae69fd46e207fbf0cbef4d317d", new Class[]{Context.class, ImageView.class, TextView.class, Boolean.TYPE}, Void.TYPE);
        }
    }
}
