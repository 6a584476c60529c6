package com.sankuai.titans.debug.adapter.dialog;

/** The debug dialog a debug module provides (found through ServiceLoader). */
public interface DebugDialogAdapter {
}
