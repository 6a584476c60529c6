package com.calrevex.init;

import com.calrevex.base.LoginHelper;
import com.meituan.android.movie.tradebase.bridge.MovieUserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Answers the movie module's user queries by delegating each call to the shared LoginHelper.
 */
public class MovieUserCenterImpl implements MovieUserCenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LoginHelper userManager;

    public MovieUserCenterImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aaad783b553b3f94e6435897af965fb1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aaad783b553b3f94e6435897af965fb1", new Class[0], Void.TYPE);
        } else {
            // userManager is assigned only on this unredirected path, and every method below reads
            // it.
            this.userManager = LoginHelper.getInstance();
        }
    }

    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "479d9ec5fbbc2109ab0431db8136b8d1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            // The patched result is unboxed. It must be a non-null Boolean, otherwise a
            // NullPointerException or ClassCastException is thrown.
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "479d9ec5fbbc2109ab0431db8136b8d1", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.userManager.isLogin();
    }

    @Override
    public String getToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1fc6ac01bf9db5508bfcd4f83959e780", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1fc6ac01bf9db5508bfcd4f83959e780", new Class[0], String.class);
        }
        return this.userManager.getToken();
    }

    @Override
    public long getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1bb59afaa1cd787b01cbad8d6d5714a", 4611686018427387904L, new Class[0], Long.TYPE)) {
            // The patched result is unboxed, so it must be a non-null Long.
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1bb59afaa1cd787b01cbad8d6d5714a", new Class[0], Long.TYPE)).longValue();
        }
        return this.userManager.getUserId();
    }

    @Override
    public String getPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa7e588536b60acd3ea25f516e880597", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa7e588536b60acd3ea25f516e880597", new Class[0], String.class);
        }
        return this.userManager.getPhone();
    }

    @Override
    public String getUserName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94008f2b62164c48892fc283b3ffdec4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94008f2b62164c48892fc283b3ffdec4", new Class[0], String.class);
        }
        // Requires getUser() to return non-null. The field is read directly, so a missing user
        // throws a NullPointerException.
        return this.userManager.getUser().userName;
    }

    @Override
    public String getAvatarUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d61e38c1dc17d0a4c6e2d9b550174229", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d61e38c1dc17d0a4c6e2d9b550174229", new Class[0], String.class);
        }
        // Has the same precondition as getUserName(): getUser() must not be null.
        return this.userManager.getUser().avatarUrl;
    }
}
