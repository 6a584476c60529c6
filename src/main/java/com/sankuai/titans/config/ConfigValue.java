package com.sankuai.titans.config;

public class ConfigValue {
    public final boolean enabled;
    public final String content;

    public ConfigValue(boolean enabled, String content) {
        this.enabled = enabled;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
