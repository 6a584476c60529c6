package com.meituan.msi.privacy.permission;

public interface PermissionCallback {

    /**
     * The scope comes first here but last in checkPermission.
     */
    void onRequestPermissionsResult(String scope,String[] permissions, int[] grantResults);
    boolean checkPermission(String[] permissions, String scope);
}
