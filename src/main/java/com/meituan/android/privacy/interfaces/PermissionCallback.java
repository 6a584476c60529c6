/*
 * Receives the permission id and an int result, where any positive value means granted.
 */
package com.meituan.android.privacy.interfaces;

/**
 * Result of asking for a privacy permission: result &gt; 0 granted, &lt;= 0 refused or failed.
 */
public interface PermissionCallback {

    void onResult(String permissionId, int result);
}
