package com.sankuai.titans.debug.adapter.plugin;

/** A debug plugin of the container (found through ServiceLoader). */
public interface DebugPlugin {
}
