/*
 * The callback for a permission request. The arrays line up by index, so results[i] answers
 * permissions[i].
 */
package com.meituan.msi.context;

/**
 * Result of a permission request an API made (named as the APIs call it): for each asked
 * permission its result (0 granted), and a description.
 */
public interface AdvertConfigProvider {

    void onPermissionResult(String token, String[] permissions, int[] results, String description);
}
