package com.meituan.android.mrn.config;

import android.text.TextUtils;

public class ConfigEntry {

    public String key;
    public String value;

    public ConfigEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public ConfigEntry() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigEntry)) return false;
        ConfigEntry another = (ConfigEntry) o;
        // TextUtils.equals treats two nulls as equal, so null keys or values still compare by
        // content.
        return TextUtils.equals(key, another.key) && TextUtils.equals(value, another.value);
    }
}
