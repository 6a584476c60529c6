package com.meituan.robust;

/**
 * Stand-in for the Robust hot-patch SDK's dispatcher. A method is patched only when its class's
 * changeQuickRedirect is set and says it supports the method; the call then goes to the patch.
 */
public final class PatchProxy {

    private PatchProxy() {
    }

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodId, long flags, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(methodId, params);
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodId, Class[] paramTypes, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(methodId, params);
    }
}
