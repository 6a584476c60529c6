/*
 * Describes one privacy permission: its id, the user-facing text and the Android permission names
 * requested for it. The array is stored as given, not copied.
 */
package com.meituan.android.privacy.interfaces.def.permission;

/**
 * A privacy permission as users see it: its id (e.g. "Locate.once"), what it allows, and the
 * Android permissions behind it.
 */
public class PermissionInfo {
    public final String id;
    public final String description;
    public final String[] systemPermissions;

    public PermissionInfo(String id, String description, String[] systemPermissions) {
        this.id = id;
        this.description = description;
        this.systemPermissions = systemPermissions;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String[] getSystemPermissions() {
        return systemPermissions;
    }
}
