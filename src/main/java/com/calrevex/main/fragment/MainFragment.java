package com.calrevex.main.fragment;

import com.calrevex.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Abstract base for the main tab fragments. The public no-arg constructor lets the framework
 * re-create subclasses.
 */
public abstract class MainFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When a PatchProxy redirect is registered, it runs in place of this constructor's body.
     */
    public MainFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a0927d383d0eb80f9fb8859c7ffe70c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a0927d383d0eb80f9fb8859c7ffe70c", new Class[0], Void.TYPE);
        }
    }

    /**
     * 供fragment于activity重复点击同一导航链接
     */
    public void onTabDuplicateClick() {
    }
}
