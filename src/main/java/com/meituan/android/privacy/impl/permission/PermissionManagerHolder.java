/*
 * Holds one PermissionManager, created when the class loads and returned to every caller, so its
 * pending callback is shared by the whole process.
 */
package com.meituan.android.privacy.impl.permission;

import com.meituan.android.privacy.interfaces.def.permission.PermissionManager;

/**
 * The permission manager of the process.
 */
public class PermissionManagerHolder {
    public static final PermissionManager MANAGER = new PermissionManager();

    public static PermissionManager getPermissionManager() {
        return MANAGER;
    }
}
