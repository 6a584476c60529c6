package com.sankuai.titans.debug.adapter.old;

/** The debug functions of the old KNB container a debug module provides (found through ServiceLoader). */
public interface LegacyDebugAdapter {
}
