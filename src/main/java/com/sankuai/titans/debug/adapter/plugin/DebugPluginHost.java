package com.sankuai.titans.debug.adapter.plugin;

/** The host of the container's debug plugins (found through ServiceLoader). */
public interface DebugPluginHost {
}
