package com.calrevex.activity.movie;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Butter Knife binder for MovieDetailWalaActivity. Each method first asks PatchProxy whether
 * changeQuickRedirect holds a replacement. If it does, the call is dispatched there, and that
 * result is returned instead of running the normal body.
 */
public final class MovieDetailWalaActivity_ViewBinder implements ViewBinder<MovieDetailWalaActivity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MovieDetailWalaActivity_ViewBinder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "728fd38d57457174c4494b6e10e049c0", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "728fd38d57457174c4494b6e10e049c0", new Class[0], void.class);
        }
    }

    @Override
    public Unbinder bind(Finder finder, MovieDetailWalaActivity target, Object source) {
        // Without a replacement, this returns a new MovieDetailWalaActivity_ViewBinding for
        // target.
        return PatchProxy.isSupport(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "6ba4832296cd7c4695624b925be112b4", 4611686018427387904L, new Class[]{Finder.class, MovieDetailWalaActivity.class, Object.class}, Unbinder.class) ?
                (Unbinder)PatchProxy.accessDispatch(new Object[]{finder, target, source}, this, changeQuickRedirect, false, "6ba4832296cd7c4695624b925be112b4", new Class[]{Finder.class, MovieDetailWalaActivity.class, Object.class}, Unbinder.class) : new MovieDetailWalaActivity_ViewBinding<MovieDetailWalaActivity>(target, finder, source);
    }
}
