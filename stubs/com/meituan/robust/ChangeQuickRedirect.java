package com.meituan.robust;

/**
 * Stand-in for the Robust hot-patch SDK: the hook a patch installs into a class's
 * changeQuickRedirect field. With no patch loaded the fields stay null.
 */
public interface ChangeQuickRedirect {

    boolean isSupport(String methodName, Object[] paramArrayOfObject);

    Object accessDispatch(String methodName, Object[] paramArrayOfObject);
}
