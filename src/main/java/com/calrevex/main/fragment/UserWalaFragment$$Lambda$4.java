package com.calrevex.main.fragment;

import android.view.View;

import com.calrevex.views.FloatingMenuLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Item-click listener for FloatingMenuLayout, passing both the view and the int index to
 * _lambda$onViewCreated$206 on the held fragment, unchanged.
 */
public final class UserWalaFragment$$Lambda$4 implements FloatingMenuLayout.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserWalaFragment arg$1;

    public UserWalaFragment$$Lambda$4(UserWalaFragment userWalaFragment) {
        this.arg$1 = userWalaFragment;
    }

    private static FloatingMenuLayout.OnItemClickListener get$Lambda(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "6c044930612e138c034d581131e90b32", 4611686018427387904L, new Class[]{UserWalaFragment.class}, FloatingMenuLayout.OnItemClickListener.class) ? (FloatingMenuLayout.OnItemClickListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "6c044930612e138c034d581131e90b32", new Class[]{UserWalaFragment.class}, FloatingMenuLayout.OnItemClickListener.class) : new UserWalaFragment$$Lambda$4(userWalaFragment);
    }

    /**
     * Same factory pattern: a new listener per call, unless the static redirect supplies the
     * result instead.
     */
    public static FloatingMenuLayout.OnItemClickListener lambdaFactory$(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "b56eae179c1a38c8eb96d19a413fecd5", 4611686018427387904L, new Class[]{UserWalaFragment.class}, FloatingMenuLayout.OnItemClickListener.class) ? (FloatingMenuLayout.OnItemClickListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "b56eae179c1a38c8eb96d19a413fecd5", new Class[]{UserWalaFragment.class}, FloatingMenuLayout.OnItemClickListener.class) : new UserWalaFragment$$Lambda$4(userWalaFragment);
    }

    @Override // com.calrevex.views.FloatingMenuLayout.OnItemClickListener
    public void onClick(View view, int i) {
        // The int is boxed into an Integer for the argument array, while the declared type stays
        // Integer.TYPE so the redirect is matched against a primitive int parameter. Changing
        // either side alone breaks the match.
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, "882a3044bdf348da7aa42d628511277b", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, "882a3044bdf348da7aa42d628511277b", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.arg$1._lambda$onViewCreated$206(view, i);
        }
    }
}
