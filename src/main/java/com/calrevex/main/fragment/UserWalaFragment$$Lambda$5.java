package com.calrevex.main.fragment;

import android.widget.ImageView;

import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Image-click listener from BaseWalaAdapter. It hands the ImageView, the list and the int index
 * straight to _lambda$onViewCreated$207 on the held fragment; the list is raw and passed through
 * unchecked and uncopied.
 */
public final class UserWalaFragment$$Lambda$5 implements BaseWalaAdapter.ImageViewOnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserWalaFragment arg$1;

    public UserWalaFragment$$Lambda$5(UserWalaFragment userWalaFragment) {
        this.arg$1 = userWalaFragment;
    }

    private static BaseWalaAdapter.ImageViewOnClickListener get$Lambda(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "0b65cc436fb87fb737c7efe6e70bfdd3", 4611686018427387904L, new Class[]{UserWalaFragment.class}, BaseWalaAdapter.ImageViewOnClickListener.class) ? (BaseWalaAdapter.ImageViewOnClickListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "0b65cc436fb87fb737c7efe6e70bfdd3", new Class[]{UserWalaFragment.class}, BaseWalaAdapter.ImageViewOnClickListener.class) : new UserWalaFragment$$Lambda$5(userWalaFragment);
    }

    /**
     * Without a redirect this returns a new instance bound to the given fragment. With one, the
     * accessDispatch result is cast to ImageViewOnClickListener.
     */
    public static BaseWalaAdapter.ImageViewOnClickListener lambdaFactory$(UserWalaFragment userWalaFragment) {
        return PatchProxy.isSupport(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "b9354ac077bad0fd86f7d6172e779ef0", 4611686018427387904L, new Class[]{UserWalaFragment.class}, BaseWalaAdapter.ImageViewOnClickListener.class) ? (BaseWalaAdapter.ImageViewOnClickListener) PatchProxy.accessDispatch(new Object[]{userWalaFragment}, null, changeQuickRedirect, true, "b9354ac077bad0fd86f7d6172e779ef0", new Class[]{UserWalaFragment.class}, BaseWalaAdapter.ImageViewOnClickListener.class) : new UserWalaFragment$$Lambda$5(userWalaFragment);
    }

    @Override // com.calrevex.activity.movie.adapter.BaseWalaAdapter.ImageViewOnClickListener
    public void onClick(ImageView imageView, List list, int i) {
        // Three arguments go to the redirect in the same order as the declared types (ImageView,
        // List, primitive int). Keep the two arrays aligned if the signature changes.
        if (PatchProxy.isSupport(new Object[]{imageView, list, new Integer(i)}, this, changeQuickRedirect, false, "f75df913255482ac5014fb0775987ba5", 4611686018427387904L, new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, list, new Integer(i)}, this, changeQuickRedirect, false, "f75df913255482ac5014fb0775987ba5", new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.arg$1._lambda$onViewCreated$207(imageView, list, i);
        }
    }
}
