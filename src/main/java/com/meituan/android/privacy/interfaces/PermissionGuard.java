/*
 * Catalog of privacy permissions keyed by id, each mapped to its Android permissions, plus the
 * dialog's init config with its logo resource. The constructor fills eight built-in entries. add
 * can replace or extend them, and getPermission looks them up, returning null for a null or
 * unknown id. Holder provides one shared instance, created lazily through class initialization.
 */
package com.meituan.android.privacy.interfaces;

import android.Manifest;

import com.meituan.android.privacy.interfaces.def.permission.PermissionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The privacy permissions the app knows, and how the guard dialog looks (logo).
 */
public class PermissionGuard {
    /**
     * Keyed by PermissionInfo id; adding an id that already exists replaces the earlier entry.
     */
    public final Map<String, PermissionInfo> permissions = new HashMap<>();
    /**
     * Volatile so a config set on one thread is seen by dialog code on another. It stays null
     * until setInitConfig runs.
     */
    public volatile InitConfig initConfig;

    public static class Holder {
        /**
         * Built on the first access to Holder, and the JVM's class initialization makes that
         * happen exactly once.
         */
        public static final PermissionGuard INSTANCE = new PermissionGuard();
    }

    public static class InitConfig {
        public final int logoResId;

        public InitConfig(int logoResId) {
            this.logoResId = logoResId;
        }

        public int getLogoResId() {
            return logoResId;
        }
    }

    public PermissionGuard() {
        // Both location entries map to fine and coarse location, and PermissionUtils.checkResults
        // accepts either one being granted.
        add(new PermissionInfo("Locate.once", "获取你的位置信息",
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}));
        add(new PermissionInfo("Locate.continuous", "持续获取你的位置信息",
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}));
        add(new PermissionInfo("Camera", "使用你的相机", new String[]{Manifest.permission.CAMERA}));
        add(new PermissionInfo("Microphone", "使用你的麦克风", new String[]{Manifest.permission.RECORD_AUDIO}));
        add(new PermissionInfo("Calendar", "读写你的日历",
                new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}));
        add(new PermissionInfo("Contacts", "读取你的通讯录", new String[]{Manifest.permission.READ_CONTACTS}));
        add(new PermissionInfo("Phone", "读取电话状态", new String[]{Manifest.permission.READ_PHONE_STATE}));
        add(new PermissionInfo("Storage", "读写你的存储", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}));
    }

    /**
     * Final so that the constructor's calls cannot be redirected by a subclass override.
     */
    public final void add(PermissionInfo info) {
        permissions.put(info.getId(), info);
    }

    public PermissionInfo getPermission(String id) {
        return id == null ? null : permissions.get(id);
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig config) {
        initConfig = config;
    }
}
