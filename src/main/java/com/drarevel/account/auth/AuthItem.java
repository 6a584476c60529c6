package com.drarevel.account.auth;

import com.drarevel.account.auth.hook.AuthHook;

/**
 * Pairs a type with its hook and icon; iconRes stays 0 until setIconRes is called.
 */
public class AuthItem {
    public AuthType type;
    public int iconRes;
    public AuthHook hook;

    public AuthItem(AuthType type, AuthHook hook) {
        this.type = type;
        this.hook = hook;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public AuthHook getHook() {
        return hook;
    }

    public int getIconRes() {
        return iconRes;
    }

    public AuthType getType() {
        return type;
    }
}
