package com.meituan.robust;

import java.util.List;

/**
 * Supports no method: isSupport always answers false, and accessDispatch returns null.
 */
public final class ChangeQuickRedirectPatch implements ChangeQuickRedirect {

    public List<PatchesInfo> patchesInfos;

    public ChangeQuickRedirectPatch(Patch patch) {
    }

    @Override
    public Object accessDispatch(String methodName, Object[] paramArrayOfObject) {
        return null;
    }

    @Override
    public boolean isSupport(String methodName, Object[] paramArrayOfObject) {
        return false;
    }
}
