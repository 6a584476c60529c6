package com.calrevex.main.discovery.delegate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds PopularShowHolder's views by creating a PopularShowHolder_ViewBinding.
 */
public final class PopularShowAdapterDelegate$PopularShowHolder_ViewBinder implements ViewBinder<PopularShowAdapterDelegate.PopularShowHolder> {
  public PopularShowAdapterDelegate$PopularShowHolder_ViewBinder() {
    // Unlike the other patched methods, this branch doesn't return. The body is otherwise empty,
    // so nothing follows either way.
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "37da218629ee4cf634cc163b24e380fa", 6917529027641081856L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "37da218629ee4cf634cc163b24e380fa", new Class[0], void.class);
    }
  }

  @Override
  public Unbinder bind(Finder finder,
      PopularShowAdapterDelegate.PopularShowHolder target, Object source) {
    // All binding goes through createUnbinder, so a patch on that method covers bind too.
    return createUnbinder(finder, target, source);
  }
  public Unbinder createUnbinder(Finder finder,
      PopularShowAdapterDelegate.PopularShowHolder target, Object source) {
    if (PatchProxy.isSupport(new Object[]{finder, target, source}, this, patchRedirect, false, "2dd19b443f86cf1cd397be792b2064f2", 4611686018427387904L, new Class[]{Finder.class, PopularShowAdapterDelegate.PopularShowHolder.class, Object.class}, Unbinder.class)) {
      return (Unbinder)PatchProxy.accessDispatch(new Object[]{finder, target, source}, this, patchRedirect, false, "2dd19b443f86cf1cd397be792b2064f2", new Class[]{Finder.class, PopularShowAdapterDelegate.PopularShowHolder.class, Object.class}, Unbinder.class);
    } else {
      return new PopularShowAdapterDelegate$PopularShowHolder_ViewBinding<>(target, finder, source);
    }
  }

  /**
   * Null unless a patch is installed. When one is, the checks above divert the calls.
   */
  public static ChangeQuickRedirect patchRedirect;
}
