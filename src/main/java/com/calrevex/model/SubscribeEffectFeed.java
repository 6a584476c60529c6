package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SubscribeEffectFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and replaceable, so it can become null. The methods below allow for that.
     */
    public List<SubscribeEffect> effects;

    public SubscribeEffectFeed() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "448a7196c461cebd3e22f444564c767a",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "448a7196c461cebd3e22f444564c767a", new Class[0], void.class);
        } else {
            effects = new ArrayList<SubscribeEffect>();
        }
    }

    public void addItem(SubscribeEffect effect) {
        if (PatchProxy.isSupport(new Object[]{effect}, this, changeQuickRedirect, false,
                "f7cc3d432450b351f2e792aad2687c1e", 4611686018427387904L, new Class[]{SubscribeEffect.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{effect}, this, changeQuickRedirect, false,
                    "f7cc3d432450b351f2e792aad2687c1e", new Class[]{SubscribeEffect.class}, void.class);
            return;
        }
        if (effects == null) {
            // Recreates the list if it was set to null, so adding never fails on a missing list.
            effects = new ArrayList<SubscribeEffect>();
        }
        effects.add(effect);
    }

    public int getSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "315aa71413122ac1f97c79ea6f339caf",
                4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "315aa71413122ac1f97c79ea6f339caf", new Class[0], int.class);
        }
        // A null list counts as empty.
        return effects != null ? effects.size() : 0;
    }

    public SubscribeEffect getItem(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                "37bf05f409f5eff5375d4d3253bdcc03", 4611686018427387904L, new Class[]{int.class}, SubscribeEffect.class)) {
            return (SubscribeEffect) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this,
                    changeQuickRedirect, false, "37bf05f409f5eff5375d4d3253bdcc03", new Class[]{int.class},
                    SubscribeEffect.class);
        }
        // Out-of-range indexes return null instead of throwing. With two items, index 2 or -1
        // gives null.
        if (index >= 0 && index < getSize()) {
            return effects.get(index);
        }

        return null;
    }
}
